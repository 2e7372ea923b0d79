/*
 * Finishes DCloudSdk setup once the service binds: it stores the IUniMPService proxy, sends the
 * config as a Bundle, registers the callback binder, then reports success or failure to
 * initCallback.
 */
package io.dcloud.feature.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class ServiceBinderConnection implements ServiceConnection {
    final DCloudSdk owner;

    ServiceBinderConnection(DCloudSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            owner.uniMPService = IUniMPService.Stub.asInterface(service);
            owner.uniMPService.initConfig(owner.config.toBundle());
            owner.uniMPService.registerCallback(owner.callbackBinder);

            if (owner.initCallback != null) {
                owner.initCallback.onInitFinished(true);
                // Cleared after reporting, so a later reconnect does not call the init callback
                // again.
                owner.initCallback = null;
            }
        } catch (Exception e) {
            // Any failure during setup reports false, and the service reference may already be set
            // by then.
            e.printStackTrace();

            if (owner.initCallback != null) {
                owner.initCallback.onInitFinished(false);
                owner.initCallback = null;
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.uniMPService = null;
    }
}
