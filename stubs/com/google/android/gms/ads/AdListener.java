// Stand-in for the AdMob (Google Mobile Ads) SDK's AdListener: an ad service, not rebuilt here.
// No ad ever loads, so none of these callbacks is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
