// Stand-in for Facebook Audience Network (an ad service, see README).
// A banner View that never fills: loadAd reports onError with no fill on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    /**
     * In this stub placementId and adSize are ignored. The SDK's AdView uses them to request a
     * banner of that size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.postNoFill(listener, this);
    }

    public void destroy() {
        listener = null;
    }
}
