/*
 * Receives onCallback calls for DCloudSdk and posts each one to the owner's handler as an
 * EventDispatchTask; events are dropped while that handler is null.
 */
package io.dcloud.feature.sdk;

import android.os.Bundle;
import android.os.RemoteException;

class CallbackBinder extends IDCUniMPCallBack.Stub {
    final DCloudSdk owner;

    CallbackBinder(DCloudSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(String eventName, final Bundle eventData) throws RemoteException {
        if (owner.handler != null) {
            owner.handler.post(new EventDispatchTask(this, eventName, eventData));
        }
    }
}
