/*
 * Runnable that defers applying a manifest JSON object to an AppInstance: run() passes both
 * captured values to AppInstance.access$55800 on whichever thread executes it.
 */
package io.dcloud.common.app;

import org.json.JSONObject;

class ConfigApplyTask implements Runnable {
    final JSONObject manifestInfo;
    final AppInstance appInstance;

    ConfigApplyTask(AppInstance appInstance, JSONObject jSONObject) {
        this.appInstance = appInstance;
        this.manifestInfo = jSONObject;
    }

    @Override
    public void run() {
        AppInstance.access$55800(this.appInstance, this.manifestInfo);
    }
}
