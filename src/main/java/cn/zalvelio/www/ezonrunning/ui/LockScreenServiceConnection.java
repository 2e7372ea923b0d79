/*
 * Service connection that holds the lock screen activity; both callbacks are empty, so connecting
 * to or losing the service has no effect here.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LockScreenServiceConnection implements ServiceConnection {
    final LockScreenActivity activity;

    LockScreenServiceConnection(LockScreenActivity lockScreenActivity) {
        this.activity = lockScreenActivity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
