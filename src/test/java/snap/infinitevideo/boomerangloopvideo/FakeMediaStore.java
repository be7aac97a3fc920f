/*
 * Serves the media content authority inside Robolectric tests from two static lists that every
 * instance shares. A query turns whatever rows a test added into a cursor, and an insert appends
 * the values it receives. Because the lists are static, a test calls install first so that rows
 * and inserts left by an earlier test are gone.
 */
package snap.infinitevideo.boomerangloopvideo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Test stand-in for the device's media store (authority "media"): it answers every query with the
 * rows a test put in, in the columns asked for, and records inserts.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Each map is one row keyed by column name; a projected column that a row lacks comes back as
     * null.
     */
    public static final List<Map<String, Object>> rows = new ArrayList<>();
    public static final List<ContentValues> inserted = new ArrayList<>();

    /** Registers the provider with no rows. */
    public static void install() {
        rows.clear();
        inserted.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri, selection, its arguments and the sort order are all ignored, so every query
        // sees all rows in the order they were added.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values);
        // The new row's id is the running count of inserts, so the first insert answers the given
        // uri with "/1" appended, the second with "/2".
        return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
