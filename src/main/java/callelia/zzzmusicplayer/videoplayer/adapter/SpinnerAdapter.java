/*
 * Shows an array of page titles in a spinner, using one layout for the closed view and another for
 * drop-down entries. Both getView and getDropDownView go through getCustomView, which inflates a
 * new row each call and writes the title at that position into its R.id.text view. The page type
 * is stored when the adapter is built.
 */
package callelia.zzzmusicplayer.videoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import callelia.zzzmusicplayer.videoplayer.R;

public class SpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Also passed to the superclass constructor as its item resource.
     */
    private static int sLayout = R.layout.simple_spinner_item;
    private static int sLayouDropdown = R.layout.simple_spinner_dropdown_item;

    private Context activity;
    private PageType mPageType;
    private LayoutInflater inflater;

    public SpinnerAdapter(Context context, String[] pageTitle, PageType pageType) {
        super(context, sLayout, pageTitle);

        this.activity = context;
        mPageType = pageType;

        // Gets the inflater from the context's system service; the inflated rows depend on this
        // context.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayouDropdown, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(sLayout, position, convertView, parent);
    }

    public View getCustomView(int layout, int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is ignored.
        View row = inflater.inflate(layout, parent, false);

        // Each of the two layouts must contain a TextView with id R.id.text, or setText fails on
        // null.
        TextView text = (TextView) row.findViewById(R.id.text);
        String item = getItem(position);
        text.setText(item);

        return row;
    }

    /**
     * Three kinds of page a spinner can be built for.
     */
    public enum PageType {
        FAVORITE, FOLDERS, VIDEOS
    }
}
