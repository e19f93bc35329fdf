/*
 * Shows a playlist-name form. Ok sends the typed text back to the caller; cancel just closes.
 */
package callelia.zzzmusicplayer.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Asks for a playlist name; ok returns it as "EXTRA_ALBUM_TITLE" with RESULT_OK.
 */
public class MakePlaylistActivity extends Activity implements View.OnClickListener {

	private EditText mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_playlist);
		mName = (EditText) findViewById(R.id.name);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cancel sets no result, so the caller sees RESULT_CANCELED and no extra.
		if (v.getId() == R.id.ok) {
			setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", mName.getText().toString()));
		}
		finish();
	}
}
