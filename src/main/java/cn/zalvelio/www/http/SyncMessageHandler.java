package cn.zalvelio.www.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SyncMessageHandler extends Handler {
    final UserCacheManager owner;

    SyncMessageHandler(UserCacheManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 0 notifies device-list listeners and 1 user-info listeners, both on this
        // handler's looper. Other values are ignored.
        switch (msg.what) {
            case 0:
                this.owner.notifyDeviceListeners();
                return;
            case 1:
                this.owner.notifyUserInfoListeners();
                return;
            default:
                return;
        }
    }
}
