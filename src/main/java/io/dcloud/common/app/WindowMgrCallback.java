/*
 * Dispatcher callback that, when executed, sends event 20 to the window manager. It goes through
 * the manager of the app instance reached via the captured click listener's owner, and the
 * argument passed to execute is ignored.
 */
package io.dcloud.common.app;

import io.dcloud.common.DHInterface.IMgr;
import io.dcloud.common.adapter.util.Dispatcher;

class WindowMgrCallback implements Dispatcher.Callback {
    final DialogClickListener listener;

    WindowMgrCallback(DialogClickListener dialogClickListener) {
        this.listener = dialogClickListener;
    }

    @Override
    public void execute(Object pArgs) {
        this.listener.owner.appInstance.manager.dispatchEvent(IMgr.MgrType.WindowMgr, 20, this.listener.owner.appInstance);
    }
}
