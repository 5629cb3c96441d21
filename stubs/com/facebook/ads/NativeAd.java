// Stand-in for the Facebook Audience Network SDK's NativeAd: an ad service, not rebuilt here.
// No ad ever loads and the listener is never called.
package com.facebook.ads;

import android.content.Context;

public class NativeAd {

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }
}
