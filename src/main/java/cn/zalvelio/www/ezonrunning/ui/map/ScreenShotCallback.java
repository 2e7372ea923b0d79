/*
 * Adapts AMap's screenshot callback to OnScreenShotEndListener. Only the single-argument overload
 * forwards the bitmap; the overload that also carries an int does nothing.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.graphics.Bitmap;

import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.amap.api.maps.AMap;

class ScreenShotCallback implements AMap.OnMapScreenShotListener {

    ScreenShotCallback(AMapFragment fragment, OnScreenShotEndListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    final AMapFragment fragment;
    final OnScreenShotEndListener listener;

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // With no listener supplied, the screenshot is simply dropped.
        if (listener != null) {
            listener.onScrennShotEnd(bitmap);
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }
}
