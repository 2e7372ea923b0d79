// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// What the SDK knows of the band, kept in preferences.
package watch.sdk.core.store;

import android.content.Context;
import watch.sdk.core.storage.Prefs;

public final class PreferenceStore {
    private static PreferenceStore instance;
    private final Context context;

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public String getValue(String key) {
        return Prefs.getString(context, key, "");
    }

    public void setValue(String key, String value) {
        Prefs.putString(context, key, value);
    }

    public boolean getBoolean(String key) {
        return Prefs.getBoolean(context, key, false);
    }

    /** Address of the last band that passed its check. */
    public String getSavedMac() {
        return Prefs.getString(context, "saved_mac", "");
    }

    public int getProtocolVersion() {
        return Prefs.getInt(context, "protocol_version", 0);
    }

    public boolean isICHealth() {
        return Prefs.getBoolean(context, "is_ic_health", false);
    }

    public boolean isSportModelProtocol() {
        return Prefs.getBoolean(context, "sport_model_protocol", false);
    }
}
