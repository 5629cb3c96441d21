package com.ixretra.textmakerart;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.fragments.NextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static int pixel(MainActivity main, int id) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap().getPixel(15, 13);
    }

    @Test
    public void editorShowsTheStyleLayersAndText() {
        MainActivity main = Flow.editor(1, "Hello");
        assertTrue(Flow.shown(main) instanceof NextFragment);
        assertEquals(0xFF1B5E20, pixel(main, R.id.imgBackMain));
        assertEquals(0xFF8E24AA, pixel(main, R.id.imgCroppdImage));
        TextView text = main.findViewById(R.id.txt_SetText);
        assertEquals("Hello", text.getText().toString());
        assertEquals(0xFFFFEB3B, text.getCurrentTextColor());
    }
}
