/*
 * Binds recently viewed tracks from a cursor into list or grid rows, each with a menu button that
 * opens MenuActivitymain for that track. The constructor picks the row layout once: the grid
 * layout when BaseActivity.sLayout is nonzero, otherwise the one passed in. bindView fills mapped
 * columns through SimpleCursorAdapter, then sets duration, date and thumbnail and stores the
 * cursor position on the menu button. onClick reads that position back, moves the cursor there,
 * builds a Track with MySql.initTrack and starts the menu screen, marking it as not a favourite
 * and as coming from the recently viewed list.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public class LastViewAdapter extends SimpleCursorAdapter implements View.OnClickListener {

    private int row;
    private Context ctx;
    private boolean isGrid;
    private MyImageUtil mMyImageUtil;
    private LayoutInflater mInflater;

    public LastViewAdapter(FragmentActivity context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
        super(context, row, c, uiBindFrom, uiBindTo, 0);

        this.row = row;
        this.ctx = context;
        mInflater = LayoutInflater.from(context);

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();

        // Sampled once at construction; switching the layout later needs a new adapter.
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

        // The menuButton in each layout this adapter inflates must be an ImageButton, or this cast
        // throws ClassCastException.
        ImageButton menuToggleButton = (ImageButton) row.findViewById(R.id.menuButton);
        TextView publishedAt = (TextView) row.findViewById(R.id.titlePublishedAt);
        TextView time = (TextView) row.findViewById(R.id.time);

        String publisgedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));
        cursor.getString(cursor.getColumnIndex("type"));
        cursor.getString(cursor.getColumnIndex("artwork"));

        // isVideo is set to true here, so each bind takes the first branch below: the menu button
        // and duration are shown.
        boolean isVideo = true;
        String duration = cursor.getString(cursor.getColumnIndex("track_duration"));

        // The position is stored on the button because rows are reused; onClick needs the row the
        // button belongs to now.
        menuToggleButton.setTag(cursor.getPosition());
        menuToggleButton.setOnClickListener(this);

        if (isVideo) {
            menuToggleButton.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            time.setText(duration);
        } else {
            menuToggleButton.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
        }


        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);
        // Blanking the image first keeps a reused row from briefly showing another track's
        // thumbnail.
        image.setImageBitmap(null);
        mMyImageUtil.loadImageLocalVideo(trackPath, image);
        // The date view is optional: when the inflated layout lacks it, findViewById returns null
        // and the date is not shown.
        if (publishedAt !=null)
            publishedAt.setText(publisgedAt);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.menuButton:
                Integer position = (Integer) v.getTag();
                Cursor cursor = getCursor();
                // Repositions the adapter's own cursor so MySql.initTrack reads the tapped row.
                cursor.moveToPosition(position);

                Track track = MySql.initTrack(cursor);

                // EXTRA_FROM_LAST_VIEW set to true tells the menu screen the track came from this
                // list.
                ctx.startActivity(new Intent(ctx, MenuActivitymain.class).putExtra("EXTRA_TRACK", track)
                        .putExtra("EXTRA_IS_FAVORITE", false).putExtra("EXTRA_FROM_LAST_VIEW", true));
                break;
        }
    }

}
