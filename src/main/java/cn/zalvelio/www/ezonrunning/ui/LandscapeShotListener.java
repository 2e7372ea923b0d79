/*
 * Each time a screenshot is detected on the landscape sport data screen, records a movement-detail
 * screenshot event through EventClickManager, whatever the image path is.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager;

import com.cyrorio.lib.base.common.EventClickManager;

class LandscapeShotListener implements ScreenshotListenManager.OnShotListener {
    final LandscapeSportDataActivity activity;

    LandscapeShotListener(LandscapeSportDataActivity landscapeSportDataActivity) {
        this.activity = landscapeSportDataActivity;
    }

    @Override
    public void onShot(String imagePath) {
        EventClickManager.trackMovementDetailScreenshot();
    }
}
