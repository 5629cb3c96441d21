/*
 * Resolves the launcher activity from the manifest, drives it through setup, prints every shown
 * text view, then draws the window into a PNG file. The native graphics mode lets the drawing
 * produce real pixels.
 */
package com.ixretra.textmakerart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, its texts,
 * and a screenshot in target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher category together with setPackage limits resolution to this app's entry
        // activity, and the same intent is handed to the activity so it sees an ordinary launch.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity returns null when the manifest declares no launcher, and this line then
        // throws NullPointerException.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // asSubclass throws ClassCastException for a class that is not an activity; setup() runs
        // create, start and resume and makes the window visible, so the decor view gets laid out.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Showing " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the laid-out size of the decor view; a width or height of zero would
        // make createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and a missing target directory
        // makes the stream fail with FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth-first in child order and prints each shown TextView with its text;
     * subclasses such as Button and EditText match as well.
     */
    private static void print(View view) {
        // isShown also checks every ancestor, so text inside a hidden container is skipped even
        // when the view itself is VISIBLE.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\""
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
