/*
 * Receives location holders for the full-map screen, which may be null. onChanged leaves the
 * activity untouched, so the map is updated only by the other observers.
 */
package cn.zalvelio.www.ezonrunning.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

class TempFullMapLocationObserver implements Observer<LocationHolder> {

    TempFullMapLocationObserver(TempFullMapActivity tempFullMapActivity) {
        this.activity = tempFullMapActivity;
    }

    final TempFullMapActivity activity;

    @Override
    public final void onChanged(@Nullable LocationHolder it) {
    }
}
