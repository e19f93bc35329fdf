/*
 * These Robolectric tests drive the main video screen through its grid, spinner pages, search box,
 * layout toggle and the menu-to-player flow. Each test seeds data first, either as media store
 * rows through addVideo or as playlist rows through MySql. It then builds the activity and polls
 * with waitUntil until the views reach the expected state. Screens that the app starts are
 * recorded rather than launched, so the tests build each follow-up activity by hand from the
 * recorded intent.
 */
package callelia.zzzmusicplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import callelia.zzzmusicplayer.videoplayer.db.MySql;

public class MainActivityTest extends AppTestBase {

    @Test
    public void videosPageShowsMediaStoreRows() throws Exception {
        // The second argument is a duration in milliseconds: 125000 ms is 125 s, which the second
        // row shows as 2:05.
        addVideo("Beach", 125000, 1700000000);
        // 3661000 ms is 3661 s, or 1 h 1 min 1 s, shown as 1:01:01, and 1600000000 seconds after
        // the epoch falls on 2020-09-13, the expected date.
        addVideo("Alps", 3661000, 1600000000);
        GridView grid = (GridView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.grid);
        // The test polls rather than asserting at once, and the list comparison also pins the row
        // order, with Alps before Beach.
        waitUntil(() -> titles(grid).equals(List.of("Alps", "Beach")));
        assertEquals("Duratation: 1:01:01", text(grid, 0, R.id.time));
        assertEquals("Date: 2020-09-13", text(grid, 0, R.id.titlePublishedAt));
        assertEquals("Duratation: 2:05", text(grid, 1, R.id.time));
    }

    @Test
    public void spinnerPagesShowPlaylistsAndLastViewed() throws Exception {
        MySql.createPlaylist(context, "Road");
        MySql.addToPlaylist(context, video("Beach"), "");
        MySql.addToPlaylist(context, video("Alps"), "Road");
        MySql.addToLastView(context, video("Sea"));
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // With one named playlist the spinner offers four pages. Page 0 is not checked here, so
        // expected[0] is null and the loop starts at 1.
        waitUntil(() -> spinner.getCount() == 4);
        String[] expected = {null, "Beach", "Sea", "Alps"};
        for (int page = 1; page < 4; page++) {
            spinner.setSelection(page);
            List<String> rows = List.of(expected[page]);
            waitUntil(() -> titles(grid).equals(rows));
        }
        // On a playlist page the time view holds the bare duration, without the "Duratation: "
        // prefix that the videos page uses.
        assertEquals("2:05", text(grid, 0, R.id.time));
        MySql.createPlaylist(context, "Hikes");
        // Creating a playlist while page 3 is shown must add a fifth spinner entry without moving
        // the selection off page 3.
        waitUntil(() -> spinner.getCount() == 5 && spinner.getSelectedItemPosition() == 3);
    }

    @Test
    public void searchSuggestsMatchingTitlesAndPickShowsThem() throws Exception {
        addVideo("Beach", 1000, 1700000000);
        addVideo("Alps", 1000, 1700000000);
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.search);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        waitUntil(() -> titles(grid).size() == 2);
        // "zz" matches neither title, so the suggestion adapter must empty; "eac" matches inside
        // "Beach" only, so exactly one suggestion remains.
        search.setText("zz");
        waitUntil(() -> search.getAdapter().getCount() == 0);
        search.setText("eac");
        waitUntil(() -> search.getAdapter().getCount() == 1);
        // The popup must be showing before setListSelection, so that performCompletion has a
        // selected suggestion to copy into the box.
        search.showDropDown();
        waitUntil(search::isPopupShowing);
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("Beach", search.getText().toString());
        // Completing the suggestion must also filter the grid down to the picked title.
        waitUntil(() -> titles(grid).equals(List.of("Beach")));
    }

    @Test
    public void toggleMakesRowsGrid() throws Exception {
        addVideo("Beach", 1000, 1700000000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GridView list = (GridView) controller.get().findViewById(R.id.grid);
        waitUntil(() -> titles(list).size() == 1);
        // Before the toggle, each row is a horizontal LinearLayout.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) list.getChildAt(0)).getOrientation());
        shadowOf(controller.get()).clickMenuItem(R.id.layoutToggle);
        // The toggle replaces the grid with a new view instance, so the test waits on identity and
        // then looks the view up again; the old reference would still show the list layout.
        waitUntil(() -> controller.get().findViewById(R.id.grid) != list);
        GridView grid = (GridView) controller.get().findViewById(R.id.grid);
        waitUntil(() -> grid.getChildCount() == 1);
        assertEquals(2, grid.getNumColumns());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) grid.getChildAt(0)).getOrientation());
    }

    @Test
    public void playRecordsLastViewedOnceNewestFirst() throws Exception {
        addVideo("Beach", 1000, 1700000000);
        addVideo("Alps", 1000, 1700000000);
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        waitUntil(() -> grid.getChildCount() == 2);
        // Rows are played in the order 1, 0, 1, so row 1 is played last and twice.
        for (int row : new int[]{1, 0, 1}) {
            grid.getChildAt(row).findViewById(R.id.menuButton).performClick();
            Intent menuIntent = shadowOf(activity).getNextStartedActivity();
            // Robolectric records started activities without launching them, so each hop, menu and
            // then player, is built from the recorded intent.
            Activity menu = Robolectric.buildActivity(MenuActivitymain.class, menuIntent).setup().get();
            menu.findViewById(R.id.play).performClick();
            Robolectric.buildActivity(PlayerActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        }
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        // Page 2 is the last-viewed page, as in the spinner test. Beach, played last, leads the
        // list and appears only once.
        waitUntil(() -> titles(grid).equals(List.of("Beach", "Alps")));
    }

    @Test
    public void draggedOrderIsKeptOnOkOnly() throws Exception {
        // A, B and C go into the "" playlist, which the spinner shows on page 1.
        for (String title : new String[]{"A", "B", "C"}) {
            MySql.addToPlaylist(context, video(title), "");
        }
        Intent intent = new Intent(context, SortPlaylistActivity.class).putExtra("EXTRA_PLAYLIST_NAME", "");
        // The same drag runs twice, closed first with cancel and then with ok. moveItem(0, 2)
        // turns A, B, C into B, C, A; because cancel must not save, the second run starts again
        // from A, B, C.
        for (int button : new int[]{R.id.cancel, R.id.ok}) {
            Activity sort = Robolectric.buildActivity(SortPlaylistActivity.class, intent).setup().get();
            DragSortListView list = (DragSortListView) sort.findViewById(R.id.list);
            list.moveItem(0, 2);
            // Waiting for B at the top confirms that the move reached the view before the button
            // is pressed.
            waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().equals("B"));
            sort.findViewById(button).performClick();
        }
        // D, added after the save, must come after the saved order.
        MySql.addToPlaylist(context, video("D"), "");
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        // Only three pages exist because no named playlist is created here.
        waitUntil(() -> spinner.getCount() == 3);
        spinner.setSelection(1);
        waitUntil(() -> titles(grid).equals(List.of("B", "C", "A", "D")));
    }
}
