/*
 * Shared base for adapters that show Track items from an ArrayAdapter, giving subclasses the
 * hosting activity, an inflater, the application object and its image loader. Both constructors
 * pass 0 as the row resource, so subclasses have to build their own row views.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import callelia.zzzmusicplayer.videoplayer.BaseActivity;
import callelia.zzzmusicplayer.videoplayer.app.MyApp;
import callelia.zzzmusicplayer.videoplayer.model.Track;
import callelia.zzzmusicplayer.videoplayer.utils.MyImageUtil;

public class MyBaseAdapter extends ArrayAdapter<Track> {

    protected static final String TAG = "MyBaseAdapter";
    protected MyApp app;
    protected BaseActivity ctx;
    protected LayoutInflater mInflater;
    protected MyImageUtil mImageUtil;

    public MyBaseAdapter(Context context) {
        super(context, 0);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.ctx = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);

        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }

    public MyBaseAdapter(Context context, ArrayList<Track> mediaList) {
        // ArrayAdapter keeps this list as its backing store, so adds and removes through the
        // adapter change the caller's list.
        super(context, 0, mediaList);
        this.ctx = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);

        app = MyApp.getInstance();
        mImageUtil = app.getMyImageUtil();
    }
}
