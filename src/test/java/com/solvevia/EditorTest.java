/*
 * Robolectric tests of the editor. They check which layers the shared StickerView.mStickers holds,
 * read through their tags. They check the colours the card draws at chosen points, how touches
 * pick and move a sticker, and how the text screen returns text, font and colour for the editor to
 * add. Tests that reach the editor go through AppDriver.start, which clears the shared sticker
 * list first. NATIVE graphics mode lets the pixel checks read real drawing.
 */
package com.solvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.solvevia.activities.AddTextStickerActivity;
import com.solvevia.activities.HighlightMakerActivity;
import com.solvevia.sticker.Sticker;
import com.solvevia.sticker.TextSticker;
import com.solvevia.views.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @After
    public void tearDown() {
        // Glide keeps process-wide state, so tearing it down keeps one test's image loads from
        // reaching the next.
        Glide.tearDown();
    }

    private static List<String> tags() {
        // The tags come back in drawing order, which addSticker keeps when it replaces a layer of
        // the same type.
        List<String> tags = new ArrayList<>();
        for (Sticker sticker : StickerView.mStickers) {
            tags.add(sticker.getTag());
        }
        return tags;
    }

    private static int pixel(View view, float x, float y) {
        // x and y are fractions of the view's size, so (0.5, 0.1) is the middle near the top. Each
        // call draws the whole view again.
        return AppDriver.draw(view).getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Dispatching runs the event through the view's own touch handling, as a finger would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Opens the colour dialog, touches its picker and closes the dialog with the given button.
     */
    private static ColorPickerView pickColour(Activity text, int button) {
        AppDriver.click(text, R.id.cl_color);
        Dialog colours = ShadowDialog.getLatestDialog();
        ColorPickerView picker = colours.findViewById(R.id.color_picker_view);
        // Touches the picker two thirds across and halfway down, so a colour other than the
        // starting one is selected.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 0.66f, picker.getHeight() * 0.5f);
        colours.findViewById(button).performClick();
        return picker;
    }

    private static HighlightMakerActivity create() {
        Activity home = AppDriver.start();
        // Storage is granted before the create tap, so the tap opens the editor instead of asking
        // for permission, as HomeTest shows.
        AppDriver.grantStorage();
        AppDriver.click(home, R.id.cl_create);
        return AppDriver.next(home);
    }

    @Test
    public void homeTileOpensEditorWithItsBackgroundAndTintedLayers() {
        Activity home = AppDriver.start();
        AppDriver.run(2000);
        RecyclerView list = home.findViewById(R.id.rcv_category);
        // ChalkBoard: a border tinted white and a white sticker, no shape.
        RecyclerView tiles = list.getChildAt(0).findViewById(R.id.rcv_sub_items);
        // This is the first tile of the first row.
        tiles.getChildAt(0).performClick();
        HighlightMakerActivity editor = AppDriver.next(home);
        AppDriver.run(1000);

        assertNotNull(((ImageView) editor.findViewById(R.id.iv_bg)).getDrawable());
        // Index 0 is the frame layer and index 1 the sticker.
        assertEquals(List.of("wreth", "sticker"), tags());
        View card = editor.findViewById(R.id.cv_mainView);
        // The upper middle and the centre, where the tinted layers lie, are expected white, while
        // the corner shows something else.
        assertEquals(Color.WHITE, pixel(card, 0.5f, 0.1f));
        assertEquals(Color.WHITE, pixel(card, 0.5f, 0.5f));
        assertNotEquals(Color.WHITE, pixel(card, 0.02f, 0.02f));
    }

    @Test
    public void createOpensEditorWithTheDefaultDesign() {
        HighlightMakerActivity editor = create();
        AppDriver.run(1000);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_bg)).getDrawable());
        assertEquals(List.of("wreth", "sticker"), tags());
    }

    @Test
    public void tabsFillTheStripsAndAnItemTapReplacesThatLayer() {
        HighlightMakerActivity editor = create();
        AppDriver.run(1000);
        RecyclerView headers = editor.findViewById(R.id.rcv_category_header);
        RecyclerView items = editor.findViewById(R.id.rcv_category_icon);

        AppDriver.click(editor, R.id.cl_frame);
        // The frame tab lists two headers; tapping the second fills the item strip with its
        // frames.
        assertEquals(2, headers.getAdapter().getItemCount());
        headers.getChildAt(1).performClick();
        AppDriver.run(200);
        // The frame is kept so the test can check that a tapped item replaces it in place: the
        // tags stay the same while the object changes.
        Sticker oldFrame = StickerView.mStickers.get(0);
        items.getChildAt(2).performClick();
        assertEquals(List.of("wreth", "sticker"), tags());
        assertNotSame(oldFrame, StickerView.mStickers.get(0));

        AppDriver.click(editor, R.id.cl_shape);
        // A shape is a new type, so it is appended after the existing layers.
        items.getChildAt(0).performClick();
        assertEquals(List.of("wreth", "sticker", "shape"), tags());

        AppDriver.click(editor, R.id.cl_back);
        // The background tab lists six headers. Changing the item changes the corner pixel, where
        // the background shows.
        assertEquals(6, headers.getAdapter().getItemCount());
        View card = editor.findViewById(R.id.cv_mainView);
        int before = pixel(card, 0.02f, 0.02f);
        items.getChildAt(3).performClick();
        AppDriver.run(1000);
        assertNotEquals(before, pixel(card, 0.02f, 0.02f));
    }

    @Test
    public void aTouchPicksTheStickerUnderTheFingerAndADragMovesIt() {
        HighlightMakerActivity editor = create();
        AppDriver.run(1000);
        StickerView view = editor.findViewById(R.id.stickerView);
        // Index 1 is the sticker, which addSticker fitted and centred, so the view's centre lies
        // inside it.
        Sticker sticker = StickerView.mStickers.get(1);
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        assertTrue(sticker.contains(cx, cy));
        // ACTION_DOWN searches from the topmost sticker, and each ACTION_MOVE shifts the picked
        // sticker by the distance since the last event, here 60 px to the right.
        touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        touch(view, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(view, MotionEvent.ACTION_UP, cx + 60, cy);
        assertTrue(sticker.contains(cx + 60, cy));
        // After the drag, the shifted point is expected to hit the sticker and the old centre not
        // to.
        assertFalse(sticker.contains(cx, cy));
    }

    @Test
    public void textScreenReturnsTheTextInItsFontAndColourAndTheEditorAddsIt() {
        HighlightMakerActivity editor = create();
        AppDriver.run(1000);
        AppDriver.click(editor, R.id.cl_text);
        // The screen is started for a result, so its intent is taken from the shadow and used to
        // build the activity directly.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddTextStickerActivity text = Robolectric.buildActivity(AddTextStickerActivity.class, request).setup().get();
        AppDriver.run(200);

        RecyclerView fonts = text.findViewById(R.id.rcv_fonts);
        assertEquals(2, fonts.getAdapter().getItemCount());
        EditText input = text.findViewById(R.id.et_text);
        Typeface first = input.getTypeface();
        fonts.getChildAt(1).findViewById(R.id.tv_font_name).performClick();
        // Tapping the second font name is expected to switch the input's typeface.
        assertNotSame(first, input.getTypeface());

        ColorPickerView picker = pickColour(text, R.id.cv_done);

        // The surrounding spaces are expected to be trimmed in the returned "txt" extra.
        input.setText("  Travel ");
        AppDriver.click(text, R.id.iv_done);
        assertTrue(text.isFinishing());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Travel", result.getStringExtra("txt"));
        // The second list item is expected to come back as fontPosition 2.
        assertEquals(2, result.getIntExtra("fontPosition", 0));
        assertEquals(picker.getSelectedColor(), result.getIntExtra("textColor", 0));
        // -1 is Color.WHITE, so the picked colour must differ from white.
        assertNotEquals(-1, picker.getSelectedColor());

        // Feeding the result back adds a TextSticker tagged "text_" followed by the font position.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(List.of("wreth", "sticker", "text_2"), tags());
        assertTrue(StickerView.mStickers.get(2) instanceof TextSticker);
    }

    @Test
    public void textScreenKeepsTheColourOnCancelAndRefusesBlankText() {
        // The screen is built without the editor's request intent.
        AddTextStickerActivity text = Robolectric.buildActivity(AddTextStickerActivity.class).setup().get();
        // Cancel is expected to keep the starting colour, which the result later shows as -1.
        pickColour(text, R.id.cv_cancel);

        ((EditText) text.findViewById(R.id.et_text)).setText("   ");
        AppDriver.click(text, R.id.iv_done);
        // Text made only of spaces is refused with a toast and leaves the screen open.
        assertEquals("Please enter some text.", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.et_text)).setText("Hi");
        AppDriver.click(text, R.id.iv_done);
        assertEquals(-1, shadowOf(text).getResultIntent().getIntExtra("textColor", 0));
    }

    @Test
    public void backInTheEditorAsksAndYesClosesItAndClearsTheStickers() {
        HighlightMakerActivity editor = create();
        AppDriver.run(1000);
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming is expected to finish the editor and empty the shared sticker list.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
        assertTrue(editor.isFinishing());
        assertTrue(StickerView.mStickers.isEmpty());
    }
}
