/*
 * Backs the appointment screen: fetches the video session of an appointment and cancels an
 * appointment. Each call returns the repository's own LiveData for the caller to observe.
 */
package uk.co.jalnetec.myskindoctor.consults;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.AppointmentSession;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

public class VideoViewModel extends ViewModel {

    private CaseRepo caseRepo = new CaseRepo();
    private AppointmentRepo appointmentRepo = new AppointmentRepo();

    public MutableLiveData<ApiDataWrapper<AppointmentSession>> getSession(int caseId, int sessionId) {
        return caseRepo.getSession(caseId, sessionId);
    }

    public MutableLiveData<ApiDataWrapper<Appointment>> cancelAppointment(int caseId, int appointmentId) {
        return appointmentRepo.cancelAppointment(caseId, appointmentId);
    }
}
