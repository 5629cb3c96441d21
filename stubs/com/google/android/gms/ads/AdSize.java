// Stand-in for the AdMob (Google Mobile Ads) SDK's AdSize: an ad service, not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public AdSize(int width, int height) {
    }
}
