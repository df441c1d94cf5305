/*
 * Lazily created singleton that holds a static voice-guidance flag and a default position of 0,0.
 * The caller passes startNavigation an activity, a route and a voice choice, but its body performs
 * no work, so setVoiceEnabled is the only member that changes state.
 */
package map.livestreetview.offlinemap.navigation;

import android.app.Activity;

import com.graphhopper.util.InstructionList;

import org.oscim.core.GeoPoint;

public class NavigationManager {

    private static boolean voiceEnabled;

    private static boolean dialogShown = false;

    GeoPoint position = new GeoPoint(0,0);

    private static NavigationManager instance;

    public static NavigationManager getInstance() {
        if (instance == null)
            instance = new NavigationManager();

        return instance;
    }

    public void startNavigation(Activity activity, final InstructionList fullRoute, boolean isVoiceGuidance) {
        // Intentionally does nothing.
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        // voiceEnabled is static, so assigning it through this changes the value seen by every
        // instance.
        this.voiceEnabled = voiceEnabled;
    }

}
