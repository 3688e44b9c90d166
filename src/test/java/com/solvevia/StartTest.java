/*
 * Robolectric test that the start lands on the home screen and that its category list shows five
 * named rows, each with its tiles.
 */
package com.solvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvevia.activities.MainHomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWhichListsTheFiveCategoriesEachWithTiles() {
        Activity home = AppDriver.start();
        assertTrue(home instanceof MainHomeScreenActivity);
        // Runs the driver for 6000 before the list is read, so its rows are laid out.
        AppDriver.run(6000);

        RecyclerView list = home.findViewById(R.id.rcv_category);
        String[] names = {"ChalkBoard", "ColorFull", "Gold", "Marble", "Emoji"};
        // getChildCount counts only the rows laid out, so all five must fit on screen at once.
        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_title_category)).getText().toString());
            // Each row shows one tile a file of its sticker folder (four placeholders), at most ten.
            assertEquals(4, ((RecyclerView) list.getChildAt(i).findViewById(R.id.rcv_sub_items)).getChildCount());
        }
    }
}
