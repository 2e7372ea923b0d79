/*
 * Callback bound to one activity and app id: when a(code, data) gets code 1 it marks the activity
 * as downloading and opens that app, and otherwise it does nothing; it returns null in every case.
 */
package cn.zalvelio.www.minapp;

import io.dcloud.common.DHInterface.k;

import org.jetbrains.annotations.Nullable;

final class MiniAppCallback implements k {

    MiniAppCallback(MiniAppActivity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    @Override
    @Nullable
    public final Void a(final int code, final Object data) {
        if (code == 1) {
            activity.setDownloading(true);
            activity.openUniApp(appId);
        }

        return null;
    }


    private final MiniAppActivity activity;
    private final String appId;
}
