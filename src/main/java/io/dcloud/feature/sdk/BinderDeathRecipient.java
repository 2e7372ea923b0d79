/*
 * Handles death of DCloudSdk's remote service binder by unlinking the owner's death recipient,
 * unregistering its callback binder and clearing the service reference.
 */
package io.dcloud.feature.sdk;

import android.os.IBinder;

class BinderDeathRecipient implements IBinder.DeathRecipient {

    final DCloudSdk owner;

    BinderDeathRecipient(DCloudSdk owner) {
        this.owner = owner;
    }

    @Override
    public void binderDied() {
        if (owner.uniMPService == null) {
            return;
        }

        try {
            owner.uniMPService.asBinder().unlinkToDeath(owner.deathRecipient, 0);
            owner.uniMPService.unregisterCallback(owner.callbackBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the unlink or unregister call throws.
        owner.uniMPService = null;
    }
}
