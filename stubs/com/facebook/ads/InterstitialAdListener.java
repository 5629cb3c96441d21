// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: an ad service, not
// rebuilt here. No ad ever loads, so these callbacks are never called.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
