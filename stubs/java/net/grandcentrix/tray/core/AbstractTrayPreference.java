// Stands in for Tray's AbstractTrayPreference (net.grandcentrix.tray, not served): the typed
// get/put that SPUtils calls, over one SharedPreferences file. Like Tray, every value is kept as
// a string and parsed when read; a value that does not parse as the asked type reads as the default.
// Like Tray's provider, the store is the running application's, whichever instance reaches it.
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorio.lib.base.app.LibAppHelper;

public abstract class AbstractTrayPreference<T> {
    private final String name;

    protected AbstractTrayPreference(Context context, String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return LibAppHelper.getApplicationNonNull().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = prefs().getString(key, null);
        if ("true".equals(value)) return true;
        if ("false".equals(value)) return false;
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String value = prefs().getString(key, null);
        try {
            return value == null ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        String value = prefs().getString(key, null);
        try {
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean put(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public boolean put(String key, long value) {
        return put(key, String.valueOf(value));
    }
}
