package cn.zalvelio.www.ezonrunning.migrate.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * Hook run when the legacy encrypted database is opened. After the key is applied it asks
 * SQLCipher to migrate a file written by an older SQLCipher format in place, so an old install
 * still opens.
 */
public class DbErrorHandler implements SQLiteDatabaseHook {
    private final Context context;

    public DbErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void preKey(SQLiteDatabase database) {
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        database.rawExecSQL("PRAGMA cipher_migrate;");
    }
}
