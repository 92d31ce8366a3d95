package uk.co.jalnetec.myskindoctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts between the server's ISO 8601 strings and Dates or text shown to the user. ISO date-times
 * may carry milliseconds (any number of digits) and a "Z" or "+hh:mm" zone; one without a zone is
 * read as UTC. A bare date ("yyyy-MM-dd", e.g. a date of birth) is read in the device's zone, so it
 * shows as the same day everywhere. Text for the user ("dd MMMM, yyyy", times) is in the device's
 * zone and language. Unparsable or null input gives null.
 */
public class DateUtils {

    private static final String HUMAN = "dd MMMM, yyyy";
    private static final String SHORT_HUMAN = "dd MMM, HH:mm";
    private static final String TIME = "HH:mm";
    private static final String ISO_DATE = "yyyy-MM-dd";
    private static final String ISO_SECONDS = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Pattern FRACTION = Pattern.compile("\\.(\\d+)");
    private static final Pattern ZONE = Pattern.compile("(Z|[+-]\\d{2}:\\d{2})$");

    public static Date getUTCDate(String iso) {
        if (iso == null) {
            return null;
        }
        try {
            if (iso.length() == ISO_DATE.length()) {
                return format(ISO_DATE, Locale.ROOT, TimeZone.getDefault()).parse(iso);
            }
            String pattern = ISO_SECONDS;
            Matcher fraction = FRACTION.matcher(iso);
            if (fraction.find()) {
                // SimpleDateFormat reads "S" as a count of milliseconds, so exactly three digits
                String millis = (fraction.group(1) + "00").substring(0, 3);
                iso = fraction.replaceFirst("." + millis);
                pattern += ".SSS";
            }
            if (ZONE.matcher(iso).find()) {
                pattern += "XXX";
            }
            return format(pattern, Locale.ROOT, TimeZone.getTimeZone("UTC")).parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date isoWithoutMillisecondsToDate(String iso) {
        return getUTCDate(iso);
    }

    /**
     * The device's local time with its offset, e.g. "2021-03-05T14:30:00+01:00".
     */
    public static String dateToIsoWithoutMilliseconds(Date date) {
        return format(ISO_SECONDS + "XXX", Locale.ROOT, TimeZone.getDefault()).format(date);
    }

    /**
     * The same instant in UTC, e.g. "2021-03-05T13:30:00Z".
     */
    public static String dateToIsoWithoutMillisecondsInUTC(Date date) {
        return format(ISO_SECONDS + "'Z'", Locale.ROOT, TimeZone.getTimeZone("UTC")).format(date);
    }

    /**
     * "05 March, 2021", the form TextViewDatePicker reads back.
     */
    public static String dateToHuman(Date date) {
        return format(HUMAN, Locale.getDefault(), TimeZone.getDefault()).format(date);
    }

    public static String isoToHuman(String iso) {
        Date date = getUTCDate(iso);
        return date == null ? null : dateToHuman(date);
    }

    public static String isoToTime(String iso) {
        Date date = getUTCDate(iso);
        return date == null ? null : format(TIME, Locale.getDefault(), TimeZone.getDefault()).format(date);
    }

    public static String isoToShortHuman(String iso) {
        Date date = getUTCDate(iso);
        return date == null ? null : format(SHORT_HUMAN, Locale.getDefault(), TimeZone.getDefault()).format(date);
    }

    /**
     * "05 March, 2021" becomes the server's date "2021-03-05".
     */
    public static String humanToIso(String human) {
        try {
            Date date = format(HUMAN, Locale.getDefault(), TimeZone.getDefault()).parse(human);
            return format(ISO_DATE, Locale.ROOT, TimeZone.getDefault()).format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static SimpleDateFormat format(String pattern, Locale locale, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(zone);
        return format;
    }
}
