// Stand-in for the JS-bridge library's com.elvilio.jsbridge.WVJBWebViewClient (not served by any
// registry): a WebViewClient that puts the bridge script into each page when it finishes loading.
package com.elvilio.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {
    private final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
