package com.ixretra.textmakerart.Utils;

import android.content.Context;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads the Facebook native ad for the screen that constructed it last. That screen hears of the
 * ad when it is a Facebook AdListener.
 */
public class AddOptimization {

    /**
     * Static, so every instance and loadADAudiounce share the context passed to the newest
     * constructor call.
     */
    private static Context context;

    public AddOptimization(Context context) {
        AddOptimization.context = context;
    }

    public static void loadADAudiounce() {
        if (context == null) {
            return;
        }
        NativeAd nativeAd = new NativeAd(context, CommonUtilities.BG_Native_KEY);
        // A context that isn't an AdListener still loads the ad but hears nothing back.
        if (context instanceof AdListener) {
            nativeAd.setAdListener((AdListener) context);
        }
        nativeAd.loadAd();
    }
}
