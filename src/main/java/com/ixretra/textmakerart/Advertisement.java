/*
 * Each load builds a fresh interstitial with the unit id and test device from CommonUtilities and
 * requests an ad. Show does nothing until that ad has loaded, so a load must come before it.
 */
package com.ixretra.textmakerart;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixretra.textmakerart.Utils.CommonUtilities;

/**
 * The AdMob interstitial that the screens fall back to when the Facebook one fails.
 */
public class Advertisement {

    private final Context context;
    /**
     * Null until the first load. Each load replaces it, so a show after a reload waits for the new
     * ad.
     */
    private InterstitialAd interstitial;

    public Advertisement(Context context) {
        this.context = context;
    }

    public void loadGoogleIntertitial() {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build());
    }

    public void showGoogleIntertitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
