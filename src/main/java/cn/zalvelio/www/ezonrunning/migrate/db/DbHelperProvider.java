/*
 * Lazily creates one DBHelper from the first context given and returns it on every later call,
 * whatever context is passed.
 */
package cn.zalvelio.www.ezonrunning.migrate.db;

import android.content.Context;

public class DbHelperProvider {

    private static DBHelper instance;

    public static DBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }
}
