// Stand-in for SQLCipher's net.sqlcipher.CursorWrapper: wraps a cursor from Android's SQLite so it
// can be handed out as a net.sqlcipher.Cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
