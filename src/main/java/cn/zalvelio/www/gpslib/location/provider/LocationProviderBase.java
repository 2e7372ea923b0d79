/*
 * Gives location providers a running flag and one listener slot: startLocation sets the flag,
 * while stopLocation and destory clear it. Subclasses hand results to the listener through
 * dispatchLocation. The mode methods are no-ops unless overridden.
 */
package cn.zalvelio.www.gpslib.location.provider;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.gpslib.sport.LocationProviderListener;

public abstract class LocationProviderBase implements LocationProvider {
    private LocationProviderListener listener;
    private boolean running = false;

    @Override
    public void useSensorMode() {

    }

    @Override
    public void setListener(LocationProviderListener listener) {
        this.listener = listener;
    }

    protected void dispatchLocation(LocationHolder location) {
        // Reading the field once keeps a concurrent setListener(null) from slipping between the
        // null check and the call.
        final LocationProviderListener listener = this.listener;

        if (listener != null) {
            listener.onLocation(location);
        }
    }

    @Override
    public void useHighAccuracy() {

    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void destory() {
        running = false;
    }

    @Override
    public void startLocation() {
        running = true;
    }

    @Override
    public void stopLocation() {
        running = false;
    }
}
