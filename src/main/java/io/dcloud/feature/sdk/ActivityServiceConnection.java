/*
 * Connects a DCUniMPActivity to the remote service. On connect it wraps the binder as
 * IUniMPService, stores it on the activity and binds the activity's appId; on disconnect it clears
 * that reference.
 */
package io.dcloud.feature.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

class ActivityServiceConnection implements ServiceConnection {
    final DCUniMPActivity activity;

    ActivityServiceConnection(DCUniMPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.uniMPService = IUniMPService.Stub.asInterface(service);
        // Skipped when appId is null or empty, so such an activity only keeps the service
        // reference and binds no app.
        if (!TextUtils.isEmpty(activity.appId)) {
            try {
                activity.uniMPService.bindApp(activity.appId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.uniMPService = null;
    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    @Override
    public void onNullBinding(ComponentName name) {

    }
}
