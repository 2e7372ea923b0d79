/*
 * Retry button listener. If a network is available, it reloads authorizeUrl in the screen's
 * WebView. Otherwise it posts message 100 to the screen's handler, which AuthorizeHandler answers
 * by showing dialog 4 again.
 */
package io.dcloud.share.tencent;

import android.content.DialogInterface;
import android.os.Message;

import com.tencent.weibo.sdk.android.api.util.Util;

class RetryDialogListener implements DialogInterface.OnClickListener {

    final WebAuthorize authorize;

    RetryDialogListener(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onClick(DialogInterface dlg, int whichBtn) {
        if (Util.isNetworkAvailable(authorize)) {
            authorize.webView.loadUrl(authorize.authorizeUrl);

        }else {
            Message msg = Message.obtain();
            msg.what = 100;
            authorize.handler.sendMessage(msg);
        }
    }
}
