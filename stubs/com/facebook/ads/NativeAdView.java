// Stand-in for the Facebook Audience Network SDK's NativeAdView: an ad service, not rebuilt here.
// render gives a plain, empty View.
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
