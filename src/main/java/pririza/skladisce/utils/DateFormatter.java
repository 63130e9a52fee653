/*
 * Joda-Time formatters that convert "yyyy-MM-dd HH:mm:ss" text into "dd.MM.yyyy HH:mm:ss" and
 * produce the current time in the long or short layout.
 */
package pririza.skladisce.utils;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint("SimpleDateFormat")
public class DateFormatter {

    public static DateTimeFormatter formatEng = DateTimeFormat.forPattern("yyyy-MM-dd' 'HH:mm:ss");
    public static DateTimeFormatter formatSlo = DateTimeFormat.forPattern("dd.MM.yyyy' 'HH:mm:ss");
    public static DateTimeFormatter formatSloShort = DateTimeFormat.forPattern("dd.MM.yyyy");

    /**
     * Returns null when the input does not match formatEng, because parseDateTime throws
     * IllegalArgumentException and only that exception is caught.
     */
    public static String formatDateEngToSlo(String input) {
        String output = null;

        try {
            output = formatEng.parseDateTime(input).toString(formatSlo);
        } catch (IllegalArgumentException e) {
            Logger.e("Parsing date failed: %s", e.getMessage());
        }
        return output;
    }

    public static String getCurrentDateTimeEng() {
       // DateTime.now() uses the default time zone, as does getCurrentDateTimeSloShort.
       return DateTime.now().toString(formatEng);
    }

    public static String getCurrentDateTimeSloShort() {
        return DateTime.now().toString(formatSloShort);
    }
}
