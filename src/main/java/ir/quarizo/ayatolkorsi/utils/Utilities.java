/*
 * Formats a millisecond count as minutes and seconds: 75 500 ms gives 01:15.
 */
package ir.quarizo.ayatolkorsi.utils;

import java.util.Locale;

public class Utilities {

    /**
     * The time as mm:ss, the form of the subtitle assets' tags; Latin digits whatever the locale.
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Minutes are not wrapped at 60, so 3 900 000 ms gives 65:00.
        return String.format(Locale.US, "%02d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
    }
}
