// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Firmware upload to the band. With no band connected an upload fails at once: the error is
// reported on the main thread, as the SDK reports its callbacks.
package com.htsmart.wristband2.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.htsmart.wristband2.WristbandApplication;

public class DfuManager {
    public static final int ERROR_TYPE_BT = 1;
    public static final int ERROR_CODE_NOT_READY = Integer.MAX_VALUE - 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuCallback callback;
    private boolean initialized;

    public DfuManager(Context context) {
        this.context = context;
    }

    public void setDfuCallback(DfuCallback callback) {
        this.callback = callback;
    }

    public void init() {
        initialized = true;
    }

    public void start(String filePath, boolean isImage) {
        final DfuCallback target = callback;
        if (target == null) {
            return;
        }
        final boolean ready = initialized && WristbandApplication.getWristbandManager().isConnected();
        handler.post(() -> {
            if (!ready) {
                target.onError(ERROR_TYPE_BT, ERROR_CODE_NOT_READY);
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        initialized = false;
    }
}
