/*
 * Forwards an AGPS request to the AgpsFileManager singleton, passing along the caller's integer
 * callback.
 */
package com.zalvelio.sportwatch.ble.request;

import com.zalvelio.sportwatch.agps.AgpsFileManager;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;

public class DataSyncRequests {

    public static void requestAgps(ResultCallback<Integer> callback) {
        AgpsFileManager.getInstance().requestAgps(callback);
    }

}
