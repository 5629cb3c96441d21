/*
 * Robolectric tests of the two screens that show a finished image. One is the result screen
 * reached after the editor saves, with its share buttons, wallpaper action, app list and back
 * navigation. The other is the full-size gallery view, with its share button, its tap-toggled
 * header and its behaviour when the file is missing. Each share button is checked through the
 * chooser that its click starts, unwrapped by shared().
 */
package com.ixretra.textmakerart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.Utils.CommonUtilities;
import com.ixretra.textmakerart.activities.FinalImageActivity;
import com.ixretra.textmakerart.activities.GalleryFullView;
import com.ixretra.textmakerart.activities.GalleryView;
import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.exit.services.Common;
import com.ixretra.textmakerart.exit.services.CommonAllApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {

    @After
    public void tearDown() {
        // The static app list feeds the result screen's app row; clearing it keeps the two entries
        // added below out of other tests.
        Common.allAppsArrayList.clear();
    }

    /** The app intent inside the chooser that the activity started last. */
    private static Intent shared(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // one click and a repeated call sees the next start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT; its package names the
        // target app, and null means any app.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void resultScreenSharesSetsWallpaperAndGoesHome() throws Exception {
        // These two apps are what the result screen's app list is expected to show at the end.
        Common.allAppsArrayList.add(new CommonAllApp("First", "com.example.first", "first.png"));
        Common.allAppsArrayList.add(new CommonAllApp("Second", "com.example.second", "second.png"));
        MainActivity main = Flow.editor(0, "Hello");
        // save is expected to return the intent for the result screen, carrying the saved file
        // path in the FinalURI extra used below.
        Intent intent = Flow.save(main);
        FinalImageActivity result = Robolectric.buildActivity(FinalImageActivity.class, intent).setup().get();
        // assertSame requires the very Bitmap held in CommonUtilities.FinalBitmap, not an equal
        // copy.
        assertSame(CommonUtilities.FinalBitmap,
                ((BitmapDrawable) ((ImageView) result.findViewById(R.id.profile_image)).getDrawable()).getBitmap());

        Uri file = Uri.fromFile(new File(intent.getStringExtra("FinalURI")));
        // Before any share target is registered, the Snapchat button shows a toast and still
        // starts a chooser whose share intent names no package.
        Flow.click(result, R.id.imgSnapchat);
        assertEquals("Snapchat have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shared(result).getPackage());

        int[] buttons = {R.id.imgWhatsup, R.id.imgfacebook, R.id.imgInsta, R.id.imgSnapchat, R.id.imgMoreApp};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "com.snapchat.android", null};
        for (int i = 0; i < buttons.length; i++) {
            if (packages[i] != null) {
                ComponentName share = new ComponentName(packages[i], packages[i] + ".Share");
                shadowOf(result.getPackageManager()).addActivityIfNotPresent(share);
                IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "*/*");
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                shadowOf(result.getPackageManager()).addIntentFilterForActivity(share, filter);
            }
            // Snapchat, at index 3, is now installed, so unlike the earlier click its share intent
            // names the package; every button attaches the same saved file as EXTRA_STREAM.
            Flow.click(result, buttons[i]);
            Intent send = shared(result);
            assertEquals(packages[i], send.getPackage());
            assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        Flow.click(result, R.id.txtSetWallpaper);
        // WallpaperShadow.setBitmap stores the bitmap it receives, so this check proves the result
        // image itself was set as wallpaper.
        assertSame(CommonUtilities.FinalBitmap, WallpaperShadow.wallpaper);
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());

        RecyclerView apps = result.findViewById(R.id.AppAddRecyclerView);
        // The adapter is attached after setup, so the test waits for it before counting the two
        // apps.
        Flow.until(() -> apps.getAdapter() != null);
        assertEquals(2, apps.getAdapter().getItemCount());

        // Back is expected to start MainActivity instead of returning to the editor.
        result.onBackPressed();
        Flow.started(result, MainActivity.class);
    }

    @Test
    public void fullViewSharesTheFileAndTogglesItsHeader() throws Exception {
        GalleryView gallery = Flow.gallery();
        // Row 0 is the first saved image, photox_1.jpg, as the shared path below confirms.
        Flow.tap(gallery, R.id.recyclerView, 0, R.id.imgStickerIcon);
        GalleryFullView full = Flow.next(gallery, GalleryFullView.class);
        ImageView image = full.findViewById(R.id.imgGallerImageView);
        assertNotNull(image.getDrawable());
        // Exactly one view is expected in the banner container.
        assertEquals(1, ((ViewGroup) full.findViewById(R.id.BannerContainer)).getChildCount());

        // Done shares the displayed file from the Gallery folder under external storage.
        Flow.click(full, R.id.LL_Done);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "ForSSmokeN/Gallery/photox_1.jpg")),
                shared(full).getParcelableExtra(Intent.EXTRA_STREAM));

        View header = full.findViewById(R.id.header);
        // One ACTION_DOWN at (10, 10) is reused for both taps; the first tap hides the header,
        // which reaches GONE only after its animation ends.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        image.dispatchTouchEvent(touch);
        Flow.until(() -> header.getVisibility() == View.GONE);
        // The second tap is expected to make the header visible at once and to keep it visible
        // after its animation finishes and is cleared.
        image.dispatchTouchEvent(touch);
        assertEquals(View.VISIBLE, header.getVisibility());
        Flow.until(() -> header.getAnimation() == null);
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void fullViewOfAMissingFileStaysEmpty() {
        // No file with this name exists, so the full view must open with no image.
        Intent intent = new Intent().putExtra("FileName", "photox_missing.jpg");
        GalleryFullView full = Robolectric.buildActivity(GalleryFullView.class, intent).setup().get();
        assertNull(((ImageView) full.findViewById(R.id.imgGallerImageView)).getDrawable());
        // The dialog dia must not be left showing after the load fails.
        assertFalse(full.dia.isShowing());
    }
}
