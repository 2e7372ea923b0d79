/*
 * Callbacks a sport screen receives: reset, heart-rate and sport-data updates, plus marker angle
 * and location updates that a map display turns into a marker, camera moves and a track.
 */
package cn.zalvelio.www.ezonrunning.manager.display;

import cn.zalvelio.www.ezonrunning.manager.entity.AppSportDataInfo;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

public interface SportDisplay {
    void reset();
    void showHeartRate(int hr);
    void showSportData(AppSportDataInfo appSportDataInfo);

    void setMarkerAngle(float angle);
    void showLastLocation(LocationHolder currentLocation);
    void onStop2();

    void addLocation(LocationHolder location);
    void showCurrentLocation(LocationHolder currentLocation);
}
