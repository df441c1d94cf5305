/*
 * Decides between metric and imperial from the default Locale's country code. getInstance returns
 * a new stateless object each time, so a Locale change takes effect on the next call.
 */
package map.livestreetview.offlinemap.util;

import java.util.Locale;

/**
 * Chooses the units from the default Locale's country: imperial where miles are used.
 */
public class UnitPreferences {
    public static UnitPreferences getInstance() {
        return new UnitPreferences();
    }

    /**
     * True in the United States, Liberia and Myanmar, read on every call.
     */
    public boolean isImperial() {
        String country = Locale.getDefault().getCountry();
        return country.equals("US") || country.equals("LR") || country.equals("MM");
    }
}
