/*
 * Click handler that asks the activity to download the mini app identified by a fixed app id
 * string.
 */
package cn.zalvelio.www.minapp;

import android.view.View;

final class FirstAppClickListener implements View.OnClickListener {

    FirstAppClickListener(MiniAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.downloadMiniApp("__UNI__FE1600C");
    }

    private final MiniAppActivity activity;
}
