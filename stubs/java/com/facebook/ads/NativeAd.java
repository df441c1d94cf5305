// Stand-in for Facebook Audience Network (an ad service, see README).
// A native ad that never loads: loadAd reports onError with no fill on the main thread.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(listener, this);
    }

    /**
     * Always false in this stub, since loadAd only ever reports no fill.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
