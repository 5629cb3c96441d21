package com.ixretra.textmakerart.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Ad ids, the last saved image and small helpers, all static. The fields are mutable, so any class
 * can reassign them.
 */
public class CommonUtilities {

    // Ad ids: placeholders, to be replaced with the real ones.
    public static String TestDeviceFB = "YOUR_FB_TEST_DEVICE_HASH";
    public static String TestDeviceID = "YOUR_ADMOB_TEST_DEVICE_ID";
    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String AM_NATIVE_BIG_HOME = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    /**
     * The last image the editor saved; the result screen shows it and sets it as wallpaper.
     */
    public static Bitmap FinalBitmap;

    /**
     * Decodes an image from the assets, or returns null when it can't be read.
     */
    public static Bitmap getBitmapFromAsset(String path, Context context) {
        // try-with-resources closes the stream whether decoding works or not. decodeStream also
        // returns null for data that isn't an image, so callers check for null in both cases.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // A missing or unreadable asset is logged, not thrown.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the developer's page in the app store.
     */
    public static void moreApps(Activity activity) {
        // startActivity throws ActivityNotFoundException when no app can open the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=YOUR_DEVELOPER_ID")));
    }
}
