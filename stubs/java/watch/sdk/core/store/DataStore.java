// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// Data the SDK keeps of the phone, the app and the band.
package watch.sdk.core.store;

import android.content.Context;
import com.veepoo.protocol.model.datas.t;
import java.util.HashMap;
import java.util.Map;
import watch.sdk.core.storage.Prefs;

public final class DataStore {
    private static DataStore instance;
    private static final Map<String, Device> devices = new HashMap<>();
    private final Context context;

    /** What is known of one band while it is connected. */
    public static final class Device {
        private t functionInfo;

        public void setFunctionInfo(t functionInfo) {
            this.functionInfo = functionInfo;
        }
    }

    private DataStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DataStore(context);
        }
        return instance;
    }

    public static Device get(String address) {
        synchronized (devices) {
            Device device = devices.get(address);
            if (device == null) {
                device = new Device();
                devices.put(address, device);
            }
            return device;
        }
    }

    /** Forgets what was learnt of the bands in this connection. */
    public void clearCache() {
        synchronized (devices) {
            devices.clear();
        }
    }

    /** Forgets the stored password and profile of the band. */
    public void clearDeviceData() {
        Prefs.remove(context, "password");
        Prefs.remove(context, "person_profile");
    }

    public void savePassword(String password) {
        Prefs.putString(context, "password", password);
    }

    public void savePersonProfile(String profile) {
        Prefs.putString(context, "person_profile", profile);
    }

    public void savePhoneInfo(String model, String system, String sdk) {
        Prefs.putString(context, "phone_model", model);
        Prefs.putString(context, "phone_system", system);
        Prefs.putString(context, "phone_sdk", sdk);
    }

    public void saveSdkVersion(String version) {
        Prefs.putString(context, "sdk_version", version);
    }

    public void saveAppInfo(String packageName, String name, String version) {
        Prefs.putString(context, "app_package", packageName);
        Prefs.putString(context, "app_name", name);
        Prefs.putString(context, "app_version", version);
    }
}
