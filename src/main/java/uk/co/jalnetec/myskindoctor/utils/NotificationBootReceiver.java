/*
 * Reschedules event notifications after the device finishes booting. It reads the locally stored
 * appointments and hands each one not marked cancelled to NotificationUtils. A broadcast with any
 * other action is only logged.
 */
package uk.co.jalnetec.myskindoctor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.notifications.NotificationUtils;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;

public class NotificationBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BOOT", "boot");
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.e("BOOT", "boot2");
            AppointmentRepo appointmentRepo = new AppointmentRepo();
            // The repository is read directly in onReceive, which runs on the main thread, so its
            // result is available before the loop starts.
            List<Appointment> appointmentList = appointmentRepo.getLocalAppointments();
            for (Appointment appointment: appointmentList) {
                if (! appointment.isCancelled()) {
                    // The scheduler gets only the id, start and expert name, so changing what a
                    // notification shows means changing this call.
                    NotificationUtils.createEventNotifications(appointment.getId(), appointment.getStart(), appointment.getExpertName());
                }
            }
            return;
        }
    }
}
