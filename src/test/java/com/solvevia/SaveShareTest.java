/*
 * Robolectric tests of saving a card and of the My Work screen that lists saved images. The first
 * test builds a card from home, confirms the save dialog, and checks that the file written under
 * Statics.FULL_IMAGE_PATH is a JPEG of the drawn card, that the share tap sends it through a
 * content URI, and that My Work then lists one item. The other two tests seed that folder or leave
 * it empty, then check what My Work shows, its order, and which path a tap passes on.
 */
package com.solvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvevia.activities.HighlightMakerActivity;
import com.solvevia.activities.MyWorkActivity;
import com.solvevia.activities.ShareImageActivity;
import com.solvevia.support.Statics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

/**
 * Native graphics mode gives the drawn card and the decoded file real pixels to compare; without
 * it the pixel checks below have nothing to measure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton after each test, so no test inherits image loading state from
        // the one before it.
        Glide.tearDown();
    }

    /**
     * Every test starts here, so storage is granted before any file under the image folder is read
     * or written.
     */
    private static Activity home() {
        Activity home = AppDriver.start();
        AppDriver.grantStorage();
        return home;
    }

    @Test
    public void saveWritesTheCardThatMyWorkListsAndShareSends() {
        Activity home = home();
        AppDriver.click(home, R.id.cl_create);
        HighlightMakerActivity editor = AppDriver.next(home);
        AppDriver.run(1000);

        AppDriver.click(editor, R.id.ic_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(1000);
        ShareImageActivity share = AppDriver.next(editor);
        AppDriver.run(1000);

        // The share screen receives the saved file's path in its "path" extra, and the file must
        // sit directly in the image folder.
        File saved = new File(share.getIntent().getStringExtra("path"));
        assertEquals(new File(Statics.FULL_IMAGE_PATH), saved.getParentFile());
        View card = editor.findViewById(R.id.cv_mainView);
        Bitmap drawn = AppDriver.draw(card);
        // The file holds JPEG data, as its name and type say: the card's pixels within JPEG's loss.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap file = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        for (float f : new float[]{0.1f, 0.3f, 0.5f}) {
            // Samples three points on the diagonal; with a width of 1000 they are (100,100),
            // (300,300) and (500,500).
            int x = (int) (f * drawn.getWidth());
            int expected = drawn.getPixel(x, x);
            int actual = file.getPixel(x, x);
            for (int shift = 0; shift < 24; shift += 8) {
                // Shifts 0, 8 and 16 select blue, green and red; alpha is not compared. Each
                // channel may differ by 4, so an expected green of 102 passes at 100 but fails at
                // 97.
                assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 4);
            }
        }
        assertEquals(View.GONE, share.findViewById(R.id.progressBar).getVisibility());

        AppDriver.click(share, R.id.iv_share);
        // The share tap starts a chooser whose EXTRA_INTENT is the send intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.solvevia.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(saved.getName()));

        AppDriver.click(home, R.id.cl_myWork);
        MyWorkActivity myWork = AppDriver.next(home);
        RecyclerView grid = myWork.findViewById(R.id.rcv_creations);
        // Exactly one item: the card saved above.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * Clicks the grid child at the given index and returns the "path" extra of the activity that
     * the click started.
     */
    private static String tapped(MyWorkActivity myWork, int position) {
        RecyclerView grid = myWork.findViewById(R.id.rcv_creations);
        grid.getChildAt(position).performClick();
        AppDriver.run(100);
        return shadowOf(myWork).getNextStartedActivity().getStringExtra("path");
    }

    @Test
    public void myWorkListsOnlyImagesNewestFirstAndATapSharesThatFile() throws IOException {
        Activity home = home();
        File folder = new File(Statics.FULL_IMAGE_PATH);
        folder.mkdirs();
        // Only the three lower-case image extensions are expected in the list; notes.txt and
        // old.JPG are not counted. The files are created together, and the order asserted follows
        // the stamps in their names, putting the .png first and the .jpeg last.
        for (String name : new String[]{"20240101_120000.jpg", "20250101_120000.png", "20230101_120000.jpeg", "notes.txt", "old.JPG"}) {
            new File(folder, name).createNewFile();
        }
        AppDriver.click(home, R.id.cl_myWork);
        MyWorkActivity myWork = AppDriver.next(home);
        assertEquals(3, ((RecyclerView) myWork.findViewById(R.id.rcv_creations)).getAdapter().getItemCount());
        assertEquals(new File(folder, "20250101_120000.png").getAbsolutePath(), tapped(myWork, 0));
        assertEquals(new File(folder, "20230101_120000.jpeg").getAbsolutePath(), tapped(myWork, 2));
    }

    @Test
    public void myWorkWithoutSavedImagesShowsTheEmptyText() {
        Activity home = home();
        AppDriver.click(home, R.id.cl_myWork);
        MyWorkActivity myWork = AppDriver.next(home);
        // With nothing saved, the empty picture shows and the grid is hidden.
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.iv_noPhoto).getVisibility());
        assertEquals(View.GONE, myWork.findViewById(R.id.rcv_creations).getVisibility());
    }
}
