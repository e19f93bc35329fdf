/*
 * Shows the action menu for the track passed as "EXTRA_TRACK". The "EXTRA_IS_FAVORITE" flag
 * decides which actions are visible, and each click forwards the track to that action's screen.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import callelia.zzzmusicplayer.videoplayer.model.Track;

/**
 * The track menu: Play for every track; Add to playlist for a track outside the playlists; Move to
 * other playlist and Sort playlist for a playlist's track ("EXTRA_IS_FAVORITE").
 */
public class MenuActivitymain extends Activity implements View.OnClickListener {

	private Track track;
	private String mPlaylistName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		track = getIntent().getParcelableExtra("EXTRA_TRACK");
		mPlaylistName = getIntent().getStringExtra("EXTRA_PLAYLIST_NAME");
		// A missing flag counts as false, which shows only Play and Add to playlist.
		boolean isFavorite = getIntent().getBooleanExtra("EXTRA_IS_FAVORITE", false);

		((TextView) findViewById(R.id.title)).setText(track.getName());
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.addToPlaylist).setVisibility(isFavorite ? View.GONE : View.VISIBLE);
		findViewById(R.id.moveToOtherPlaylist).setVisibility(isFavorite ? View.VISIBLE : View.GONE);
		findViewById(R.id.sortPlaylist).setVisibility(isFavorite ? View.VISIBLE : View.GONE);
		findViewById(R.id.addToPlaylist).setOnClickListener(this);
		findViewById(R.id.moveToOtherPlaylist).setOnClickListener(this);
		findViewById(R.id.sortPlaylist).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every action's screen receives the same track; only the target class differs.
		Intent intent = new Intent().putExtra("EXTRA_TRACK", track);
		switch (v.getId()) {
		case R.id.play:
			intent.setClass(this, PlayerActivity.class);
			break;
		case R.id.addToPlaylist:
			intent.setClass(this, MoveToPlaylistActivity.class);
			break;
		case R.id.moveToOtherPlaylist:
			intent.setClass(this, MoveToOtherPlaylistActivity.class);
			break;
		case R.id.sortPlaylist:
			// Sorting works on a whole playlist, so it also needs the name this menu was opened
			// with.
			intent.setClass(this, SortPlaylistActivity.class).putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName);
			break;
		}
		startActivity(intent);
		// The menu closes once its action starts, so Back leaves the action screen for the screen
		// below the menu.
		finish();
	}
}
