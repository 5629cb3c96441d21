// Stand-in for the Facebook Audience Network SDK's InterstitialAd: an ad service, not rebuilt here.
// No ad ever loads: isAdLoaded() answers false and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
