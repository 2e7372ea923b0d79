/*
 * Runnable that calls startActivity on the captured context with the captured intent, so a launch
 * can be queued and run later, for example from a handler.
 */
package io.dcloud.feature.sdk;

import android.content.Context;
import android.content.Intent;

class StartActivityTask implements Runnable {
    final DCloudSdk owner;
    final Context context;
    final Intent intent;

    StartActivityTask(DCloudSdk owner, Context context, Intent intent) {
        this.owner = owner;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
