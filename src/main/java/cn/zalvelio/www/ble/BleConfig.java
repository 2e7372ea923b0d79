/*
 * Static holder for the application, set by init. init also initializes BLEManager and, in debug
 * mode, the wristband library with debug output. The class also keeps a registry mapping keys to
 * service classes.
 */
package cn.zalvelio.www.ble;

import android.app.Application;
import android.app.Service;

import com.htsmart.wristband2.WristbandApplication;

import java.util.HashMap;
import java.util.Map;

public class BleConfig {

    private static Application application;

    public static void init(final Application application, final boolean debug) {
        BleConfig.application = application;
        BLEManager.init(application);
        if (debug) {
            WristbandApplication.init(application);
            WristbandApplication.setDebugEnable(true);
        }
    }

    public static Application getApplication() {
        return BleConfig.application;
    }


    /**
     * A plain HashMap: registering a key again replaces its class, and getServiceClass returns
     * null for an unregistered key.
     */
    private static Map<String, Class<? extends Service>> serviceMap = new HashMap<>();

    public static void registerServiceClass(final String key, final Class<? extends Service> serviceClass) {
        serviceMap.put(key, serviceClass);
    }

    public static Class<? extends Service> getServiceClass(final String key) {
        return serviceMap.get(key);
    }
}
