// Stand-in for Facebook Audience Network (an ad service, see README).
// No ad server here, so the only error it reports is no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    /**
     * A bare instance in this stub with no code or message, unlike the SDK's AdError, which offers
     * getErrorCode and getErrorMessage.
     */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }

    /**
     * How the stand-in's ads answer loadAd: onError with no fill, posted on the main thread.
     */
    static void postNoFill(final AdListener listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }
}
