/*
 * Web view client for the authorization page. It watches loaded URLs for an access_token and
 * cancels the progress dialog whenever a page starts or finishes loading. A token URL is handed to
 * handleRedirect only when a page finishes, and only while tokenReceived is still false.
 */
package io.dcloud.share.tencent;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthorizeWebViewClient extends WebViewClient {

    final WebAuthorize authorize;

    AuthorizeWebViewClient(WebAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("backurl", "page finished:" + url);

        // An indexOf result of -1 means the URL does not contain the text access_token.
        if (url.indexOf("access_token") != -1 && !authorize.tokenReceived) {
            authorize.handleRedirect(url);
        }

        if (authorize.progressDialog != null && authorize.progressDialog.isShowing()) {
            authorize.progressDialog.cancel();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("backurl", "page start:" + url);

        if (url.indexOf("access_token") != -1 && !authorize.tokenReceived) {
        }

        if (authorize.progressDialog != null && authorize.progressDialog.isShowing()) {
            authorize.progressDialog.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("access_token") != -1 && !authorize.tokenReceived) {
        }
        // Returning false lets the WebView load every URL itself.
        return false;

    }
}
