/*
 * Builds and initialises a Fit829DfuRunnable's DfuManager on the looper it is given, which that
 * runnable sets to the main looper, when message 0 arrives. It registers the runnable as the DFU
 * callback before init and then calls signal() to wake the worker waiting in checkFilesAndDevice;
 * other message codes are ignored.
 */
package com.zalvelio.sportwatch.ble.sync2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.htsmart.wristband2.dfu.DfuManager;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;

class DfuMessageHandler extends Handler {
    final Fit829DfuRunnable owner;

    DfuMessageHandler(Fit829DfuRunnable owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            owner.dfuManager = new DfuManager(LibAppHelper.getApplicationNonNull());
            EZLog.d("NewFit829DfuRunnable checkFilesAndDevice done.... new DfuManager ");
            owner.dfuManager.setDfuCallback(owner);
            EZLog.d("NewFit829DfuRunnable checkFilesAndDevice done.... setDfuCallback ");
            owner.dfuManager.init();
            EZLog.d("NewFit829DfuRunnable checkFilesAndDevice done.... init ");
            owner.signal();
        }
    }
}
