package callelia.zzzmusicplayer.videoplayer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

import callelia.zzzmusicplayer.videoplayer.model.Track;

/**
 * The app's reads and writes of MyProvider's rows. Each write returns whether it was done.
 */
public class MySql {

    /**
     * A Track from the current row of a playlist's or the last-viewed list's cursor; its id is the
     * row's _id.
     */
    public static Track initTrack(Cursor cursor) {
        Track track = new Track();
        track.setId(cursor.getString(cursor.getColumnIndex("_id")));
        track.setTitle(cursor.getString(cursor.getColumnIndex("track_name")));
        track.setPath(cursor.getString(cursor.getColumnIndex("stream")));
        track.setType(cursor.getString(cursor.getColumnIndex("type")));
        track.setDuration(cursor.getString(cursor.getColumnIndex("track_duration")));
        track.setPublisgedAt(cursor.getString(cursor.getColumnIndex("publishedAt")));
        return track;
    }

    private static ContentValues trackValues(Track track) {
        ContentValues values = new ContentValues();
        values.put("track_name", track.getName());
        values.put("stream", track.getPath());
        values.put("type", track.getType());
        values.put("track_duration", track.getDuration());
        values.put("publishedAt", track.getPublisgedAt());
        return values;
    }

    /**
     * Adds the track to the playlist ("" is Favorite); false when it is there already.
     */
    public static boolean addToPlaylist(Context context, Track track, String playlistName) {
        ContentValues values = trackValues(track);
        values.put("playlist_name", playlistName);
        return context.getContentResolver().insert(MyProvider.TRACK_URI, values) != null;
    }

    /**
     * Moves the playlist row that the track was read from to the end of another playlist; false
     * when that playlist has the video already.
     */
    public static boolean moveToPlaylist(Context context, Track track, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        values.putNull("position");
        return context.getContentResolver().update(MyProvider.TRACK_URI, values, "_id=?",
                new String[]{track.getId()}) > 0;
    }

    /**
     * False when a playlist of that name exists.
     */
    public static boolean createPlaylist(Context context, String playlistName) {
        ContentValues values = new ContentValues();
        values.put("playlist_name", playlistName);
        return context.getContentResolver().insert(MyProvider.PLAYLIST_URI, values) != null;
    }

    /**
     * Records a view: the video goes to the top of the last-viewed list, once.
     */
    public static boolean addToLastView(Context context, Track track) {
        return context.getContentResolver().insert(MyProvider.LAST_VIEW_URI, trackValues(track)) != null;
    }

    /**
     * Stores the order of a playlist's rows, given as their ids from first to last.
     */
    public static void savePlaylistOrder(Context context, List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("position", i);
            context.getContentResolver().update(MyProvider.TRACK_URI, values, "_id=?", new String[]{ids.get(i)});
        }
    }
}
