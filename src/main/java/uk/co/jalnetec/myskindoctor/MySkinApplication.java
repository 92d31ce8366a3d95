/*
 * Sets up the local Realm database when the app process starts and exposes a single, lazily
 * created session object. The session keeps the user's self-pay, terms and GDPR flags in the
 * "my_skin_pref" preferences file, and the PIN flag in a separate "pin_pref" file. Login state is
 * delegated to WebUtil. Everything reads through the static appCtx, so onCreate must run before
 * isDebug or any session method is used. clearSession wipes the database, both preference files
 * and the stored key together.
 */
package uk.co.jalnetec.myskindoctor;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import uk.co.jalnetec.myskindoctor.db.MyMigration;
import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.interfaces.SessionInterface;
import uk.co.jalnetec.myskindoctor.notifications.NotificationUtils;
import uk.co.jalnetec.myskindoctor.repos.AppointmentRepo;
import uk.co.jalnetec.myskindoctor.web.WebUtil;

public class MySkinApplication extends Application {

    public static final String PREF_NAME = "my_skin_pref";

    /**
     * Holds the application context rather than an activity, so keeping it in a static field lives
     * as long as the process. It stays null until onCreate runs.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appCtx;

    /**
     * Created on the first getSession call and reused afterwards; code that reads this field
     * directly may see null before then.
     */
    public static SessionInterface session;

    /**
     * Reads the debuggable flag of the installed package instead of a compile-time constant, and
     * throws a NullPointerException if it is called before onCreate has set appCtx.
     */
    public static boolean isDebug() {
        return (appCtx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appCtx = this.getApplicationContext();
        // Realm must be initialised before the default configuration is set or any instance is
        // opened.
        Realm.init(this);
        // When a stored file has a schema version older than 8, Realm runs the MyMigration
        // instance on it. Raising the schema version here needs a matching migration step.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().name("my_skin.realm")
                .schemaVersion(8L)
                .migration(new MyMigration())
                .build();

        Realm.setDefaultConfiguration(realmConfig);
    }

    public static SessionInterface getSession() {
        if (session == null) {
            session = new SessionInterface() {

                @Override
                public void saveUserSelfPay(boolean isSelfPay) {
                    SharedPreferences.Editor e = appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .edit();
                    e.putBoolean("is_self_pay", isSelfPay);
                    e.commit();

                    // Switching to self-pay resets the PIN flag in the separate "pin_pref" file,
                    // so the user must enter a PIN again. Switching self-pay off leaves the PIN
                    // flag as it is.
                    if (isSelfPay) {
                        saveUserPinEntered(false);
                    }
                }

                @Override
                public boolean isUserSelfPay() {
                    return appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .getBoolean("is_self_pay", false);
                }

                @Override
                public void saveUserPinEntered(boolean pinEntered) {
                    SharedPreferences.Editor e = appCtx
                            .getSharedPreferences("pin_pref", Context.MODE_PRIVATE)
                            .edit();
                    e.putBoolean("pin_entered", pinEntered);
                    e.commit();
                }

                @Override
                public boolean isPinEntered() {
                    return appCtx
                            .getSharedPreferences("pin_pref", Context.MODE_PRIVATE)
                            .getBoolean("pin_entered", false);
                }

                @Override
                public void saveUserLoggedIn(String key) {
                    WebUtil.storeKey(key);
                }

                @Override
                public boolean isLoggedIn() {
                    return WebUtil.getToken() != null;
                }

                @Override
                public void saveUserTerms(boolean agreedTerms) {
                    SharedPreferences.Editor e = appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .edit();
                    e.putBoolean("has_agreed_terms", agreedTerms);
                    e.commit();
                }

                @Override
                public boolean hasAgreedTerms() {
                    return appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .getBoolean("has_agreed_terms", false);
                }

                @Override
                public void saveUserGdpr(boolean agreedGdpr) {
                    SharedPreferences.Editor e = appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .edit();
                    e.putBoolean("has_agreed_gdpr", agreedGdpr);
                    e.commit();
                }

                @Override
                public boolean hasAgreedGdpr() {
                    return appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .getBoolean("has_agreed_gdpr", false);
                }

                @Override
                public void clearSession() {
                    // Cancel local notifications
                    for (Appointment appointment : new AppointmentRepo().getLocalAppointments()) {
                        NotificationUtils.cancelEventNotifications(appointment.getId());
                    }

                    // deleteAll removes every object of every model in the default Realm, not just
                    // the user's appointments.
                    Realm r = Realm.getDefaultInstance();
                    r.executeTransaction(realm -> realm.deleteAll());
                    r.close();

                    appCtx
                            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .commit();

                    // The PIN flag lives in its own file, so clearing PREF_NAME alone would leave
                    // it behind.
                    appCtx
                            .getSharedPreferences("pin_pref", Context.MODE_PRIVATE)
                            .edit()
                            .clear()
                            .commit();

                    WebUtil.storeKey(null);
                }
            };
        }
        return session;
    }
}
