/*
 * Single-method callback that reports a selected integer index to its implementer.
 */
package map.livestreetview.offlinemap.listener;

public interface IndexListener {
    void onIndexSelected(int index);
}
