/*
 * Runs the cache reloads of a CodeTokenSaver on the looper it is given, choosing which reload by
 * the message code that CodeTokenActionReceiver sends for each change broadcast.
 */
package cn.zalvelio.www.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CacheLoadHandler extends Handler {

    final CodeTokenSaver owner;

    CacheLoadHandler(CodeTokenSaver owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    // 1:code 2:token 3:userInfo 4:deviceList 5:deviceTypeList
    @Override
    public void handleMessage(Message msg) {
        // Codes 1 to 5 must stay in step with CodeTokenSaver's LOAD_*_WHAT values; any other code
        // is ignored.
        if (msg.what == 1) {
            owner.loadCode();
        } else if (msg.what == 2) {
            owner.loadToken();
        } else if (msg.what == 3) {
            owner.loadUserInfo();
        } else if (msg.what == 4) {
            owner.loadDeviceList();
        } else if (msg.what == 5) {
            owner.loadDeviceTypeList();
        }
    }
}
