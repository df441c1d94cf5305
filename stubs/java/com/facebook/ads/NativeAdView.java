// Stand-in for Facebook Audience Network (an ad service, see README).
// No ad ever loads here, so render has nothing to draw and gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
