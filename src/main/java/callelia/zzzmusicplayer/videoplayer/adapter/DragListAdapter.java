/*
 * Presents a reorderable list of cursor rows, each showing a track name and a video thumbnail, and
 * keeps a parallel list of the rows' _id values in on-screen order. The constructor walks the
 * cursor once to seed that list. Each drag-and-drop ends in drop, which lets the superclass remap
 * the rows and then applies the same move to the id list, so getDragModel reflects the current
 * order. getView reads the cursor row for a position and binds it through a cached ViewHolder.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import callelia.zzzmusicplayer.videoplayer.R;
import callelia.zzzmusicplayer.videoplayer.app.MyApp;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;

public class DragListAdapter extends SimpleDragSortCursorAdapter {

    private static final String TAG = "DragListAdapter";
    private Context ctx;
    private int mLayoutId;
    protected LayoutInflater mInflater;
    private MyImageUtil mMyImageUtil;

    /**
     * Index i holds the _id of the row shown at list position i; this stays true only while every
     * reorder goes through drop.
     */
    final LinkedList<String> dragModels = new LinkedList<>();

    /**
     * Returns the live list itself, so callers see later drops without asking again.
     */
    public LinkedList<String> getDragModel() {
        return dragModels;
    }

    public DragListAdapter(Context context, int layoutId, Cursor c, String[] from, int[] to, int flags) {
        super(context, layoutId, c, from, to, flags);

        this.ctx = context;
        mInflater = LayoutInflater.from(context);
        this.mLayoutId = layoutId;

        mMyImageUtil = MyApp.getInstance().getMyImageUtil();

        // Keep the row ids in list order so drops can be tracked
        if (c.moveToFirst()) {
            do {
                // The cursor must expose an _id column; an empty cursor makes moveToFirst false
                // and leaves the list empty.
                String val = c.getString(c.getColumnIndex("_id"));
                dragModels.add(val);
            }
            while (c.moveToNext());
        }
    }

    @Override
    public void drop(int from, int to) {
        super.drop(from, to);

        Log.i("drop old", dragModels.toString());

        // Repeats the superclass move on the ids: for [a, b, c], drop(0, 2) removes a to give [b,
        // c], then inserts it at index 2 to give [b, c, a].
        String dm = dragModels.remove(from);
        dragModels.add(to, dm);

        Log.i("drop new", dragModels.toString());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (row == null) {
            row = mInflater.inflate(mLayoutId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) row.findViewById(R.id.title);
            viewHolder.image = (ImageView) row.findViewById(R.id.image);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        // For a cursor adapter, getItem returns the cursor moved to the row for this position, so
        // the reads below come from that row.
        Cursor cursor = (Cursor) getItem(position);
        String trackName = cursor.getString(cursor.getColumnIndex("track_name"));
        String trackPath = cursor.getString(cursor.getColumnIndex("stream"));

        viewHolder.title.setText("" + trackName);
        mMyImageUtil.loadImageLocalVideo("" +trackPath, viewHolder.image);

        return row;
    }

    private static class ViewHolder {
        private ImageView image;
        private TextView title;
    }

}
