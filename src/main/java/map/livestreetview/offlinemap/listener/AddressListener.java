/*
 * Callback interface that receives an Android Address once one has been resolved.
 */
package map.livestreetview.offlinemap.listener;

import android.location.Address;

public interface AddressListener {
	void onAddressResolved(Address address);
}
