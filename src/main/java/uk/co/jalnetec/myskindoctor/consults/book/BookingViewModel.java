/*
 * Holds the state of one booking flow, shared by the activity and its fragments: the case id, the
 * slots fetched for it and the chosen slot. The case id must be set before downloadAvailableSlots,
 * since the fetch reads it; the time picker filters the result by day and stores the choice, and
 * the confirm step books that slot.
 */
package uk.co.jalnetec.myskindoctor.consults.book;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.jalnetec.myskindoctor.db.models.BookAppointmentResponse;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;
import uk.co.jalnetec.myskindoctor.repos.UserRepo;
import uk.co.jalnetec.myskindoctor.web.ApiDataWrapper;

/**
 * ViewModel used by {@link BookConsultActivity} to facilitate the appointment booking process
 * from start to finish
 */
public class BookingViewModel extends ViewModel {

  private AppointmentRepo appointmentRepo = new AppointmentRepo();
  private UserRepo userRepo = new UserRepo();

  private int caseId;
  private TimeSlot selectedSlot;
  /**
   * Null until downloadAvailableSlots runs, and each call replaces it with a new LiveData, so
   * observers must subscribe after the download has started.
   */
  private MutableLiveData<ApiDataWrapper<List<TimeSlot>>> availableSlots;

  public MutableLiveData<ApiDataWrapper<List<TimeSlot>>> getAvailableSlots() {
    return availableSlots;
  }

  public void downloadAvailableSlots() {
    this.availableSlots = appointmentRepo.getAvailableSlots(caseId);
  }

  public void setCaseId(int caseId) {
    this.caseId = caseId;
  }

  public List<TimeSlot> getSlotsForDate(Calendar calendar) {

    // When the list has not arrived or the response holds no data, an empty list comes back.
    if (availableSlots == null || availableSlots.getValue() == null
        || availableSlots.getValue().getData() == null) {
      return new ArrayList<>();
    }

    List<TimeSlot> available = new ArrayList<>();
    for (TimeSlot slot : availableSlots.getValue().getData()) {
      Calendar slotCalendar = slot.getCalendar();
      // Matches on year and day of year only, so a slot at 14:30 on day 45 is kept for a request
      // built at 00:00 on day 45 of the same year.
      if (calendar.get(Calendar.YEAR) == slotCalendar.get(Calendar.YEAR)
          && calendar.get(Calendar.DAY_OF_YEAR) == slotCalendar.get(Calendar.DAY_OF_YEAR)) {
        available.add(slot);
      }
    }
    return available;
  }

  public void setSelectedTimeSlot(TimeSlot selectedSlot) {
    this.selectedSlot = selectedSlot;
  }

  public TimeSlot getSelectedTimeSlot() {
    return selectedSlot;
  }

  public boolean isSelfPaying() {
    return userRepo.getLocalUser().isSelfPay();
  }

  public MutableLiveData<ApiDataWrapper<BookAppointmentResponse>> bookAppointment() {
    return appointmentRepo.bookAppointment(caseId, selectedSlot);
  }

  public Case getCase() {
    // Makes a new CaseRepo on every call and asks it for the local case with this id.
    return new CaseRepo().getLocalCase(caseId);
  }
}
