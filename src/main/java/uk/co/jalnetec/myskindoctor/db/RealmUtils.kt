/*
 * Adds an asLiveData extension that wraps Realm query results in LiveRealmData.
 */
package uk.co.jalnetec.myskindoctor.db

import io.realm.RealmModel
import io.realm.RealmResults

fun <T : RealmModel> RealmResults<T>.asLiveData() = LiveRealmData<T>(this)
