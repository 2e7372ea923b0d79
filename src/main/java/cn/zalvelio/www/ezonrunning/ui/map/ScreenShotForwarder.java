/*
 * Adapts AMap's screenshot callback to the app's OnScreenShotEndListener. The single-bitmap
 * callback passes the captured bitmap straight to the listener supplied with the fragment.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.graphics.Bitmap;

import cn.zalvelio.www.ezonrunning.view.utils.OnScreenShotEndListener;

import com.amap.api.maps.AMap;

class ScreenShotForwarder implements AMap.OnMapScreenShotListener {

    final AMapFragment aMapFragment ;

    final OnScreenShotEndListener listener;

    ScreenShotForwarder(AMapFragment aMapFragment, OnScreenShotEndListener onScrennShotEndListener) {
        this.aMapFragment = aMapFragment;
        this.listener = onScrennShotEndListener;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // A null listener is allowed, and the bitmap is then simply dropped.
        if (listener != null) {
            listener.onScrennShotEnd(bitmap);
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }
}
