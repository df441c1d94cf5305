/*
 * Turns a distance in metres into the number and the unit label shown to the user. Every call asks
 * UnitPreferences again, so a number and the label from getUnitName match only while the default
 * Locale stays the same between the two calls.
 */
package map.livestreetview.offlinemap.util;

/**
 * Formats metres as metres and km, or as feet and miles when UnitPreferences says imperial.
 */
public class DistanceFormatter {
    public static final double METRES_PER_FOOT = 0.3048;
    private static final double METRES_PER_MILE = 1609.344;

    /**
     * The small unit (m or ft), rounded to a whole number.
     */
    public static String formatDistance(double metres) {
        boolean imperial = UnitPreferences.getInstance().isImperial();
        // Example: 100 m in imperial is 100 / 0.3048 = 328.08, which rounds to "328".
        return String.valueOf(Math.round(imperial ? metres / METRES_PER_FOOT : metres));
    }

    /**
     * The large unit (km or mi) with the given number of decimals.
     */
    public static String formatDistance(double metres, int decimals) {
        boolean imperial = UnitPreferences.getInstance().isImperial();
        // The format follows the default Locale, so the decimal separator may be a comma. Example:
        // 2500 m in metric with 1 decimal gives "2.5".
        return String.format("%." + decimals + "f", metres / (imperial ? METRES_PER_MILE : 1000));
    }

    public static String getUnitName(boolean large) {
        if (UnitPreferences.getInstance().isImperial())
            return large ? "mi" : "ft";

        return large ? "km" : "m";
    }
}
