package map.livestreetview.offlinemap.util;

// SKELETON: to be written.
public class DistanceFormatter {
    public static String formatDistance(double metres) {
        return "";
    }

    public static String formatDistance(double metres, int decimals) {
        return "";
    }

    public static String getUnitName(boolean large) {
        return "";
    }
}
