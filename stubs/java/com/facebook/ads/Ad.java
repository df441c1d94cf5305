// Stand-in for Facebook Audience Network (an ad service, see README).
package com.facebook.ads;

/**
 * Declares nothing in this stub. The SDK's Ad declares methods such as loadAd and destroy.
 */
public interface Ad {
}
