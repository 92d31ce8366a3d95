/*
 * Checks how DateUtils and the User and Appointment models turn the server's ISO date strings into
 * display text and back, under several default time zones, and when an appointment counts as
 * callable, cancellable or upcoming. Each test may change the JVM-wide default zone and locale.
 * The @Before method saves both and the @After method puts them back, so no test leaks its
 * settings into the next.
 */
package uk.co.jalnetec.myskindoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import uk.co.jalnetec.myskindoctor.db.models.Appointment;
import uk.co.jalnetec.myskindoctor.db.models.User;

/** The server's ISO dates as the models show them, and back. */
public class DateUtilsTest {

    /**
     * Every ISO spelling in isoTimesAreUtcUnlessTheyNameAZone must parse to exactly this instant.
     */
    private static final long MARCH_5_0930_UTC = 1709631000000L; // 2024-03-05T09:30:00Z

    /**
     * These hold the defaults as they were before the test, so restore() can reinstate them.
     */
    private TimeZone zone;
    private Locale locale;

    @Before
    public void english() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        // The UK locale makes month names come out in English ("May", "March"). The zone is left
        // as it is; tests that depend on it set it themselves.
        Locale.setDefault(Locale.UK);
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * The start is now plus millis, so a negative value gives a start in the past. Because it is
     * measured from the wall clock, the checks below keep at least a minute away from each window
     * edge.
     */
    private static Appointment startingIn(long millis) {
        Appointment appointment = new Appointment();
        appointment.setStart(DateUtils.dateToIsoWithoutMillisecondsInUTC(new Date(System.currentTimeMillis() + millis)));
        return appointment;
    }

    @Test
    public void aDateOfBirthIsTheSameDayInEveryZoneAndReadsBack() {
        // Honolulu is UTC-10 and Kiritimati UTC+14. A date-only value read as a UTC instant would
        // show as 2 May in Honolulu, so both extremes are tried.
        for (String id : new String[]{"Pacific/Honolulu", "UTC", "Pacific/Kiritimati"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            User user = new User();
            user.setDob("1990-05-03");
            assertEquals(id, "03 May, 1990", user.getHumanDob());
            assertEquals(id, "1990-05-03", DateUtils.humanToIso(user.getHumanDob()));
        }
    }

    @Test
    public void isoTimesAreUtcUnlessTheyNameAZone() {
        // These cover no fraction, milliseconds, microseconds, an explicit +01:00 offset, and no
        // zone at all, which must be read as UTC.
        for (String iso : new String[]{"2024-03-05T09:30:00Z", "2024-03-05T09:30:00.000Z",
                "2024-03-05T09:30:00.000000Z", "2024-03-05T10:30:00+01:00", "2024-03-05T09:30:00"}) {
            assertEquals(iso, MARCH_5_0930_UTC, DateUtils.getUTCDate(iso).getTime());
        }
        Date date = new Date(MARCH_5_0930_UTC);
        assertEquals("2024-03-05T09:30:00Z", DateUtils.dateToIsoWithoutMillisecondsInUTC(date));

        // Paris is UTC+1 in early March, so 09:30Z becomes 10:30+01:00 both in the ISO form and in
        // the display form below.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        String local = DateUtils.dateToIsoWithoutMilliseconds(date);
        assertEquals("2024-03-05T10:30:00+01:00", local);
        assertEquals(date, DateUtils.isoWithoutMillisecondsToDate(local));
        Appointment appointment = new Appointment();
        appointment.setStart("2024-03-05T09:30:00Z");
        assertEquals("05 March, 2024 @ 10:30", appointment.getFormattedTimeDate());
    }

    @Test
    public void callWindowRunsFromTwoMinutesBeforeToTwelveAfter() {
        // One minute ahead is inside the window that opens 2 minutes before the start, and the
        // appointment can still be cancelled.
        Appointment soon = startingIn(60_000);
        assertTrue(soon.isTimeForCall());
        assertTrue(soon.canCancel());
        assertTrue(soon.isUpcoming());

        // Eleven minutes after the start is still inside the 12-minute window, but cancelling is
        // no longer allowed.
        Appointment started = startingIn(-11 * 60_000);
        assertTrue(started.isTimeForCall());
        assertFalse(started.canCancel());
        assertTrue(started.isUpcoming());

        // Five minutes ahead is before the window opens. Thirteen minutes after the start is past
        // the end of upcoming.
        assertFalse(startingIn(5 * 60_000).isTimeForCall());
        assertFalse(startingIn(-13 * 60_000).isUpcoming());
    }
}
