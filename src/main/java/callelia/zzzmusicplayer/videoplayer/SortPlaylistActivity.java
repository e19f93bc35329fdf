/*
 * Loads a playlist's rows in their stored order into a drag-sort list. Ok writes the dragged order
 * back as positions.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;

import callelia.zzzmusicplayer.videoplayer.adapter.DragListAdapter;
import callelia.zzzmusicplayer.videoplayer.db.MyProvider;
import callelia.zzzmusicplayer.videoplayer.db.MySql;

/**
 * Sorts the playlist named by "EXTRA_PLAYLIST_NAME" by dragging its rows; ok stores the order.
 */
public class SortPlaylistActivity extends Activity implements View.OnClickListener {

	private DragListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_playlist);
		String playlistName = getIntent().getStringExtra("EXTRA_PLAYLIST_NAME");
		// The _id column is the row id that savePlaylistOrder later matches, and the stored order
		// is the starting order.
		Cursor cursor = getContentResolver().query(MyProvider.TRACK_URI, new String[]{"_id", "track_name", "stream"},
				"playlist_name=?", new String[]{playlistName}, MyProvider.TRACK_ORDER);
		adapter = new DragListAdapter(this, R.layout.row_drag, cursor, new String[]{}, new int[]{}, 0);
		((DragSortListView) findViewById(R.id.list)).setAdapter(adapter);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			// The ids in their dragged order become positions 0, 1, 2 and so on, so the next query
			// with TRACK_ORDER puts them in this order.
			MySql.savePlaylistOrder(getApplicationContext(), adapter.getDragModel());
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor was queried directly, not through a loader, so closing it is this activity's
		// job.
		adapter.getCursor().close();
	}
}
