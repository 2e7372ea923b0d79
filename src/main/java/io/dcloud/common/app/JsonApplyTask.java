/*
 * Runnable that captures an AppInstance and a JSON object and, when run, hands both to
 * AppInstance.access$58900 on whichever thread executes it.
 */
package io.dcloud.common.app;

import org.json.JSONObject;

class JsonApplyTask implements Runnable {
    final JSONObject json;
    final AppInstance appInstance;

    JsonApplyTask(AppInstance appInstance, JSONObject jSONObject) {
        this.appInstance = appInstance;
        this.json = jSONObject;
    }

    @Override
    public void run() {
        AppInstance.access$58900(this.appInstance, this.json);
    }
}
