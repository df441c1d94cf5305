/*
 * One-method callback RateDialogBuilder calls when a rating is under its threshold.
 */
package map.livestreetview;

/**
 * Called by the rate dialog with the star count that fell below its threshold.
 */
public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
