// Stand-in for a minified name of Room's cursor helper: hands on to Room's real CursorUtil.
package androidx.room.b;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

public final class b_2 {
    public static int a(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
