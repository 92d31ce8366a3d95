/*
 * Shared by the wizard's steps (activity scope). It loads the user from the server once and keeps
 * that User object: each save changes its fields and sends it whole, so a later step sends what an
 * earlier step changed. Converting between NHS and self-pay is a save with self_pay flipped; the
 * revert methods flip the held flag back after a refused conversion.
 */
package uk.co.jalnetec.myskindoctor.login.wizard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.db.models.User;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.utils.DateUtils;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class WizardViewModel extends ViewModel {

    public UserRepo userRepo = new UserRepo();

    private MutableLiveData<ApiDataWrapper<User>> user;

    public LiveData<ApiDataWrapper<User>> getUser() {
        if (user == null) {
            user = userRepo.getUser();
        }
        return user;
    }

    /**
     * The loaded user, or the stored one (or a new one) when the load has not succeeded.
     */
    private User heldUser() {
        if (user != null && user.getValue() != null && user.getValue().getData() != null) {
            return user.getValue().getData();
        }
        User local = userRepo.getLocalUser();
        return local != null ? local : new User();
    }

    /**
     * dob comes as typed, "dd MMMM, yyyy", and is sent as the server's date "yyyy-MM-dd".
     */
    public LiveData<ApiDataWrapper<User>> saveUser(String firstName, String lastName, String dob,
                                                   String mobile, String address, String postcode) {
        User u = heldUser();
        u.setFirstName(firstName);
        u.setLastName(lastName);
        u.setDob(DateUtils.humanToIso(dob));
        u.setMobile(mobile);
        u.setAddress1(address);
        u.setPostcode(postcode);
        return userRepo.saveUser(u);
    }

    public LiveData<ApiDataWrapper<User>> saveUser(String gpName, String gpAddress, String gpPostcode) {
        User u = heldUser();
        u.setGpName(gpName);
        u.setGpAddress(gpAddress);
        u.setGpPostcode(gpPostcode);
        return userRepo.saveUser(u);
    }

    public LiveData<ApiDataWrapper<User>> convertUserFromNhsToSelfPay() {
        User u = heldUser();
        u.setSelfPay(true);
        return userRepo.saveUser(u);
    }

    public LiveData<ApiDataWrapper<User>> convertUserFromSelfPayToNhs() {
        User u = heldUser();
        u.setSelfPay(false);
        return userRepo.saveUser(u);
    }

    /**
     * After a refused NHS to self-pay conversion: the held user is NHS again.
     */
    public User revertUserFromSelfPayToNHS() {
        return revert(false);
    }

    /**
     * After a refused self-pay to NHS conversion: the held user is self-paying again.
     */
    public User revertUserFromNhsToSelfPay() {
        return revert(true);
    }

    private User revert(boolean selfPay) {
        if (user == null || user.getValue() == null || user.getValue().getData() == null) {
            return null;
        }
        User u = user.getValue().getData();
        u.setSelfPay(selfPay);
        return u;
    }
}
