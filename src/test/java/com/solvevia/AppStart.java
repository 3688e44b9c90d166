package com.solvevia;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run in Robolectric from its launcher: prints what the home screen lists once
 * its rows have filled and writes a picture of it to target/home.png. Run it with
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity home = AppDriver.start();
        // Rows arrive about one a second, five in all, so 6.5 s lets every row appear.
        AppDriver.run(6500);
        RecyclerView list = home.findViewById(R.id.rcv_category);
        // Counts only children currently laid out, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_title_category);
            RecyclerView tiles = list.getChildAt(i).findViewById(R.id.rcv_sub_items);
            System.out.println(name.getText() + ": " + tiles.getChildCount() + " tiles");
        }
        System.out.println("Screen: " + AppDriver.screenshot(home, "home").getAbsolutePath());
    }
}
