package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the screen on from its making until releaseLock, e.g. while the live log is read. */
public class PowerLocker {
    private PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public PowerLocker(Context context) {
        PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ezon:PowerLocker");
            wakeLock.acquire();
        }
    }

    public void releaseLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
