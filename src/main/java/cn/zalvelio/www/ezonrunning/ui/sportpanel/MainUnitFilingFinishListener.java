/*
 * Listener that a main unit panel can register with a FilingFrameLayout; it holds the panel and
 * the activity given at construction.
 */
package cn.zalvelio.www.ezonrunning.ui.sportpanel;

import android.app.Activity;

import cn.zalvelio.www.ezonrunning.view.FilingFrameLayout;

/**
 * When FilingFrameLayout reports onFiling, the host activity is finished.
 */
class MainUnitFilingFinishListener implements FilingFrameLayout.OnFilingListener {
    final MainUnitPanel panel;
    final Activity activity;
    MainUnitFilingFinishListener(final MainUnitPanel panel, final Activity activity) {
        this.panel = panel;
        this.activity = activity;
    }
    @Override
    public void onFiling() {
        // The activity passed in is closed directly; the stored panel takes no part in this.
        activity.finish();
    }
}
