/*
 * Receives a tap on an appointment row of the consults lists; the host activity implements it.
 */
package uk.co.jalnetec.myskindoctor.consults;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;

public interface AppointmentClickListener {
    void onAppointmentClick(Appointment appointment);
}
