/*
 * Plays the given track's path in a VideoView with media controls.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import callelia.zzzmusicplayer.videoplayer.db.MySql;
import callelia.zzzmusicplayer.videoplayer.model.Track;

/**
 * Plays the track passed in as "EXTRA_TRACK" and records it in the last-viewed list.
 */
public class PlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		Track track = getIntent().getParcelableExtra("EXTRA_TRACK");
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setMediaController(new MediaController(this));
		video.setVideoPath(track.getPath());
		video.start();
		// The last-viewed table replaces any earlier row with the same stream, so watching a video
		// again moves it to the top of that list.
		MySql.addToLastView(getApplicationContext(), track);
	}
}
