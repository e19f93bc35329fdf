/*
 * Lists the playlists served by the playlist content URI and adds the track from the launching
 * intent to the one the user taps, or to the target of the OK button. A CursorLoader fills the
 * list. Each add runs MySql.addToPlaylist on a worker thread and posts back through the
 * main-thread handler to show a toast and finish. The new-playlist button starts
 * MakePlaylistActivity for a result. A returned name is created with MySql.createPlaylist off the
 * main thread, and the loader is then restarted so the list refreshes.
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import callelia.zzzmusicplayer.videoplayer.db.MyProvider;
import callelia.zzzmusicplayer.videoplayer.db.MySql;
import callelia.zzzmusicplayer.videoplayer.model.Track;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener{

	protected CustomCursorAdapter adapter;
	private Track track;
	private ListView list;
	/**
	 * Request code that onActivityResult checks to pick out the reply from MakePlaylistActivity.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	/**
	 * Created on the main thread during construction, so runnables that workers post here run on
	 * the UI thread.
	 */
	private Handler handler = new Handler();
	private ImageView mNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		if(track==null){
			finish();
		}
		setContentView(R.layout.activity_move_to_playlist);
		list=(ListView)findViewById(R.id.grid);
		mNew=(ImageView)findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MoveToPlaylistActivity.this, MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
				
			}
		});
		Button  cancel=(Button)findViewById(R.id.cancel);
		Button  ok=(Button)findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		// OK and Cancel are both routed to this activity's onClick.
		ok.setOnClickListener(this);

		initList();
	}

	private void initList() {
		String[] uiBindFrom = { "playlist_name" };
		int[] uiBindTo = { R.id.title };
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo,
				0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor= (Cursor) parent.getItemAtPosition(position);
				if(cursor!=null){
					// Reads the name through the playlist_name column, the same column that is
					// bound to the row title.
					String playlistName=cursor.getString(cursor.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}

			}
		});
		// Loader ID 12345 has to match the one given to restartLoader in onActivityResult.
		getLoaderManager().initLoader(12345, null, this);

	}
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Uri uri=MyProvider.PLAYLIST_URI;
		// With null projection, selection and sort order, every column and row comes back in the
		// provider's default order.
		return new CursorLoader(this, uri, null, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if(adapter!=null){
			// A null cursor leaves the current rows showing.
			if(cursor!=null){
				adapter.swapCursor(cursor);
			}
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if(adapter!=null){
			// Releases the adapter's hold on the old cursor before the loader closes it.
			adapter.swapCursor(null);
		}
	}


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
		// Only an OK reply to the create-playlist request leads to a new playlist.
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
								// A restart re-runs the query so the newly created playlist joins
								// the list.
								getLoaderManager().restartLoader(12345, null,MoveToPlaylistActivity.this );									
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
			// Sends an empty playlist name rather than one from a tapped row.
			addToPlaylist("");
			break;
		}

	}

	/**
	 * The database write runs on a new thread, and its outcome is posted to the handler so the UI
	 * work happens on the main thread.
	 */
	private void addToPlaylist(final String playlistName){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final boolean added = MySql.addToPlaylist(MoveToPlaylistActivity.this .getApplicationContext(), track, playlistName);
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if(added)	{
							Toast.makeText(MoveToPlaylistActivity.this, track.getName()+" "+ getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
						}else{
							// On failure setResult is never called, so the caller gets the default
							// RESULT_CANCELED; the activity closes in both cases.
							Toast.makeText(MoveToPlaylistActivity.this, track.getName()+" "+ getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
						}
						finish();						
					}
				});
			}
		}).start();
	}
}
