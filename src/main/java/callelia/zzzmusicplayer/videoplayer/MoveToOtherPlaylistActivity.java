/*
 * Lists the playlists served by the playlist content URI and moves the track from the launching
 * intent into the one the user taps. A CursorLoader fills the list. A tap runs
 * MySql.moveToPlaylist on a worker thread, then posts back through the main-thread handler to show
 * a toast, set the result and finish. The new-playlist button starts MakePlaylistActivity for a
 * result. A returned name is created with MySql.createPlaylist off the main thread, and the loader
 * is then restarted so the new playlist shows up in the list.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import callelia.zzzmusicplayer.videoplayer.db.MyProvider;
import callelia.zzzmusicplayer.videoplayer.db.MySql;
import callelia.zzzmusicplayer.videoplayer.model.Track;

public class MoveToOtherPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{
	private String mMediaType;
	protected CustomCursorAdapter adapter;
	private Track track;
	private ListView list;
	/**
	 * Request code that onActivityResult matches against to recognise the reply from
	 * MakePlaylistActivity.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	/**
	 * Built while the activity is constructed on the main thread, so its posts run on the main
	 * looper; worker threads use it to get back to the UI.
	 */
	private Handler handler = new Handler();
	private ImageView mNew;
	private LinearLayout mPrompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		// With no track there is nothing to move. The return stops the layout from being inflated
		// and the list from loading.
		if(track==null){
			finish();
			return;
		}
		mMediaType=track.getType();
		setContentView(R.layout.activity_move_to_other_playlist);
		list=(ListView)findViewById(R.id.grid);
		mPrompt=(LinearLayout)findViewById(R.id.promptSec);
		Button cancel=(Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		mNew=(ImageView)findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MoveToOtherPlaylistActivity.this, MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
				
			}
		});
		initList();
	}

	private void initList() {
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };
		// The adapter starts with no cursor; onLoadFinished supplies one later. Flag 0 turns off
		// the adapter's own requery, since the loader handles reloads.
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo,
				0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For a cursor adapter, the item at a position is the shared cursor moved to that
				// row, so it is read right away.
				Cursor cursor= (Cursor) parent.getItemAtPosition(position);
				if(cursor!=null){
					String playlistName=cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
				
			}
		});
		// ID 12345 is used again by restartLoader in onActivityResult, and the two must match for
		// that restart to reload this list.
		getLoaderManager().initLoader(12345, null, this);

	}
	/**
	 * The database move runs on a new thread. Its boolean result is posted to the handler so the
	 * toast, setResult and finish all run on the main thread.
	 */
	private void addToPlaylist(final String playlistName){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final boolean moved = MySql.moveToPlaylist(MoveToOtherPlaylistActivity.this .getApplicationContext(), track, playlistName);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(moved)	{
							Toast.makeText(MoveToOtherPlaylistActivity.this, track.getName()+" "+ getResources().getString(R.string.moved_to_playlist)+" "+playlistName, Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
						}else{
							// The activity finishes whether or not the move succeeded; only the
							// result code tells the caller which happened.
							setResult(RESULT_CANCELED);
						}
						finish();						
					}
				});
			}
		}).start();
	}
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri=MyProvider.PLAYLIST_URI;
		// The null projection, selection and sort return every column and row in the provider's
		// default order.
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored, so the rows already shown stay in place.
		if(adapter!=null){
			if(cursor!=null){
				adapter.swapCursor(cursor);
			}
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if(adapter!=null){
			// Drops the adapter's reference before the loader closes the old cursor.
			adapter.swapCursor(null);
		}
	}


	/**
	 * Adds no behaviour beyond SimpleCursorAdapter; bindView only delegates to it.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {

		@SuppressWarnings("deprecation")
		public CustomCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo,
				int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Replies other than OK, or ones for another request code, are ignored.
		if(resultCode==RESULT_OK&& requestCode==REQUEST_CREATE_PLAYLIST){
			final String name=data.getStringExtra("EXTRA_ALBUM_TITLE");
			final Context activity=this;
			new Thread(new Runnable() {

				@Override
				public void run() {
					final boolean result = MySql.createPlaylist(activity.getApplicationContext(), name);
					handler.post(new Runnable() {

						@Override
						public void run() {
							if(result){
								// Restarting instead of reusing the loader forces a fresh query,
								// so the playlist just created shows up.
								getLoaderManager().restartLoader(12345, null,MoveToOtherPlaylistActivity.this );									
							}else{
								Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
						}
					});
				}
			}).start();

		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// Passes an empty playlist name instead of a tapped row's name.
			addToPlaylist("");
			break;
		}

	}
}
