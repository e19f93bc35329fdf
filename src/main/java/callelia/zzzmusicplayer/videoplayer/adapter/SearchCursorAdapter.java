/*
 * Binds MediaStore video rows, each showing a title and a thumbnail, both in the list and in a
 * drop-down. Every row uses the same static layout. bindView and getDropDownView both fill rows
 * through the private getView helper, which reads the TITLE and DATA columns of the cursor's
 * current row.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import callelia.zzzmusicplayer.videoplayer.R;
import callelia.zzzmusicplayer.videoplayer.app.MyApp;
import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;

public class SearchCursorAdapter extends SimpleCursorAdapter {

    private final MyImageUtil mMyImageUtil;
    protected Context ctx;
    protected LayoutInflater mInflater;
    /**
     * Static, so every instance inflates the same row layout.
     */
    private static int sLayout = R.layout.row_search_video;

    public SearchCursorAdapter(Context context, Cursor c, String[] uiBindFrom, int[] uiBindTo) {
        super(context, sLayout, c, uiBindFrom, uiBindTo, 0);

        this.ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = MyApp.getInstance().getMyImageUtil();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return mInflater.inflate(sLayout, null);
    }

    @Override
    public void bindView(View row, Context context, Cursor cursor) {
        super.bindView(row, context, cursor);

        // Runs after super.bindView so the title set from the TITLE column is what the row ends up
        // showing.
        getView(row, cursor);

    }

    private View getView(View row, Cursor cursor) {


        TextView title = (TextView) row.findViewById(R.id.title);
        ImageView image = (ImageView) row.findViewById(R.id.thumbnail);

        // The cursor must contain MediaStore.Video.Media.TITLE and DATA; DATA holds the file path
        // used to load the thumbnail.
        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        String trackPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        title.setText(name);
        // Clears the old bitmap first, since both rows reused by bindView and the freshly inflated
        // drop-down rows go through here.
        image.setImageBitmap(null);

        mMyImageUtil.loadImageLocalVideo(trackPath, image);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every drop-down item; convertView is not reused.
        View row = mInflater.inflate(sLayout, parent, false);

        // getItem moves the cursor to this position and returns it, so getView reads the right
        // row.
        Cursor cursor = (Cursor) getItem(position);
        return getView(row, cursor);
    }

}
