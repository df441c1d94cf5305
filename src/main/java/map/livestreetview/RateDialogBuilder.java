package map.livestreetview;

import android.content.Context;

// SKELETON: to be written.
public class RateDialogBuilder {
    public RateDialogBuilder(Context context, String supportEmail) {
    }

    public RateDialogBuilder setMessage(String message) {
        return this;
    }

    public RateDialogBuilder setTitle(String title) {
        return this;
    }

    public RateDialogBuilder setCancelable(boolean cancelable) {
        return this;
    }

    public RateDialogBuilder setColor(int color) {
        return this;
    }

    public RateDialogBuilder setThreshold(int threshold) {
        return this;
    }

    public RateDialogBuilder setPositionListener(PositionListener listener) {
        return this;
    }

    public RateDialogBuilder setCountListener(CountListener listener) {
        return this;
    }

    public void showAfter(int delayMillis) {
    }
}
