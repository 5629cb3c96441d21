/*
 * Robolectric tests that drive the editor as a user would, from Flow.home through the styles grid
 * and the text entry to the editor's panels and saving. Results are read from single pixels of the
 * layer bitmaps and from the text view's colour and size, so they rest on the test assets.
 * tearDown clears the missing-asset name that AssetListShadow reads.
 */
package com.ixretra.textmakerart;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixretra.textmakerart.activities.MainActivity;
import com.ixretra.textmakerart.fragments.CreateFragment;
import com.ixretra.textmakerart.fragments.MainFragment;
import com.ixretra.textmakerart.fragments.NextFragment;
import com.ixretra.textmakerart.fragments.PreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void tearDown() {
        // The field is static and outlives a test, so clearing it keeps one test's missing layer
        // out of the next.
        AssetListShadow.missing = null;
    }

    /** The colour of a layer at its centre, or at its foot when {@code foot}. */
    private static int pixel(MainActivity main, int id, boolean foot) {
        // The cast needs the layer to hold a BitmapDrawable. getPixel throws outside the bitmap,
        // so each layer image must be at least 16 by 14 pixels, or 16 by 27 when foot is read.
        return ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap().getPixel(15, foot ? 26 : 13);
    }

    private static int pixel(MainActivity main, int id) {
        return pixel(main, id, false);
    }

    private static TextView text(MainActivity main) {
        return main.findViewById(R.id.txt_SetText);
    }

    private static String pipName(MainActivity main) {
        // A null default tells a key that was never stored apart from the "" that AppPrefs
        // returns.
        return main.getSharedPreferences("AppPrefs", 0).getString("PipName", null);
    }

    /**
     * Opens a panel from the editor's main menu and waits until it shows. The open panel is kept
     * in a static field, so a test that opens one leaves it with back before it ends.
     */
    private static View open(MainActivity main, int entry, int panel) {
        Flow.click(main, entry);
        Flow.until(() -> main.findViewById(panel).getVisibility() == View.VISIBLE);
        return main.findViewById(panel);
    }

    @Test
    public void stylesGridOpensTheTextEntryOnTheTappedStyle() throws Exception {
        MainActivity main = Flow.home();
        Flow.click(main, R.id.menu_create);
        assertTrue(Flow.shown(main) instanceof PreviewFragment);
        // One preview item per entry of the prev asset folder. AssetListShadow makes that listing
        // give folder names, as a device does.
        assertEquals(main.getAssets().list("prev").length, Flow.count(main, R.id.PreviewRecyclerView));
        assertEquals("Jose", ((TextView) Flow.item(main.findViewById(R.id.PreviewRecyclerView), 1, R.id.txtImageName)).getText());

        // Both the edit button and the preview image open the text entry and store the tapped
        // position as PipName. Checking 1, then 0, then 1 again keeps a stale value from passing.
        Flow.tap(main, R.id.PreviewRecyclerView, 1, R.id.txtEdit);
        assertTrue(Flow.shown(main) instanceof CreateFragment);
        assertEquals("1", pipName(main));

        // Back from the text entry returns to the styles grid, so the next tap can be made.
        main.onBackPressed();
        Flow.tap(main, R.id.PreviewRecyclerView, 0, R.id.ThemePreviewImage);
        assertEquals("0", pipName(main));
        main.onBackPressed();
        Flow.tap(main, R.id.PreviewRecyclerView, 1, R.id.ThemePreviewImage);
        assertTrue(Flow.shown(main) instanceof CreateFragment);
        assertEquals("1", pipName(main));
    }

    @Test
    public void textEntryNeedsAText() {
        MainActivity main = Flow.home();
        Flow.click(main, R.id.menu_create);
        Flow.tap(main, R.id.PreviewRecyclerView, 0, R.id.ThemePreviewImage);
        EditText field = main.findViewById(R.id.titletext);
        field.setText("draft");
        // Cancel empties the field but stays on the text entry.
        Flow.click(main, R.id.FL_Cancel);
        assertEquals("", field.getText().toString());

        // Empty text is refused with a toast, and the text entry stays shown.
        Flow.click(main, R.id.FL_OK);
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(Flow.shown(main) instanceof CreateFragment);

        field.setText("Hi");
        Flow.click(main, R.id.FL_OK);
        // OK stores the entered text under FrameId before the editor is shown.
        assertEquals("Hi", main.getSharedPreferences("AppPrefs", 0).getString("FrameId", null));
        assertTrue(Flow.shown(main) instanceof NextFragment);
    }

    @Test
    public void editorShowsTheStyleLayersAndText() {
        MainActivity main = Flow.editor(1, "Hello");
        // The expected colours are those of style 1's test asset layers.
        assertEquals(0xFF1B5E20, pixel(main, R.id.imgBackMain));
        assertEquals(0xFF8E24AA, pixel(main, R.id.imgCroppdImage));
        assertEquals(0xFFFB8C00, pixel(main, R.id.imgframe, true));
        assertEquals("Hello", text(main).getText().toString());
        assertEquals(0xFFFFEB3B, text(main).getCurrentTextColor());
        // Sizes are compared in sp: pixels divided by scaledDensity, within 0.01.
        assertEquals(70f, text(main).getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    /** From the first style, the Background panel's third thumbnail: its back layer and colour show. */
    private static MainActivity thirdStyle() {
        // Starts on style 0, so switching to index 2 from the Background panel is a real change.
        MainActivity main = Flow.editor(0, "Hello");
        open(main, R.id.LL_Background, R.id.Back_recycler_view);
        Flow.tap(main, R.id.Back_recycler_view, 2, R.id.imgStickerIcon);
        assertEquals(0xFFFFF9C4, pixel(main, R.id.imgBackMain));
        assertEquals(0xFF212121, text(main).getCurrentTextColor());
        return main;
    }

    @Test
    public void backgroundSwitchesTheStyle() {
        MainActivity main = thirdStyle();
        // Choosing a background changes the middle cropped layer too, not only the back layer.
        assertEquals(0xFF00ACC1, pixel(main, R.id.imgCroppdImage));
        main.onBackPressed();
    }

    @Test
    public void missingLayerLeavesTheOthers() {
        // Makes one effect file fail to open. The back layer and text colour still switch, as
        // thirdStyle checks, while the cropped layer shows a different colour from the full
        // switch.
        AssetListShadow.missing = "effect/3/1.txt";
        MainActivity main = thirdStyle();
        assertEquals(0xFFE53935, pixel(main, R.id.imgCroppdImage));
        main.onBackPressed();
    }

    @Test
    public void fontPanelSetsTheTypeface() {
        MainActivity main = Flow.editor(0, "Hello");
        Typeface before = text(main).getTypeface();
        open(main, R.id.ll_Text, R.id.Fonts_recycler_view);
        // The test assets hold two fonts, so the panel has two rows.
        assertEquals(2, Flow.count(main, R.id.Fonts_recycler_view));
        Flow.tap(main, R.id.Fonts_recycler_view, 1, R.id.txtFont);
        // assertNotSame checks only that a different Typeface object was set.
        assertNotSame(before, text(main).getTypeface());
        assertNotNull(text(main).getTypeface());
        main.onBackPressed();
    }

    @Test
    public void sizePanelSetsAndResetsTheSize() {
        MainActivity main = Flow.editor(0, "Hello");
        open(main, R.id.ll_Frames, R.id.fragment_Blur);
        float density = main.getResources().getDisplayMetrics().scaledDensity;
        ((SeekBar) main.findViewById(R.id.seekbar)).setProgress(30);
        // Progress 30 reads back as 30 sp, so the bar value maps one to one to the size. Clear
        // then restores the editor's starting 70 sp.
        assertEquals(30f, text(main).getTextSize() / density, 0.01);
        Flow.click(main, R.id.ic_clear);
        assertEquals(70f, text(main).getTextSize() / density, 0.01);
        main.onBackPressed();
    }

    @Test
    public void textDialogReplacesTheText() {
        MainActivity main = Flow.editor(0, "Hello");
        Flow.click(main, R.id.LL_AddText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first OK, with the field as the dialog opened it, leaves the dialog open and the
        // text unchanged.
        dialog.findViewById(R.id.FL_OK).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", text(main).getText().toString());

        ((EditText) dialog.findViewById(R.id.titletext)).setText("World");
        dialog.findViewById(R.id.FL_OK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("World", text(main).getText().toString());
    }

    @Test
    public void backLeavesAPanelThenAsksToDropTheEdit() {
        MainActivity main = Flow.editor(0, "Hello");
        open(main, R.id.ll_Text, R.id.Fonts_recycler_view);
        main.onBackPressed();
        // The first back closes the open panel and shows the main menu again. until waits for this
        // because the change runs as looper tasks.
        Flow.until(() -> main.findViewById(R.id.LL_MainMenu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.Fonts_recycler_view).getVisibility());

        // With no panel open, back asks in a dialog, and confirming it returns to the home
        // fragment.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(Flow.shown(main) instanceof MainFragment);
    }

    @Test
    public void saveWritesTheImageAndOpensTheResult() throws Exception {
        MainActivity main = Flow.editor(0, "Hello");
        Intent result = Flow.save(main);
        File saved = new File(result.getStringExtra("FinalURI"));
        // The image goes under ForSSmokeN/Gallery on external storage, named photox_ plus digits,
        // and is not empty. The editor's activity is finishing once the result screen has been
        // started.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ForSSmokeN/Gallery"), saved.getParentFile());
        assertTrue(saved.getName().matches("photox_\\d+\\.jpg"));
        assertTrue(saved.length() > 0);
        assertTrue(main.isFinishing());
    }
}
