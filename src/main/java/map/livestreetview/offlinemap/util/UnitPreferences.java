package map.livestreetview.offlinemap.util;

// SKELETON: to be written.
public class UnitPreferences {
    public static UnitPreferences getInstance() {
        return new UnitPreferences();
    }

    public boolean isImperial() {
        return false;
    }
}
