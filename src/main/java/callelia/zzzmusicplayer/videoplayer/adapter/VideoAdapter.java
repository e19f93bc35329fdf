/*
 * Binds MediaStore video rows into list or grid items and, from a row's menu button, opens
 * MenuActivitymain with a Track built from that row. The constructor fixes the row layout,
 * choosing the grid layout when BaseActivity.sLayout is nonzero. bindView sets title, formatted
 * duration, added date and thumbnail, and tags the menu button with the cursor position. onClick
 * moves the cursor to that position and copies the row's MediaStore columns into a Track, so the
 * cursor must supply every column read there.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import callelia.zzzmusicplayer.videoplayer.BaseActivity;
import callelia.zzzmusicplayer.videoplayer.MenuActivitymain;
import callelia.zzzmusicplayer.videoplayer.R;
import callelia.zzzmusicplayer.videoplayer.app.MyApp;
import callelia.zzzmusicplayer.videoplayer.model.Track;
import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;
import callelia.zzzmusicplayer.videoplayer.utils.MyUtils;

public class VideoAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private int row;
    protected LayoutInflater mInflater;
    private FragmentActivity ctx;
    private MyImageUtil mMyImageUtil;
    private boolean isGrid;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                // bindView stored the position as a boxed int, so this cast matches.
                Integer position = (Integer) v.getTag();
                Cursor cursor = getCursor();
                // Moves the adapter's shared cursor to the tapped row before any column is read.
                cursor.moveToPosition(position);

                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // Fixed for this adapter: tracks opened from this list always carry type "media".
                String type = "media";
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                // The bucket id and name become the Track's channel id and title.
                String catId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String catTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

                Track track = new Track();
                track.setId(id);
                track.setChannelTitle(catTitle);
                track.setChannelId(catId);
                // MediaStore reports DURATION in milliseconds; integer division turns, say, 125999
                // into 125 whole seconds before formatting.
                track.setDuration(MyUtils.secondsToString(duration / 1000));
                track.setPath(trackPath);
                track.setType(type);
                // DATE_ADDED is stored as is and passed to convertDateToString without scaling.
                track.setPublisgedAt(MyUtils.convertDateToString(date));
                track.setTitle(trackName);

                ctx.startActivity(new Intent(ctx, MenuActivitymain.class).putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_IS_FAVORITE", false));
                break;
        }
    }

    public VideoAdapter(FragmentActivity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
        super(context, row, c, uiBindFrom, uiBindTo, 0);

        this.row = row;

        // Checked only at construction, so the layout follows the setting that held when the
        // adapter was created.
        isGrid = BaseActivity.sLayout != 0;

        // When set, this replaces the layout passed in for every row.
        if (isGrid) this.row = R.layout.row_video_grid;

        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates the layout chosen in the constructor, which may differ from the one given to
        // the superclass.
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
        TextView title = (TextView) row.findViewById(R.id.title);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) row.findViewById(R.id.time);

        String trackName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // Boxed here and unboxed for the division below.
        Long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

        title.setText(trackName);

        // Re-tagged on every bind because reused rows change position; onClick reads this value.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);

        // Same conversion as onClick: milliseconds become whole seconds, so a 125999 ms video is
        // formatted as 125 seconds.
        time.setText("Duratation: " + MyUtils.secondsToString(duration / 1000));

        // Grid and list layouts may differ, and findViewById gives null when titlePublishedAt is
        // absent, so the date is set only when present.
        if (publishedAt != null)
            publishedAt.setText("Date: " + MyUtils.convertDateToString(date));

        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
        mMyImageUtil.loadImageLocalVideo(trackPath, image);
    }
}
