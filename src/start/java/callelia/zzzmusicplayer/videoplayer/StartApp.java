/*
 * Boots the app inside Robolectric with a media-store stub that is filled from a tab-separated
 * file. It then drives the launcher activity until the Videos grid has rows, prints each row's
 * title, time and date, and draws the window into a PNG.
 */
package callelia.zzzmusicplayer.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import callelia.zzzmusicplayer.videoplayer.stubs.MediaStoreStub;

/**
 * Starts the app under Robolectric, its host here; not a test, and left out of the test run.
 * Run: mvn -q test -Dtest=StartApp [-Dvideos=FILE]. It fills the media store stand-in from a file
 * of videos, one a line: title, path, duration in ms, date added in s, folder, separated by tabs.
 * Then it starts the launcher activity, prints the rows of the Videos page and saves the screen as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registered under the media store's authority, so the app's MediaStore queries reach the
        // stub.
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        // Requires -Dvideos; without the property the path is null and reading fails.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("videos")), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] field = line.split("\t");
            // Blank or short lines, such as trailing empty lines, are skipped; fields after the
            // fifth are ignored.
            if (field.length < 5) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, field[0]);
            values.put(MediaStore.Video.Media.DATA, field[1]);
            // Trimmed before parsing, so stray spaces are allowed; any non-numeric value throws
            // and ends the run.
            values.put(MediaStore.Video.Media.DURATION, Long.parseLong(field[2].trim()));
            values.put(MediaStore.Video.Media.DATE_ADDED, Long.parseLong(field[3].trim()));
            // The folder name's hashCode stands as the folder id, so lines that share a folder,
            // e.g. two in "Movies", share an id.
            values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(field[4].hashCode()));
            values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, field[4]);
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        // The launcher activity is whichever one the manifest marks, found by name at run time.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        long end = System.currentTimeMillis() + 10000;
        // Loaders deliver asynchronously, so the main looper is run until the grid has a non-empty
        // adapter, for at most 10 seconds.
        while ((grid.getAdapter() == null || grid.getAdapter().isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A short pause lets work posted to the main looper from other threads arrive, and the
        // idle runs it before the screen is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = grid.getAdapter();
        // A grid that never got an adapter prints 0 rows.
        int rows = adapter == null ? 0 : adapter.getCount();
        System.out.println("Videos page: " + rows + " rows");
        for (int i = 0; i < rows; i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = adapter.getView(i, null, grid);
            System.out.println(text(row, R.id.title) + " | " + text(row, R.id.time) + " | "
                    + text(row, R.id.titlePublishedAt));
        }

        View screen = activity.getWindow().getDecorView();
        // Sized to the window, which follows the w360dp-h640dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; the stream is closed even if compressing fails.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/screen.png");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
