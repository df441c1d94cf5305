// Stand-in for the Flashbar library (com.andrognito.flashbar, not served by a registry here, see
// README): a bar with a title, a message and a spinning ProgressBar on the right, in the given
// colour, at the top or bottom of the activity's window, over an overlay that takes the touches
// when blockable; both are removed after the duration.
package com.andrognito.flashbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Flashbar {

    public enum Gravity {
        TOP, BOTTOM
    }

    public enum ProgressPosition {
        RIGHT
    }

    private final Builder builder;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        if (builder.overlay) {
            overlay.setBackgroundColor(Color.argb(128, 0, 0, 0));
        }
        overlay.setClickable(builder.overlayBlockable);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setPadding(32, 32, 32, 32);
        if (builder.backgroundColorRes != 0) {
            bar.setBackgroundColor(ContextCompat.getColor(activity, builder.backgroundColorRes));
        }
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(builder.title);
        title.setTextColor(Color.WHITE);
        TextView message = new TextView(activity);
        message.setText(builder.message);
        message.setTextColor(Color.WHITE);
        texts.addView(title);
        texts.addView(message);
        bar.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (builder.progressPosition != null) {
            ProgressBar progress = new ProgressBar(activity);
            progress.setIndeterminate(true);
            bar.addView(progress);
        }
        overlay.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.gravity == Gravity.BOTTOM ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP));
        root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // In this stub the bar is removed only by this timer, so a duration left unset (0) removes
        // it on the next main-loop pass. The library treats an unset duration as indefinite.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(overlay);
            }
        }, builder.duration);
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private String title, message;
        private int backgroundColorRes;
        private ProgressPosition progressPosition;
        private long duration;
        private boolean overlay, overlayBlockable;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder showProgress(ProgressPosition position) {
            this.progressPosition = position;
            return this;
        }

        public Builder duration(long millis) {
            this.duration = millis;
            return this;
        }

        public Builder showOverlay() {
            this.overlay = true;
            return this;
        }

        public Builder overlayBlockable() {
            this.overlayBlockable = true;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
