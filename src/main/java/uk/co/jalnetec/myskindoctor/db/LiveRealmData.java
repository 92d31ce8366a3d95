package uk.co.jalnetec.myskindoctor.db;

import androidx.lifecycle.LiveData;

import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * LiveData over Realm query results, made by RealmUtils' asLiveData(); its value is the results.
 */
public class LiveRealmData<T extends RealmModel> extends LiveData<RealmResults<T>> {

    public LiveRealmData(RealmResults<T> results) {
        super(results);
    }
}
