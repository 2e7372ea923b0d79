/*
 * Gives the SportDisplay callbacks for locations, marker angle and onStop2 empty bodies, so
 * subclasses override only what they draw, while reset, showHeartRate and showSportData are left
 * to them.
 */
package cn.zalvelio.www.ezonrunning.manager.display;

import cn.zalvelio.www.ezonrunning.manager.sport.core.interfaces.SportLifecycle;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

abstract public class BaseSportListener implements SportDisplay, SportLifecycle {
    @Override
    public void setMarkerAngle(float angle) {

    }

    @Override
    public void showLastLocation(LocationHolder currentLocation) {

    }

    @Override
    public void onStop2() {

    }


    @Override
    public void addLocation(LocationHolder location) {

    }

    @Override
    public void showCurrentLocation(LocationHolder currentLocation) {

    }

}
