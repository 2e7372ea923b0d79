// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (android-database-sqlcipher):
// opens the named database file through Android's SQLite (see SQLiteDatabase here), runs the hook,
// and calls onCreate or onUpgrade by the stored user_version as the real helper does.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final int newVersion;
    private final SQLiteDatabaseHook hook;
    private SQLiteDatabase database;

    /**
     * The factory argument is dropped in this stub.
     */
    public SQLiteOpenHelper(Context context, String name, Object factory, int version,
                            SQLiteDatabaseHook hook) {
        this.context = context;
        this.name = name;
        this.newVersion = version;
        this.hook = hook;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * The password is never used here, unlike SQLCipher, which keys the file with it. The hook's
     * preKey and postKey run back to back with no key in between.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        android.database.sqlite.SQLiteDatabase raw = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        SQLiteDatabase db = new SQLiteDatabase(raw);
        if (hook != null) {
            hook.preKey(db);
            hook.postKey(db);
        }
        int version = raw.getVersion();
        if (version != newVersion) {
            raw.beginTransaction();
            try {
                if (version == 0) {
                    onCreate(db);
                } else {
                    onUpgrade(db, version, newVersion);
                }
                raw.setVersion(newVersion);
                raw.setTransactionSuccessful();
            } finally {
                raw.endTransaction();
            }
        }
        onOpen(db);
        database = db;
        return db;
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }
}
