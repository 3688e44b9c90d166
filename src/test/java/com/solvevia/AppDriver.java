package com.solvevia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.solvevia.activities.SplashScreenActivity;
import com.solvevia.stubs.MediaStoreProvider;
import com.solvevia.support.Statics;
import com.solvevia.views.StickerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Drives the app in Robolectric as a user would: from the launcher, with the host stand-ins
 * registered, letting the clock and the app's background threads run.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Gives the app an empty external storage under target/, the same folder for every start (as
     * on a device, its public folders lie inside it), registers the media provider stand-in,
     * starts the splash and lets its 2 s run out; returns the home screen that the splash starts.
     */
    public static Activity start() {
        // A fixed folder, cleared below, so saved images from an earlier start never show in this
        // one.
        Path storage = Paths.get("target", "tmp", "storage").toAbsolutePath();
        try (Stream<Path> files = Files.walk(storage)) {
            // Reverse order deletes children before their folders, since File.delete removes only
            // an empty folder.
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException ignored) {
            // nothing to clear yet
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // These lists are static and outlive a test in the same JVM. They are cleared so each
        // start sees the app fresh.
        Statics.MAIN_CATEGORY_MODEL.clear();
        StickerView.mStickers.clear();
        // Registered before the splash, so the app's MediaStore calls reach it from the start.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        run(2000);
        return next(splash);
    }

    /**
     * Runs the activity that the given one started last, up to resumed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // This is null when nothing was started, and the next line then throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Gives the new screen 600 ms for its first posts and loads.
            run(600);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main thread's clock run for the given time, giving background threads (AsyncTask,
     * Glide) the chance to post their results.
     */
    public static void run(long millis) {
        // Steps of 50 ms, with a short real sleep so other threads can post between steps. t <=
        // millis adds a step: run(100) idles 3 x 50 = 150 ms.
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever the last sleep let threads post, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets work posted by the click run.
        run(100);
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Draws the view, as it shows now, into a new bitmap of its size.
     */
    public static Bitmap draw(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static File screenshot(Activity activity, String name) throws IOException {
        Bitmap bitmap = draw(activity.getWindow().getDecorView());
        // The path is relative to the working directory, and the target folder must already exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
