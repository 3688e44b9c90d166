/*
 * Robolectric tests of the home screen. They cover rows added one per second behind a wait dialog,
 * and a category grid whose tiles open the editor. They also cover the drawer's share, rate and
 * how-to-use entries, the exit dialog, and the storage permission flow with its fallback to the
 * settings screen. Each test starts from AppDriver.start and moves the clock with AppDriver.run.
 * Dialogs and started intents are read from Robolectric's shadows.
 */
package com.solvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvevia.activities.AllItemsActivity;
import com.solvevia.activities.HighlightMakerActivity;
import com.solvevia.activities.HowToUseActivity;
import com.solvevia.activities.MainHomeScreenActivity;
import com.solvevia.activities.SplashScreenActivity;
import com.solvevia.views.StickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * These are the permissions the create button requests, in the order that the results passed
     * to onRequestPermissionsResult follow.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void rowsFillOneASecondBehindAWaitDialogAndMoreOpensTheCategoryGrid() {
        Activity home = AppDriver.start();
        RecyclerView list = home.findViewById(R.id.rcv_category);
        // The latest dialog right after start is the wait dialog shown while rows load.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait...", shadowOf((android.app.ProgressDialog) wait).getMessage().toString());
        // Some rows may already exist, since AppDriver.next ran 600 ms once the home screen
        // started.
        int before = list.getAdapter().getItemCount();
        List<Integer> inserted = new ArrayList<>();
        // Records where each insert starts, to check that each row is announced at its own index.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        AppDriver.run(1000);
        // One more second of clock is expected to add exactly one row.
        assertEquals(before + 1, list.getAdapter().getItemCount());
        AppDriver.run(5000);
        assertEquals(5, list.getAdapter().getItemCount());
        // Each row is reported where it was added: the last one at index 4.
        assertEquals(5 - before, inserted.size());
        // For example, if one row existed before, four inserts follow and the last starts at index
        // 4.
        assertEquals(4, (int) inserted.get(inserted.size() - 1));
        // The wait dialog is expected to close once the fifth row is in.
        assertFalse(wait.isShowing());

        // The third row is expected to be Gold, whose grid has four columns and four items.
        list.getChildAt(2).findViewById(R.id.tv_more).performClick();
        AllItemsActivity all = AppDriver.next(home);
        assertEquals("Gold", ((TextView) all.findViewById(R.id.categoryName)).getText().toString());
        RecyclerView grid = all.findViewById(R.id.rcv_sub_items);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        // A tile of the grid opens the editor with that tile's frame and sticker.
        grid.getChildAt(1).performClick();
        HighlightMakerActivity editor = AppDriver.next(all);
        // The editor is expected to open with the tile's frame and sticker as its two layers.
        assertEquals(2, StickerView.mStickers.size());
    }

    @Test
    public void aHomeClosedWhileFillingLeavesNoDialogAndARelaunchShowsEachCategoryOnce() {
        AppDriver.start();
        // A second home screen is built directly, so the test holds its controller and can close
        // it in the middle of filling.
        ActivityController<MainHomeScreenActivity> closed = Robolectric.buildActivity(MainHomeScreenActivity.class).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        RecyclerView rows = closed.get().findViewById(R.id.rcv_category);
        AppDriver.run(1500);
        closed.pause().stop().destroy();
        // Destroying the screen is expected to dismiss its dialog and stop rows arriving, so the
        // count stays the same after five more seconds.
        assertFalse(wait.isShowing());
        int filled = rows.getAdapter().getItemCount();
        AppDriver.run(5000);
        assertEquals(filled, rows.getAdapter().getItemCount());

        // The launcher starts the splash again in the same process.
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppDriver.run(2000);
        Activity home = AppDriver.next(splash);
        AppDriver.run(6000);
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.rcv_category)).getAdapter().getItemCount());
    }

    /**
     * Lets the package manager resolve VIEW intents of this scheme, as an installed app would.
     */
    private static void installViewerFor(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        // The viewer is registered for this exact intent, so resolving that VIEW intent finds a
        // handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /**
     * Draws the drawer's frames until its slide has run out.
     */
    private static void slide(DrawerLayout drawer) {
        View root = drawer.getRootView();
        // DrawerLayout advances its slide as the view is drawn, so the test draws the frames
        // instead of only moving the clock. 60 frames of 16 ms cover about a second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            root.draw(canvas);
            AppDriver.run(16);
        }
    }

    @Test
    public void drawerSharesRatesAndOpensHowToUse() {
        Activity home = AppDriver.start();
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        AppDriver.click(home, R.id.ic_drawer);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        AppDriver.click(home, R.id.cl_share);
        // Sharing goes through a chooser, and the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
        // The shared text is expected to carry the app name and a store link with the package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.solvevia"));

        // No store app: the web page; with one: the market link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, an intent that nothing resolves cannot be started. Only the
        // https viewer is installed here, so the web link is the one that opens.
        installViewerFor("https://play.google.com/store/apps/details?id=com.solvevia");
        AppDriver.click(home, R.id.cl_rate);
        assertEquals("https", shadowOf(home).getNextStartedActivity().getData().getScheme());
        // Once a market handler exists, the market link is expected to be chosen.
        installViewerFor("market://details?id=com.solvevia");
        AppDriver.click(home, R.id.cl_rate);
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        AppDriver.click(home, R.id.cl_how_to_use);
        HowToUseActivity howToUse = AppDriver.next(home);
        AppDriver.click(howToUse, R.id.ic_header_back);
        // The header's back icon is expected to finish the help screen.
        assertTrue(howToUse.isFinishing());
        // The help button opens it at once, since no interstitial is ever filled.
        home.findViewById(R.id.ic_how_to_use).performClick();
        assertEquals(HowToUseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppDriver.click(home, R.id.ic_drawer);
        slide(drawer);
        // The home entry closes the drawer. After the slide, isDrawerVisible being false means the
        // drawer has fully left the screen, which is stricter than being not open.
        AppDriver.click(home, R.id.cl_home);
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void backAtHomeAsksToExitWithNoYesAndRate() {
        Activity home = AppDriver.start();
        home.onBackPressed();
        // The negative button is expected to keep the app open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.run(100);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Activity checks are off in this test, so the neutral button's market link is started
        // even with no store app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.run(100);
        assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

        home.onBackPressed();
        // The positive button is expected to finish the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedForAgainAfterADenialAndSettingsAfterAPermanentOne() {
        MainHomeScreenActivity home = (MainHomeScreenActivity) AppDriver.start();
        AppDriver.click(home, R.id.cl_create);
        // Without a grant, create is expected to start only the permission request, with request
        // code 0, and nothing after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, shadowOf(home).getLastRequestedPermission().requestCode);

        PackageManager packageManager = home.getPackageManager();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // With a rationale to show, a denial is expected to lead to a new request.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        Object first = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(0, STORAGE, denied);
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());

        // No rationale after a denial is how a permanent denial appears. The app is then expected
        // to offer a dialog whose positive button opens this app's details screen in Settings.
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        shadowOf(packageManager).setShouldShowRequestPermissionRationale(STORAGE[1], false);
        home.onRequestPermissionsResult(0, STORAGE, denied);
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.run(100);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.solvevia", intent.getDataString());
    }
}
