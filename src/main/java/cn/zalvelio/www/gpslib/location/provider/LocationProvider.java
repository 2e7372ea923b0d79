/*
 * Contract for a location source: callers pick a mode, attach one listener, start and stop
 * updates, and call destory to end it.
 */
package cn.zalvelio.www.gpslib.location.provider;

import cn.zalvelio.www.gpslib.sport.LocationProviderListener;

public interface LocationProvider {
    void useSensorMode();

    void setListener(LocationProviderListener listener);

    void useHighAccuracy();

    void destory();

    void startLocation();

    void stopLocation();
}
