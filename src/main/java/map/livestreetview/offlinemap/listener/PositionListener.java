/*
 * Callback pair reporting whether positioning is enabled and each new GeoPoint location.
 */
package map.livestreetview.offlinemap.listener;

import org.oscim.core.GeoPoint;

public interface PositionListener {
	void onEnabledChanged(boolean enabled);

	void onLocationChanged(GeoPoint loc);

}
