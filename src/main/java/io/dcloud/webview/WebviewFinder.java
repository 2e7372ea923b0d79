/*
 * Looks up a webview by path through a lazily created singleton. The request is forwarded as an
 * event to a manager, and the manager's reply is cast back to a webview.
 */
package io.dcloud.webview;

import io.dcloud.common.DHInterface.BaseMgr;
import io.dcloud.common.DHInterface.IMgr;
import io.dcloud.common.DHInterface.IWebview;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WebviewFinder {
    private static WebviewFinder instance;
    private BaseMgr manager;

    private WebviewFinder(){}

    public static WebviewFinder getInstance() {
        if (null == instance) instance = new WebviewFinder();
        return instance;
    }

    /**
     * The webview argument must not be null, because its app id is read to build the request.
     */
    public IWebview findWebview(IWebview webview, String fullPath) {
        IMgr mgr = manager;
        if (null != mgr) {
            // Asks the feature manager to run the ui feature's findWebview action with the
            // caller's app id and the path. A null reply, or no manager at all, yields null.
            Object result = mgr.processEvent(IMgr.MgrType.FeatureMgr, 10, new Object[] {webview, "ui", "findWebview", new String[]{webview.obtainApp().obtainAppId(), fullPath}});
            if (null != result) {
                return (IWebview)result;
            }
        }
        return null;
    }

    private HashMap<String,Object> objectStore = new HashMap<String, Object>();
    private HashMap<String,Object> tempStore = new HashMap<String, Object>();
    private HashMap<String, LinkedHashMap<String, Object>> pageStore = new HashMap<String, LinkedHashMap<String, Object>>();

}
