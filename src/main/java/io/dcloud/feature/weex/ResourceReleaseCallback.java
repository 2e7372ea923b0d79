/*
 * When the Dispatcher runs it, reports result 1 with no data to the manager's current app and then
 * clears that reference.
 */
package io.dcloud.feature.weex;

import io.dcloud.common.adapter.util.Dispatcher;

class ResourceReleaseCallback implements Dispatcher.Callback {
    final WeexInstanceManager owner;

    ResourceReleaseCallback(WeexInstanceManager owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Object obj) {
        this.owner.dcApp.notifyResult(1, null);
        this.owner.dcApp = null;
    }
}
