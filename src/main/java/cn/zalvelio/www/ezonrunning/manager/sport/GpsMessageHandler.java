/*
 * Main-looper handler that receives location replies from the location service and turns them into
 * listener calls on GpsLocationManager. It uses what 1 for the current location, 2 for the sport
 * location and 3 for the pause location, and ignores other codes.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

class GpsMessageHandler extends Handler {

    final GpsLocationManager manager;
    GpsMessageHandler(GpsLocationManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    private LocationHolder getLocation(Message msg) {
        Bundle bundle = msg.getData();
        // The class loader must be set before reading, or the bundle cannot unparcel the
        // LocationHolder sent by the service.
        bundle.setClassLoader(LocationHolder.class.getClassLoader());
        return bundle.getParcelable("location");
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Each location is copied before dispatch, so listeners get an object separate from
            // the one read out of the bundle.
            LocationHolder location = getLocation(msg).copy();
            manager.dispatchCurrLocation(location);
        } else if (msg.what == 2) {
            LocationHolder location = getLocation(msg).copy();
            manager.dispatchSportLocation(location);
        } else if (msg.what == 3){
            LocationHolder location = getLocation(msg).copy();
            manager.dispatchPauseLocation(location);
        }
    }
};
