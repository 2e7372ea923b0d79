/*
 * Holds static state for the BLE layer: the application passed to init, and a table from names to
 * Service classes that callers fill with registerServiceClass and read with getServiceClass. init
 * also starts BLEManager and the wristband library, with debug output on.
 */
package cn.zalvelio.www.ble;

import android.app.Application;
import android.app.Service;

import com.htsmart.wristband2.WristbandApplication;

import java.util.HashMap;
import java.util.Map;

public class BleServiceRegistry
{
  private static Application application;
  /**
   * Plain HashMap with no locking; registering a name again replaces the earlier class, and an
   * unregistered name yields null.
   */
  private static Map<String, Class<? extends Service>> serviceClasses = new HashMap<>();
  
  public static Application getApplication()
  {
    // Returns null until init has run.
    return application;
  }
  
  public static Class<? extends Service> getServiceClass(String name)
  {
    return serviceClasses.get(name);
  }
  
  public static void init(Application app)
  {
    application = app;
    BLEManager.init(app);
    WristbandApplication.init(app);
    WristbandApplication.setDebugEnable(true);
  }
  
  public static void registerServiceClass(String name, Class<? extends Service> serviceClass)
  {
    serviceClasses.put(name, serviceClass);
  }
}
