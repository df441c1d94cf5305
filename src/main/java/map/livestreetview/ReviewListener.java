/*
 * One-method callback RateDialogBuilder calls first on every star touch, whatever the rating.
 */
package map.livestreetview;

/**
 * Called by the rate dialog with the number of stars touched.
 */
public interface ReviewListener {
    void onReview(int stars);
}
