/*
 * Connects StepManager to the bound step service: on connect it wraps the binder in a Messenger
 * stored on the manager and requests steps at once, and on disconnect it clears that Messenger.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.cyrorio.lib.base.utils.EZLog;

class StepServiceConnection implements ServiceConnection {

    final StepManager owner;

    StepServiceConnection(StepManager manager) {
        this.owner = manager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        this.owner.messenger = new Messenger(binder);
        EZLog.d("GPSManager", "onServiceConnected");
        // Must follow the messenger assignment, since requestSteps sends through it.
        this.owner.requestSteps();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.owner.messenger = null;
    }
}
