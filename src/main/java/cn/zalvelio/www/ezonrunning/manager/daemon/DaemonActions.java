package cn.zalvelio.www.ezonrunning.manager.daemon;

import android.content.Context;
import android.content.Intent;

import cn.zalvelio.www.ezonrunning.manager.sport.SportDeamonService;

/**
 * Actions on the sport keep-alive daemon.
 */
public final class DaemonActions {
    private DaemonActions() {
    }

    /** Stops the daemon service that keeps the sport service bound while a sport runs. */
    public static void stopDaemon(Context context) {
        context.stopService(new Intent(context, SportDeamonService.class));
    }
}
