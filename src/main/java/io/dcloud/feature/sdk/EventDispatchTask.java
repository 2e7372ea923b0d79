/*
 * Runs on DCloudSdk's handler and routes one service event to the matching host callback, chosen
 * by event name: title-bar menu clicks, app close notices and JS-to-native messages. An event name
 * that matches no case falls through the switch and does nothing.
 */
package io.dcloud.feature.sdk;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;

class EventDispatchTask implements Runnable {
    final CallbackBinder owner;
    final String eventName;
    final Bundle eventData;

    EventDispatchTask(CallbackBinder owner, String eventName, Bundle eventData) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        switch (eventName) {
            case "TITLE_BAR_MENU_CLICK": {
                if (owner.owner.menuItemClickCallback != null) {
                    String appId = eventData.getString("appid");
                    String id = eventData.getString("id");
                    owner.owner.menuItemClickCallback.onClick(appId, id);
                }
                break;
            }
            case "uni_oncloseapp": {
                String appId = eventData.getString("appid");
                if (owner.owner.closeCallback != null) {
                    owner.owner.closeCallback.onClose(appId);
                }
                break;
            }
            case "uni_onOpenApp": {
                String appId = eventData.getString("appid");
                break;
            }
            case "unimp_js_to_native": {
                String event = eventData.getString("event");
                // The payload always arrives as a string and is only converted when dataType says
                // JSON.
                Object data = eventData.getString("data");

                String dataType = eventData.getString("dataType");
                DCUniMPJSCallback jsCallback = null;

                // A reply handle is built only when the sender included an instanceId: instanceId
                // and callbackId then become a DCUniMPJSCallback, otherwise the receiver gets
                // null.
                if (eventData.containsKey("instanceId")) {
                    String instanceId = eventData.getString("instanceId");
                    String callbackId = eventData.getString("callbackId");
                    jsCallback = new DCUniMPJSCallback(instanceId, callbackId);
                }

                if (owner.owner.eventCallback != null) {
                    // With dataType JSON, a string such as {"a":1} is turned into a fastjson
                    // object before delivery; any other type passes the raw string.
                    if (dataType.equals("JSON")) {
                        data = JSON.parse((String) data);
                    }
                    owner.owner.eventCallback.onReceiveEvent(event, data, jsCallback);
                }
                break;
            }
        }
    }
}
