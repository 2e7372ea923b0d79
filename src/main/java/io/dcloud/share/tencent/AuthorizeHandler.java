/*
 * Handler that answers message code 100, the code RetryDialogListener posts when no network is
 * available, by asking the authorization screen to show dialog 4. Other codes are ignored.
 */
package io.dcloud.share.tencent;

import android.os.Handler;
import android.os.Message;

class AuthorizeHandler extends Handler {

    final WebAuthorize authorize;

    AuthorizeHandler(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            authorize.showDialog(4);
        }
    }
}
