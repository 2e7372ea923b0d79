/*
 * Handler that applies location results to SportManager on the looper it is given, selected by
 * what. Code 0 notifies a saved location, 1 stores pace and distance data, 3 notifies the current
 * location, 4 reports displayLocation as an update, and 5 sends the bearing of displayLocation as
 * the marker angle; code 2 and all other codes are ignored.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ezonrunning.manager.entity.PaceDistanceData;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

class LocationHandler extends Handler {
    final SportManager controller;
    LocationHandler(SportManager controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 0) {
            LocationHolder location = (LocationHolder) msg.obj;
            controller.notifyLocationSaved(location);
        } else if (msg.what == 1) {
            PaceDistanceData data = (PaceDistanceData) msg.obj;
            // Only the field is replaced; no listener is told here.
            controller.paceDistanceData = data;
        } else if (msg.what == 3) {
            LocationHolder holder = (LocationHolder) msg.obj;
            controller.notifyCurrLocation(holder);
        } else if (msg.what == 4) {
            // displayLocation is read when the message is handled, not when it was sent, so the
            // latest value at that point is used.
            controller.notifyLocationUpdate(controller.displayLocation);
        } else if (msg.what == 5) {
            SportManager.invokeNotifyMarkerAngle(controller, controller.displayLocation.getBearing());
        }
    }

}
