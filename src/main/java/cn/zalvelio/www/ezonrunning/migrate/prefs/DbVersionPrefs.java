/*
 * Reads and writes one boolean under key dbVersion in the private dbVersion preferences file; it
 * reads true until set, and writes are applied asynchronously.
 */
package cn.zalvelio.www.ezonrunning.migrate.prefs;

import android.content.Context;

public class DbVersionPrefs {
    public static Boolean getDbVersionFlag(Context context) {
        return Boolean.valueOf(context.getSharedPreferences("dbVersion", Context.MODE_PRIVATE).getBoolean("dbVersion", true));
    }

    public static void setDbVersionFlag(Context context, Boolean value) {
        // A null value throws on unboxing.
        context.getSharedPreferences("dbVersion", Context.MODE_PRIVATE).edit().putBoolean("dbVersion", value.booleanValue()).apply();
    }
}
