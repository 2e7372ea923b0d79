/*
 * Dispatcher action that walks from the key listener to its receiver's host app and sends event 20
 * to the window manager with that app as the argument.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IMgr;
import io.dcloud.common.adapter.util.Dispatcher;

class WindowRefreshCallback implements Dispatcher.Action {
    final DialogKeyListener owner;

    WindowRefreshCallback(DialogKeyListener owner) {
        this.owner = owner;
    }

    public void execute(Object p) {
        AppInstance host = owner.owner.host;
        host.mgr.processEvent(IMgr.MgrType.WindowMgr, 20, host);
    }
}
