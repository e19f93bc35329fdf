package callelia.zzzmusicplayer.videoplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own data in SQLite: the playlists, the playlists' tracks (Favorite is the playlist
 * named "") and the last-viewed list. Each URI's last segment names its table.
 */
public class MyProvider extends ContentProvider {

    public static final String AUTHORITY = "callelia.zzzmusicplayer.videoplayer.provider";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");
    public static final Uri TRACK_URI = Uri.parse("content://" + AUTHORITY + "/track");
    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/last_view");

    /**
     * A playlist's tracks in their dragged order; those added since it was sorted come last.
     */
    public static final String TRACK_ORDER = "position IS NULL, position, _id";

    private static final String TRACK_COLUMNS = "_id INTEGER PRIMARY KEY, track_name TEXT, stream TEXT, type TEXT, "
            + "artwork TEXT, track_duration TEXT, publishedAt TEXT";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), "videoplayer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY, playlist_name TEXT UNIQUE)");
                // A video stands once in a playlist; position is the dragged order, null until sorted.
                db.execSQL("CREATE TABLE track (" + TRACK_COLUMNS
                        + ", playlist_name TEXT, position INTEGER, UNIQUE (playlist_name, stream))");
                // Viewing a video again replaces its row, so the newest _id is the latest view.
                db.execSQL("CREATE TABLE last_view (" + TRACK_COLUMNS + ", UNIQUE (stream) ON CONFLICT REPLACE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns null when a unique rule refuses the row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    /**
     * Rows that a unique rule refuses are left as they are and not counted.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().updateWithOnConflict(uri.getLastPathSegment(), values, selection,
                selectionArgs, SQLiteDatabase.CONFLICT_IGNORE);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
