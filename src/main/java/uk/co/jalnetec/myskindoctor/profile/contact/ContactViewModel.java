/*
 * Keeps the app-data LiveData in a ViewModel so it survives configuration changes. downloadAppData
 * has LoginRepo fill that same LiveData, so every call, retries included, updates one observed
 * value.
 */
package uk.co.jalnetec.myskindoctor.profile.contact;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.repos.LoginRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;
import uk.co.jalnetec.myskindoctor.web.AppData;

public class ContactViewModel extends ViewModel {

    public MutableLiveData<ApiDataWrapper<AppData>> appData;
    private LoginRepo loginRepo;

    public ContactViewModel() {
        loginRepo = new LoginRepo();
        appData = new MutableLiveData<>();
    }

    public void downloadAppData() {
        loginRepo.getAppData(appData);
    }
}
