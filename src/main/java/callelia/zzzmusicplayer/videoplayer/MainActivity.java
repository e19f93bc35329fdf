/*
 * Runs the launcher screen, where the spinner picks which list fills the grid. onCreate starts
 * only the playlist loader. When it delivers, onLoadFinished builds the spinner's titles, and
 * setting that adapter fires onItemSelected, which calls showPage. showPage swaps in a fresh
 * adapter and restarts the page loader. onCreateLoader reads mPage to pick the page's query, so
 * mPage must be set before the restart. The search field queries titles as the user types, and
 * picking a suggestion reloads the Videos page with that title as the filter.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import callelia.zzzmusicplayer.videoplayer.adapter.FavoriteAdapter;
import callelia.zzzmusicplayer.videoplayer.adapter.LastViewAdapter;
import callelia.zzzmusicplayer.videoplayer.adapter.SearchCursorAdapter;
import callelia.zzzmusicplayer.videoplayer.adapter.SpinnerAdapter;
import callelia.zzzmusicplayer.videoplayer.adapter.VideoAdapter;
import callelia.zzzmusicplayer.videoplayer.db.MyProvider;

/**
 * The launcher: a spinner picks the page (Videos, Favorite, Last viewed, then each playlist), the
 * search field narrows the Videos page to the titles that contain its text.
 */
public class MainActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	/**
	 * Loader ids: one for the playlist names that fill the spinner, one for whatever page is
	 * showing.
	 */
	private static final int LOADER_PLAYLISTS = 1;
	private static final int LOADER_PAGE = 2;
	/**
	 * Spinner positions of the three fixed pages; playlists follow from position 3 on, in the
	 * playlist loader's _id order.
	 */
	private static final int PAGE_VIDEOS = 0;
	private static final int PAGE_FAVORITE = 1;
	private static final int PAGE_LAST_VIEWED = 2;
	/**
	 * Bound to titleArgs, so text "cat" becomes "%cat%" and matches any title containing it.
	 */
	private static final String TITLE_LIKE = MediaStore.Video.Media.TITLE + " LIKE ?";
	private static final String[] TRACK_FROM = { "track_name" };
	private static final int[] TRACK_TO = { R.id.title };

	private Spinner mSpinner;
	private AutoCompleteTextView mSearch;
	private GridView mGrid;
	private SimpleCursorAdapter mPageAdapter;
	private String[] mPageTitles;
	private int mPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mSpinner = (Spinner) findViewById(R.id.spinner);
		mSearch = (AutoCompleteTextView) findViewById(R.id.search);
		mGrid = (GridView) findViewById(R.id.grid);
		// One column in list mode, two for any other sLayout value.
		mGrid.setNumColumns(sLayout == 0 ? 1 : 2);
		mSpinner.setOnItemSelectedListener(this);

		SearchCursorAdapter searchAdapter = new SearchCursorAdapter(this, null, new String[]{}, new int[]{});
		// Each change of the typed text runs this query on the media store, and the adapter shows
		// the returned cursor as suggestions.
		searchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence text) {
				return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, TITLE_LIKE,
						titleArgs(text), MediaStore.Video.Media.TITLE);
			}
		});
		// The picked suggestion's title is what lands in the search field, and so what the Videos
		// loader filters on afterwards.
		searchAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
			@Override
			public CharSequence convertToString(Cursor cursor) {
				return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			}
		});
		mSearch.setAdapter(searchAdapter);
		mSearch.setOnItemClickListener(this);

		// The page loader does not start here; it waits for the first onItemSelected, which needs
		// the spinner adapter built from this loader's result.
		getLoaderManager().initLoader(LOADER_PLAYLISTS, null, this);
	}

	private static String[] titleArgs(CharSequence text) {
		return new String[]{ "%" + text + "%" };
	}

	private String playlistName(int page) {
		// Favorite is stored as the playlist named "", and positions from 3 on index mPageTitles,
		// e.g. page 3 is the first playlist.
		return page == PAGE_FAVORITE ? "" : mPageTitles[page];
	}

	private void showPage(int page) {
		mPage = page;
		int row = R.layout.row_video_list;
		if (page == PAGE_VIDEOS) {
			mPageAdapter = new VideoAdapter(this, row, null, new String[]{}, new int[]{});
		} else if (page == PAGE_LAST_VIEWED) {
			mPageAdapter = new LastViewAdapter(this, row, null, TRACK_FROM, TRACK_TO);
		} else {
			mPageAdapter = new FavoriteAdapter(this, row, null, TRACK_FROM, TRACK_TO, playlistName(page));
		}
		// The new adapter starts with no cursor; onLoadFinished swaps one in.
		mGrid.setAdapter(mPageAdapter);
		// Restart rather than init, so a new loader is made and onCreateLoader sees the new mPage.
		getLoaderManager().restartLoader(LOADER_PAGE, null, this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Skips a rebuild when the same page is selected again, as after onLoadFinished resets the
		// spinner; the null check lets the very first selection of page 0 through.
		if (position != mPage || mPageAdapter == null) {
			showPage(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * A picked search result: the Videos page with the titles that match it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// showPage is called directly because, when the spinner is already on Videos,
		// onItemSelected would skip the rebuild and the new search text would not be applied.
		mSpinner.setSelection(PAGE_VIDEOS);
		showPage(PAGE_VIDEOS);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == LOADER_PLAYLISTS) {
			return new CursorLoader(this, MyProvider.PLAYLIST_URI, null, null, null, "_id");
		}
		// An empty search field gives "%%", which matches every title.
		if (mPage == PAGE_VIDEOS) {
			return new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, TITLE_LIKE,
					titleArgs(mSearch.getText()), MediaStore.Video.Media.TITLE);
		}
		if (mPage == PAGE_LAST_VIEWED) {
			return new CursorLoader(this, MyProvider.LAST_VIEW_URI, null, null, null, "_id DESC");
		}
		// Favorite and every named playlist share this query, in dragged order.
		return new CursorLoader(this, MyProvider.TRACK_URI, null, "playlist_name=?",
				new String[]{ playlistName(mPage) }, MyProvider.TRACK_ORDER);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == LOADER_PAGE) {
			// The loader owns the cursor; swapCursor hands back the old one without closing it.
			mPageAdapter.swapCursor(cursor);
			return;
		}
		List<String> titles = new ArrayList<>();
		titles.add(getString(R.string.videos));
		titles.add(getString(R.string.favorite));
		titles.add(getString(R.string.last_viewed));
		// A redelivered cursor may already be past its rows, so reading restarts before the first
		// one.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(cursor.getColumnIndex("playlist_name")));
		}
		// getSelectedItemPosition is -1 before any selection; that becomes 0, the Videos page.
		int selected = Math.max(mSpinner.getSelectedItemPosition(), 0);
		mPageTitles = titles.toArray(new String[titles.size()]);
		mSpinner.setAdapter(new SpinnerAdapter(this, mPageTitles, SpinnerAdapter.PageType.VIDEOS));
		mSpinner.setSelection(selected);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Only the page cursor is held by an adapter; the playlist names were copied into
		// mPageTitles.
		if (loader.getId() == LOADER_PAGE) {
			mPageAdapter.swapCursor(null);
		}
	}
}
