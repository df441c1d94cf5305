/*
 * The setters store the dialog's text, colour, cancel flag, threshold and listeners and return
 * this for chaining. showAfter posts a delayed call to show on the main looper, and show builds
 * the RatingBar and AlertDialog from whatever the fields hold at that moment. Every star touch
 * calls reviewListener and then either opens the store page or calls negativeReviewListener, with
 * no null check, so both listeners must be set before the dialog appears.
 */
package map.livestreetview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * The rate dialog: a title, a message and five stars in the given colour. Touching star n closes
 * it and reports n to the review listener; n at or above the threshold then opens the app's store
 * page, below it goes to the negative review listener.
 */
public class RateDialogBuilder {
    private final Context context;
    private String message, title;
    private boolean cancelable = true;
    /**
     * Defaults: yellow stars, and 4 stars or more count as a positive rating.
     */
    private int color = Color.YELLOW, threshold = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    public RateDialogBuilder(Context context, String supportEmail) {
        this.context = context;
    }

    public RateDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public RateDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public RateDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public RateDialogBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public RateDialogBuilder setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public RateDialogBuilder setNegativeReviewListener(NegativeReviewListener listener) {
        negativeReviewListener = listener;
        return this;
    }

    public RateDialogBuilder setReviewListener(ReviewListener listener) {
        reviewListener = listener;
        return this;
    }

    /**
     * Shows the dialog on the main thread after delayMillis.
     */
    public void showAfter(int delayMillis) {
        // Posting to the main looper lets showAfter be called from any thread; the dialog is built
        // only when the delay ends, so setters called in the meantime still apply.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, delayMillis);
    }

    private void show() {
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        // Whole-star steps, so the rating is always a whole number and the int cast below loses
        // nothing.
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(color));
        FrameLayout frame = new FrameLayout(context);
        frame.addView(stars, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setView(frame)
                .create();
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // With the default threshold 4, touching 4 or 5 stars opens the store page, and 1
                // to 3 goes to the negative listener.
                int n = (int) rating;
                // Dismissed first, so the dialog is gone before either listener or the store page
                // runs.
                dialog.dismiss();
                reviewListener.onReview(n);
                if (n >= threshold) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                } else {
                    negativeReviewListener.onNegativeReview(n);
                }
            }
        });
        dialog.show();
    }
}
