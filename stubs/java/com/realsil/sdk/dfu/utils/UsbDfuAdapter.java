// Stand-in for the DFU SDK in com.realsil.sdk and sdk.core.support, which no registry serves. Nothing in
// the app starts such an update: a plain stand-in with the members the SDK's callback classes under
// com/realsil/sdk/dfu/utils use. It drives no device.
// Updates a target over USB.
package com.realsil.sdk.dfu.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import sdk.core.support.log.util.Logger;

public class UsbDfuAdapter {
    private int dfuState;
    private boolean processing;
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    public void handleMessage(Message msg) {
        Logger.debug("message " + msg.what + ": " + msg.obj);
    }

    public void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    public static void setDfuState(UsbDfuAdapter adapter, int state) {
        adapter.dfuState = state;
    }

    public static int getDfuState(UsbDfuAdapter adapter) {
        return adapter.dfuState;
    }

    public static void setProcessing(UsbDfuAdapter adapter, boolean processing) {
        adapter.processing = processing;
    }
}
