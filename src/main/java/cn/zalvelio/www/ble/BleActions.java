/*
 * Builds the request and response broadcast action names by prefixing the running application's
 * package name, so each app gets its own pair.
 */
package cn.zalvelio.www.ble;

import com.cyrorio.lib.base.app.LibAppHelper;

public class BleActions
{
  public static final String requestAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_BLE_REQUEST";
  public static final String responseAction = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_BLE_RESPONSE";
}
