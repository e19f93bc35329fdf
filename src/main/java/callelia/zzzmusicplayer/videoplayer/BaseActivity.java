package callelia.zzzmusicplayer.videoplayer;

import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the video screens; its options menu flips the rows between list and grid.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 0 is list; any other value makes the adapters use row_video_grid.
     */
    public static int sLayout = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.layoutToggle) {
            sLayout = sLayout == 0 ? 1 : 0;
            // The adapters read sLayout when they are made, so the screen is built again.
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
