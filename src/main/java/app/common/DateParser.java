/*
 * Converts date text in the device's default locale into epoch milliseconds, with 0 standing for
 * failure.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser {

    /**
     * Reads dates such as "05 March 2021" at local midnight; month names must match the default
     * locale, and any exception, a null argument included, returns 0.
     */
    public static long parseLongDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            Date date = formatter.parse(dateStr);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The same, for the abbreviated form such as "Mar 05, 2021".
     */
    public static long parseShortDate(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        try {
            Date date = formatter.parse(dateStr);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
