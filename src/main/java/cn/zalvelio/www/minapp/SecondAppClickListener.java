/*
 * Click handler that asks the activity to download a second mini app, identified by its own fixed
 * app id string.
 */
package cn.zalvelio.www.minapp;

import android.view.View;

final class SecondAppClickListener implements View.OnClickListener {

    SecondAppClickListener(MiniAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.downloadMiniApp("__UNI__785F0C2");
    }

    private final MiniAppActivity activity;
}
