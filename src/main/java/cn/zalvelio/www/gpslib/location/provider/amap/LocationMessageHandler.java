/*
 * Restarts the manager's location updates on the given looper for any message it receives,
 * whatever its what code.
 */
package cn.zalvelio.www.gpslib.location.provider.amap;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LocationMessageHandler extends Handler {

    final AMapLocationManager manager;

    LocationMessageHandler(AMapLocationManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        this.manager.restartLocation();
    }
}
