package cn.zalvelio.www.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Reloads the device list when the re-get device broadcast arrives
class ReGetDeviceReceiver extends BroadcastReceiver {
    final UserCacheManager manager;

    ReGetDeviceReceiver(final UserCacheManager ucm) {
        this.manager = ucm;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any matching broadcast starts a fresh device-list request; the intent itself is not
        // read.
        this.manager.syncDeviceList();
    }
}
