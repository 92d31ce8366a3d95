/*
 * Shared by the main screen's tabs (and the change-password screen): the user, the cases and the
 * appointments from the server, the locally stored user, and the password change. Each server
 * call sends a fresh request and returns the repository's own LiveData.
 */
package uk.co.jalnetec.myskindoctor.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class MainViewModel extends ViewModel {

    private UserRepo userRepo = new UserRepo();
    private CaseRepo caseRepo = new CaseRepo();
    private AppointmentRepo appointmentRepo = new AppointmentRepo();

    public MutableLiveData<ApiDataWrapper<User>> getUser() {
        return userRepo.getUser();
    }

    public void saveUser(User user) {
        userRepo.saveLocalUser(user);
    }

    public User getLocalUser() {
        return userRepo.getLocalUser();
    }

    public MutableLiveData<ApiDataWrapper<List<Case>>> getCases() {
        return caseRepo.getAllCases();
    }

    /**
     * No cases loaded means no add button. Otherwise a self-paying user may always add a problem,
     * and an NHS user only when the server allows a new NHS case.
     */
    public boolean canAddNewCase(List<Case> cases) {
        User user = getLocalUser();
        if (cases == null || user == null) {
            return false;
        }
        return user.isSelfPay() || user.isCanOpenNewNhsCase();
    }

    public MutableLiveData<ApiDataWrapper<List<Appointment>>> getAppointments() {
        return appointmentRepo.getAllAppointments();
    }

    public MutableLiveData<ApiDataWrapper<Void>> changePassword(String oldPass, String newPass1, String newPass2) {
        return userRepo.changePassword(oldPass, newPass1, newPass2);
    }
}
