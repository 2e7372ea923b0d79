/*
 * Service connection owned by MainActivity. Connecting does nothing, and disconnecting clears the
 * activity's bleServiceConnection field.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Any later code that checks this field will find null after the disconnect.
        activity.bleServiceConnection = null;
    }
}
