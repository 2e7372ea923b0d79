/*
 * Request and response broadcast action names, prefixed with this app's package name and fixed
 * when the class loads.
 */
package cn.zalvelio.www.ble;

import com.cyrorio.lib.base.app.LibAppHelper;

/**
 * action constants
 */

public class BleActionConstants {

    public static final String REQUEST_ACTION = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_BLE_REQUEST";

    public static final String RESPONSE_ACTION = LibAppHelper.getApplicationNonNull().getPackageName() + ".ACTION_BLE_RESPONSE";

}
