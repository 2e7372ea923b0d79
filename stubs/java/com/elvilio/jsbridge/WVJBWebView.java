// Stand-in for the JS-bridge library's com.elvilio.jsbridge.WVJBWebView (not served by any
// registry; its R is com.elvilio.bridge.R). A WebView with a handler registry: the page calls a
// named native handler through WebViewJavascriptBridge.callHandler (the script is put in by
// WVJBWebViewClient when a page finishes), the handler answers through its callback, and
// callHandler(name) calls the page's handler of that name.
package com.elvilio.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class WVJBWebView extends WebView {
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}"
            + "WVJBInterface.notice(JSON.stringify(m));},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(h)h(m.data,function(r){"
            + "if(m.callbackId)WVJBInterface.notice(JSON.stringify({responseId:m.callbackId,responseData:r}));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(String message) {
                mainHandler.post(() -> onMessageFromPage(message));
            }
        }, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
        } catch (JSONException e) {
            return;
        }
        sendToPage(message);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private void onMessageFromPage(String text) {
        try {
            JSONObject message = new JSONObject(text);
            WVJBHandler handler = handlers.get(message.optString("handlerName"));
            if (handler == null) {
                return;
            }
            String callbackId = message.optString("callbackId", null);
            handler.request(message.opt("data"), data -> {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? JSONObject.NULL : data);
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response);
            });
        } catch (JSONException e) {
            // not a bridge message
        }
    }

    private void sendToPage(JSONObject message) {
        mainHandler.post(() -> evaluateJavascript(
                "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null));
    }
}
