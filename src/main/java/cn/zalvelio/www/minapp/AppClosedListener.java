/*
 * Receives an app id through a(String), logs that the app was closed, and sets the activity's
 * pending-start flag to true.
 */
package cn.zalvelio.www.minapp;

import android.util.Log;

import io.dcloud.feature.sdk.l;

final class AppClosedListener implements l.d_2 {


    AppClosedListener(MiniAppActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void a(String appId) {
        Log.e("MiniAppActivity", appId + "被关闭了");
        activity.setPendingStart(true);
    }


    private final MiniAppActivity activity;
}
