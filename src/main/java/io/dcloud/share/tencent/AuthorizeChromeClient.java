/*
 * Chrome client for the authorization page's WebView that keeps the default progress handling and
 * adds a debug log of each progress value.
 */
package io.dcloud.share.tencent;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AuthorizeChromeClient extends WebChromeClient {

    final WebAuthorize authorize;

    AuthorizeChromeClient(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Log.d("newProgress", newProgress + "..");
    }
}
