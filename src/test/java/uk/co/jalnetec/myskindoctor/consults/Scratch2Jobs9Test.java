package uk.co.jalnetec.myskindoctor.consults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import uk.co.jalnetec.myskindoctor.BackendTest;
import uk.co.jalnetec.myskindoctor.MySkinApplication;
import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.StartApp;
import uk.co.jalnetec.myskindoctor.login.LoginActivity;
import uk.co.jalnetec.myskindoctor.main.MainActivity;

public class Scratch2Jobs9Test extends BackendTest {

    static void print(String what, View v) {
        System.out.println("== " + what + ": " + StartApp.visibleTexts(v));
    }

    @Test
    public void consults() throws Exception {
        loggedInUser("ann@example.org", false);
        MySkinApplication.getSession().saveUserGdpr(true);
        int c1 = sentCase("mole"); review(c1, 5);
        JsonObject a1 = bookFirstSlot(c1);
        moveAppointment(a1.get("id").getAsInt(), new Date(System.currentTimeMillis() + 3 * 86_400_000L));
        int c2 = sentCase("rash"); review(c2, 5, "doctor_id", 2);
        JsonObject a2 = bookFirstSlot(c2);
        moveAppointment(a2.get("id").getAsInt(), new Date(System.currentTimeMillis() - 3 * 86_400_000L));
        int c3 = sentCase("spot"); review(c3, 5);
        JsonObject a3 = bookFirstSlot(c3);
        call("DELETE", "api/appointments/case/" + c3 + "/event/" + a3.get("id").getAsInt() + "/session/", null);
        Activity main = opened(opened(StartApp.launch(), LoginActivity.class), MainActivity.class);
        main.findViewById(R.id.nav_consults).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitTrue(() -> main.findViewById(R.id.consults_pager) != null);
        ViewPager pager = main.findViewById(R.id.consults_pager);
        awaitTrue(() -> pager.getChildCount() == 3 && ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler)).getAdapter().getItemCount() > 0);
        print("main", main.getWindow().getDecorView());
        ConsultsFragment cf = (ConsultsFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_frame);
        print("all", cf.adapter.all.getView()); print("up", cf.adapter.upcoming.getView()); print("hist", cf.adapter.history.getView());
        MySkinApplication.appCtx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager am = (AlarmManager) MySkinApplication.appCtx.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm al : shadowOf(am).getScheduledAlarms()) System.out.println("alarm " + new Date(al.getTriggerAtMs()) + " " + shadowOf(al.operation).getSavedIntent().getExtras());
    }
}
