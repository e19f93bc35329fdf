/*
 * Shared setup for Robolectric tests. Each test gets the stub media store and list layout. It also
 * gets helpers that add videos, build matching Tracks, read row text from a list, and run the main
 * looper until a condition holds.
 */
package callelia.zzzmusicplayer.videoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import callelia.zzzmusicplayer.videoplayer.model.Track;
import callelia.zzzmusicplayer.videoplayer.stubs.MediaStoreStub;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context context;

    @Before
    public void setUpMediaStore() {
        context = RuntimeEnvironment.getApplication();
        // Registered before each test, so every test starts with the stub's video set.
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        // sLayout is static and the layout toggle changes it, so it is put back to list mode for
        // every test.
        BaseActivity.sLayout = 0;
    }

    protected void addVideo(String title, long durationMs, long dateAddedS) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        // The path follows the title the same way video() does, so a Track from video("a") has the
        // stream of the row added by addVideo("a", ...).
        values.put(MediaStore.Video.Media.DATA, "/sdcard/" + title + ".mp4");
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAddedS);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The result has no id, so it matches no stored row by id.
     */
    static Track video(String title) {
        Track track = new Track();
        track.setTitle(title);
        track.setPath("/sdcard/" + title + ".mp4");
        track.setDuration("2:05");
        return track;
    }

    static String text(AbsListView list, int position, int id) {
        // Builds the row with a null convertView and reads the TextView with the given id.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            titles.add(text(list, i, R.id.title));
        }
        return titles;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper runs before each check, so posted loader results are applied before the
            // condition is read; after five seconds the assertion fails the test.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
