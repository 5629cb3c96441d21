// Stand-in for the Facebook Audience Network SDK's AdSettings: an ad service, not rebuilt here.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
