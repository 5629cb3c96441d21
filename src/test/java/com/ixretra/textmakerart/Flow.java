package com.ixretra.textmakerart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixretra.textmakerart.activities.Agreement;
import com.ixretra.textmakerart.activities.FinalImageActivity;
import com.ixretra.textmakerart.activities.GalleryView;
import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.activities.MultiplePermissionsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: walks the app as a user does, from its start, screen to screen.
 */
final class Flow {

    static void idle() {
        // Runs every task now due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper's tasks one at a time until {@code done}. Idling would not return once
     * the home screen's endless fade animation runs: each frame moves the clock on.
     */
    static void until(BooleanSupplier done) {
        // Stops after 100000 tasks and fails the assert instead of hanging.
        for (int i = 0; i < 100000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for work on other threads, such as an AsyncTask or a download, that ends on the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. It returns without failing, so callers
        // check afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The intent that {@code from} started last, after checking that it starts {@code type}. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** From the start: the terms, granted storage, the home screen. */
    static MainActivity home() {
        // Granted first, so MultiplePermissionsActivity opens the main screen at once instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Agreement agreement = Robolectric.buildActivity(Agreement.class).setup().get();
        agreement.findViewById(R.id.cbcondition).performClick();
        agreement.findViewById(R.id.btncondition).performClick();
        MainActivity main = next(next(agreement, MultiplePermissionsActivity.class), MainActivity.class);
        idle();
        return main;
    }

    static Fragment shown(MainActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The view with that id in the position-th item of the list. */
    static View item(RecyclerView list, int position, int id) {
        idle();
        // RecyclerView makes no item views until measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void tap(Activity activity, int list, int position, int id) {
        item((RecyclerView) activity.findViewById(list), position, id).performClick();
        idle();
    }

    static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** From home: Create, the style's image, the text, OK; the editor is then shown. */
    static MainActivity editor(int style, String text) {
        MainActivity main = home();
        click(main, R.id.menu_create);
        tap(main, R.id.PreviewRecyclerView, style, R.id.ThemePreviewImage);
        ((EditText) main.findViewById(R.id.titletext)).setText(text);
        click(main, R.id.FL_OK);
        return main;
    }

    /** Saves the editor's image and waits for the result screen to be started. */
    static Intent save(MainActivity main) throws InterruptedException {
        click(main, R.id.imgButtonImage);
        // peek leaves the intent in place, so started can still take it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return started(main, FinalImageActivity.class);
    }

    /** Home, with two saved images, then My Work. */
    static GalleryView gallery() throws IOException {
        // The folder GalleryView lists. The files are written before home, so the gallery sees
        // them in its onCreate.
        File dir = new File(Environment.getExternalStorageDirectory(), "ForSSmokeN/Gallery");
        dir.mkdirs();
        for (String name : new String[]{"photox_1.jpg", "photox_2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // 8 by 8 JPEGs at quality 90, real images that decode.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        MainActivity main = home();
        click(main, R.id.menu_myWork);
        return next(main, GalleryView.class);
    }
}
