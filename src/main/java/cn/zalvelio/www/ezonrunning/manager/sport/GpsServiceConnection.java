/*
 * Connection callbacks that publish the location service's Messenger into GpsLocationManager and
 * clear it when the service goes away.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.cyrorio.lib.base.utils.EZLog;

class GpsServiceConnection implements ServiceConnection {


    final GpsLocationManager manager;

    GpsServiceConnection(GpsLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.serviceMessenger = new Messenger(service);
        EZLog.d("AMapLocationManager GPSManager onServiceConnected serviceMessager :" + manager.serviceMessenger);
        // Replays an initLocation that arrived before connecting. The flag is cleared first, so
        // the replayed call, which now sees a messenger, sends the command instead of deferring
        // again.
        if (manager.pendingInit) {
            manager.pendingInit = false;
            manager.initLocation();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing connection lets a later bindLocationService bind anew.
        manager.connection = null;
        manager.serviceMessenger = null;
    }
};
