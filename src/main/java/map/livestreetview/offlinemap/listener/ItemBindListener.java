/*
 * Callback invoked per bound item, passing its view, position and a TextView.
 */
package map.livestreetview.offlinemap.listener;

import android.view.View;
import android.widget.TextView;

public interface ItemBindListener {
    void onItemBound(View view, int position, TextView card);
}
