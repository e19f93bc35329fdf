package callelia.zzzmusicplayer.videoplayer.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the device's media store, which is a host part: under Robolectric no provider
 * answers MediaStore's authority. Tests and the start register this one for it
 * (Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY)). It keeps the
 * video rows inserted into it in an in-memory SQLite table and answers queries with their
 * projection, selection, arguments and order.
 */
public class MediaStoreStub extends ContentProvider {

    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE video (" + MediaStore.Video.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Video.Media.TITLE + " TEXT, " + MediaStore.Video.Media.DATA + " TEXT, "
                + MediaStore.Video.Media.DURATION + " INTEGER, " + MediaStore.Video.Media.DATE_ADDED + " INTEGER, "
                + MediaStore.Video.Media.BUCKET_ID + " TEXT, " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mDb.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, mDb.insert("video", null, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Delete and update here change no rows and return 0, unlike the device's media store, which
     * removes or updates matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
