/*
 * Delivers one stored result from an AltitudeLocationer to its callback when the handler runs it,
 * reading the callback at that moment and doing nothing if it is null.
 */
package cn.zalvelio.www.gpslib.core.loc.gpsaltiloc;

import android.location.Location;

class NotifyLocationTask implements Runnable {
    final AltitudeLocationer locationer;
    final boolean success;
    final Location location;

    NotifyLocationTask(AltitudeLocationer locationer, boolean success, Location location) {
        this.locationer = locationer;
        this.success = success;
        this.location = location;
    }

    @Override
    public void run() {
        if (null != locationer.callback) {
            locationer.callback.onLocationResult(success, location);
        }
    }
}
