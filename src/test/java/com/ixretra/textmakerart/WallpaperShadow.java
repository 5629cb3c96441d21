package com.ixretra.textmakerart;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix for Robolectric 4.18.1 on SDK 35: its own WallpaperManager shadow names a class that
 * SDK 35 lacks and fails to load, so this one keeps the wallpaper that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    /**
     * Static and never reset, so it holds the last wallpaper set by any test in the run.
     */
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }
}
