/*
 * Binds rows of a playlist cursor into list or grid item views and opens a track menu from each
 * row. The constructor fixes the row layout once, switching to the grid layout when
 * BaseActivity.sLayout is nonzero. bindView lets SimpleCursorAdapter fill the from/to columns,
 * then sets duration, date and thumbnail and tags the menu button with the row's cursor position.
 * onClick uses that tag to move the shared cursor back to the row, turns it into a Track with
 * MySql.initTrack and starts MenuActivitymain, passing the playlist name and a favourite flag.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import callelia.zzzmusicplayer.videoplayer.db.MySql;
import callelia.zzzmusicplayer.videoplayer.model.Track;
import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;

public class FavoriteAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private int row;
    private Context ctx;
    private boolean isGrid;
    private MyImageUtil mMyImageUtil;
    private LayoutInflater mInflater;
    /**
     * Sent with every menu launch so the next screen knows which playlist the track came from.
     */
    private String mPlaylistName;

    public FavoriteAdapter(FragmentActivity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo,
                           String playlistName) {
        super(context, row, c, uiBindFrom, uiBindTo, 0);

        this.row = row;
        this.mPlaylistName = playlistName;
        this.ctx = context;
        mInflater = LayoutInflater.from(context);

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();

        // Read only here, so a later change to BaseActivity.sLayout affects only adapters built
        // after it.
        isGrid = BaseActivity.sLayout != 0;

        if (isGrid) {
            this.row = R.layout.row_video_grid;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(row, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        ImageView menuToggleButton = (ImageView) row.findViewById(R.id.menuButton);
        TextView time = (TextView) row.findViewById(R.id.time);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);

        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
        cursor.getString(cursor.getColumnIndex("type"));
        cursor.getString(cursor.getColumnIndex("artwork"));
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
        String publisgedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));

        // Rows are recycled, so the position is re-tagged on every bind; onClick relies on it
        // matching the row currently shown.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);

        time.setVisibility(View.VISIBLE);
        time.setText(duration);

        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
        // Clearing first stops a recycled row from showing the previous row's thumbnail while the
        // new one loads.
        image.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(trackPath, image);
        // findViewById gives null when the inflated layout has no such view, so the date is set
        // only when the layout has one.
        if (publishedAt !=null)
            publishedAt.setText(publisgedAt);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                // setTag received an int, which was boxed, so this cast matches what bindView
                // stored.
                Integer position = (Integer) v.getTag();
                Cursor cursor = getCursor();
                // Moves the cursor the adapter shares, so initTrack reads the clicked row rather
                // than whichever row was bound last.
                cursor.moveToPosition(position);

                Track track = MySql.initTrack(cursor);

                ctx.startActivity(new Intent(ctx, MenuActivitymain.class).putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_IS_FAVORITE", true)
                        .putExtra("EXTRA_PLAYLIST_NAME", mPlaylistName));
                break;
        }
    }

}
