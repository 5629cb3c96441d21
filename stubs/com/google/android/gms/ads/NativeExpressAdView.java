// Stand-in for the AdMob (Google Mobile Ads) SDK's NativeExpressAdView: an ad service, not rebuilt
// here. It is a plain View; loadAd never loads anything and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
