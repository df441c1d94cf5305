/*
 * Callback pair notifying implementers of active-state and visibility changes as booleans.
 */
package map.livestreetview.offlinemap.listener;

public interface ToggleListener {
	void onActiveChanged(boolean enabled);
	void onVisibleChanged(boolean enabled);
}
