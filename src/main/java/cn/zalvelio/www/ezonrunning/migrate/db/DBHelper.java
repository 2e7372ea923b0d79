/*
 * Concrete helper for the app database, with the file name from the db_name string, schema version
 * 15 and table class names from the db_tables array. It keeps a primary and a secondary handle,
 * each opened lazily with the same passphrase and reopened once closed. A failed open clears the
 * dbVersion flag in DbVersionPrefs and leaves the handle unchanged, which is null on first use.
 */
package cn.zalvelio.www.ezonrunning.migrate.db;

import android.content.Context;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.migrate.prefs.DbVersionPrefs;

import com.cyrorio.lib.base.utils.EZLog;

import net.sqlcipher.database.SQLiteDatabase;

public class DBHelper extends BaseDbHelper{
    private Context context;

    private SQLiteDatabase primaryDb;
    private SQLiteDatabase secondaryDb;

    public DBHelper(Context ctx) {
        // Version 15 is above every upgrade case, so a file stored at 4 or at 6 through 14 gets
        // every later step.
        super(ctx,
                ctx.getString(R.string.db_name),
                15,
                "<db-passphrase>");
        this.context = ctx;
    }

    @Override
    public String[] getTableNames() {
        return context.getResources().getStringArray(R.array.db_tables);
    }

    public SQLiteDatabase getSecondaryDatabase() {
        // Reopens only when the field is null or closed; otherwise the open handle is returned as
        // is.
        if (null == secondaryDb || !secondaryDb.isOpen()) {
            try {
                secondaryDb = getWritableDatabase("<db-passphrase>");
            } catch (Exception ex) {
                // After a failed open the method returns the previous handle, so it can return
                // null.
                DbVersionPrefs.setDbVersionFlag(this.context, false);
                EZLog.d("DataBaseHelper ......... dbVersion");
            }
        }
        return secondaryDb;
    }

    public SQLiteDatabase getPrimaryDatabase() {
        if (null == primaryDb || !primaryDb.isOpen()) {
            try {
                primaryDb = getWritableDatabase("<db-passphrase>");
            } catch (Exception ex) {
                DbVersionPrefs.setDbVersionFlag(this.context, false);
                EZLog.d("DataBaseHelper ......... dbVersion");
            }
        }

        return primaryDb;
    }

}
