/*
 * These tests cover the playlist screens: adding a track to a picked playlist or to the ""
 * favorite list, creating playlists, moving a playlist track elsewhere, and the menu that routes a
 * track to each screen. Screens are started with the track as EXTRA_TRACK. Outcomes are checked
 * through result codes, toasts and direct provider queries. Activities that a screen starts are
 * built by hand from the intents that Robolectric records, and results are fed back with
 * receiveResult.
 */
package callelia.zzzmusicplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import callelia.zzzmusicplayer.videoplayer.db.MyProvider;
import callelia.zzzmusicplayer.videoplayer.db.MySql;
import callelia.zzzmusicplayer.videoplayer.model.Track;

public class PlaylistScreensTest extends AppTestBase {

    /**
     * Every screen here receives the video as the Parcelable EXTRA_TRACK.
     */
    private Activity start(Class<? extends Activity> screen, Track track) {
        Intent intent = new Intent(context, screen);
        return Robolectric.buildActivity(screen, intent.putExtra("EXTRA_TRACK", track)).setup().get();
    }

    /**
     * Reads titles straight from the provider in cursor order, bypassing the screens; a playlist
     * without rows yields an empty list.
     */
    private List<String> tracksOf(String playlistName) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(MyProvider.TRACK_URI, null, "playlist_name=?",
                new String[]{playlistName}, null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(c.getColumnIndex("track_name")));
            }
        }
        return titles;
    }

    /** Picks the list's first playlist and waits for the screen to finish. */
    private static void pickFirst(Activity screen) throws Exception {
        // The list must hold exactly one row, and the click passes that row's view, position 0 and
        // its id, as a tap would.
        ListView list = (ListView) screen.findViewById(R.id.grid);
        waitUntil(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        waitUntil(screen::isFinishing);
    }

    @Test
    public void addsToPickedPlaylistOrFavoriteOnce() throws Exception {
        // Road is the only named playlist, so pickFirst picks it.
        MySql.createPlaylist(context, "Road");
        Activity screen = start(MoveToPlaylistActivity.class, video("Beach"));
        pickFirst(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Beach added", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Beach"), tracksOf("Road"));

        Activity favorite = start(MoveToPlaylistActivity.class, video("Beach"));
        // The ok button adds the track to the "" favorite list instead of a listed playlist.
        favorite.findViewById(R.id.ok).performClick();
        waitUntil(favorite::isFinishing);
        assertEquals(List.of("Beach"), tracksOf(""));

        // A second add to Road must be refused with RESULT_CANCELED and a toast, leaving Road with
        // one row.
        Activity again = start(MoveToPlaylistActivity.class, video("Beach"));
        pickFirst(again);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals("Beach is already there", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Beach"), tracksOf("Road"));
    }

    @Test
    public void newPlaylistFromBothScreensOnceByName() throws Exception {
        // Each screen uses its own class name as the playlist name, so the second screen's first
        // attempt meets no clash.
        for (Class<? extends Activity> screenClass : List.of(MoveToPlaylistActivity.class,
                MoveToOtherPlaylistActivity.class)) {
            Activity screen = start(screenClass, video("Beach"));
            ListView list = (ListView) screen.findViewById(R.id.grid);
            String name = screenClass.getSimpleName();
            for (int time = 0; time < 2; time++) {
                // Resetting before each attempt makes the toast checked after the loop come from
                // the second attempt.
                ShadowToast.reset();
                screen.findViewById(R.id.newButton).performClick();
                // The playlist maker is built from the recorded request, and its result code and
                // intent are handed back to the screen.
                ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
                Activity maker = Robolectric.buildActivity(MakePlaylistActivity.class, request.intent).setup().get();
                ((EditText) maker.findViewById(R.id.name)).setText(name);
                maker.findViewById(R.id.ok).performClick();
                shadowOf(screen).receiveResult(request.intent, shadowOf(maker).getResultCode(),
                        shadowOf(maker).getResultIntent());
                // After each attempt the list must show the name; after the second it must still
                // hold it just once.
                waitUntil(() -> titles(list).contains(name));
            }
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // Repeating a name fails with the playlist_created_fail message.
            assertEquals(screen.getString(R.string.playlist_created_fail), ShadowToast.getTextOfLatestToast());
            assertEquals(1, titles(list).stream().filter(name::equals).count());
        }
    }

    @Test
    public void movesPlaylistTrackToPickedPlaylist() throws Exception {
        MySql.createPlaylist(context, "Road");
        MySql.addToPlaylist(context, video("Beach"), "");
        MySql.addToPlaylist(context, video("Alps"), "");
        Track beach;
        // The track is built from the stored row through initTrack, so it describes Beach as it
        // sits in the "" playlist, which the move takes as its source.
        try (Cursor c = context.getContentResolver().query(MyProvider.TRACK_URI, null, "track_name='Beach'", null, null)) {
            c.moveToFirst();
            beach = MySql.initTrack(c);
        }
        Activity screen = start(MoveToOtherPlaylistActivity.class, beach);
        pickFirst(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Beach moved to Road", ShadowToast.getTextOfLatestToast());
        // The move removes Beach from "", leaving Alps, and adds it to Road.
        assertEquals(List.of("Alps"), tracksOf(""));
        assertEquals(List.of("Beach"), tracksOf("Road"));

        // A playlist that has the video already refuses it.
        MySql.addToPlaylist(context, video("Beach"), "");
        // Moving back into "" fails and returns false once Beach is already there again.
        assertFalse(MySql.moveToPlaylist(context, beach, ""));
    }

    @Test
    public void menuOpensTheScreenForTheTrack() {
        // Each case holds the favorite flag, the button to click and the screen class it must
        // start.
        Object[][] cases = {
                {false, R.id.addToPlaylist, MoveToPlaylistActivity.class},
                {true, R.id.moveToOtherPlaylist, MoveToOtherPlaylistActivity.class},
                {true, R.id.sortPlaylist, SortPlaylistActivity.class},
                {false, R.id.play, PlayerActivity.class},
        };
        for (Object[] c : cases) {
            Intent intent = new Intent(context, MenuActivitymain.class).putExtra("EXTRA_TRACK", video("Beach"))
                    .putExtra("EXTRA_IS_FAVORITE", (Boolean) c[0]).putExtra("EXTRA_PLAYLIST_NAME", "Road");
            Activity menu = Robolectric.buildActivity(MenuActivitymain.class, intent).setup().get();
            // A favorite menu shows move-to-other and hides add-to-playlist; a non-favorite menu
            // does the reverse.
            assertEquals(c[0], menu.findViewById(R.id.moveToOtherPlaylist).isShown());
            assertEquals(!(Boolean) c[0], menu.findViewById(R.id.addToPlaylist).isShown());
            menu.findViewById((Integer) c[1]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), started.getComponent().getClassName());
            assertEquals("Beach", ((Track) started.getParcelableExtra("EXTRA_TRACK")).getName());
            // Only the sort intent carries the playlist name, "Road"; the other intents have none.
            assertEquals(c[2] == SortPlaylistActivity.class ? "Road" : null, started.getStringExtra("EXTRA_PLAYLIST_NAME"));
        }
    }
}
