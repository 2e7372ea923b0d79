/*
 * A singleton state machine over the location provider. In state 0 it reports only the current
 * position, in 2 it reports sport fixes and in 1 it reports paused fixes. Every fix arrives in
 * onLocation and is routed by state to the one SportLocationListener. Starting sport and
 * re-initialising run on new threads, which restart the engine and write state directly; this is
 * why state, engine and starting are package-visible.
 */
package cn.zalvelio.www.gpslib.sport;

import android.util.Log;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.gpslib.location.provider.LocationProvider;
import cn.zalvelio.www.gpslib.location.provider.amap.AMapLocationManager;

public class SportManager implements LocationProviderListener {

    private static SportManager instance;
    // 0: current location only, 1: paused, 2: in sport
    int state = 0;
    LocationProvider engine = AMapLocationManager.getInstance();
    private LocationHolder lastLocation;
    private SportLocationListener listener;
    /**
     * True while a StartSportThread is pending, so repeated resumeSport calls from state 0 start
     * only one thread.
     */
    boolean starting = false;

    private SportManager() {
        engine.setListener(this);
    }


    public synchronized static SportManager getInstance() {
        if (instance == null) {
            synchronized (SportManager.class) {
                if (instance == null) {
                    instance = new SportManager();
                }
            }
        }
        return instance;
    }

    private void notifyPause(LocationHolder holder) {
        if (listener != null) {
            // 有效的点
            if (holder != null && holder.getLocation_type() == 2) {
                listener.onPauseLocation(holder);
            }
        }
    }

    private void notifySport(LocationHolder holder) {
        if (listener != null && holder != null) {
            // In sport and pause, only fixes whose location_type is 2 are forwarded;
            // current-location mode forwards any fix.
            if (holder.getLocation_type() == 2) {
                listener.onSportLocation(holder);
            }
        }
    }

    private void notifyCurrLocation() {
        if (listener != null && lastLocation != null) {
            listener.onCurrLocation(lastLocation);
        }
    }


    public void release(){
        engine.destory();
        // Clearing the instance makes the next getInstance build a new manager, which registers on
        // the engine again and starts in state 0.
        instance = null;
    }


    public void setListener(SportLocationListener listener) {
        this.listener = listener;
    }


    @Override
    public void onLocation(LocationHolder location) {
        // location must be non-null, since every branch sets its pause flag. The last fix is kept
        // so initSport can resend it.
        if (state == 0) {
            location.setPauseLocation(false);
            lastLocation = location;
            notifyCurrLocation();
        } else if (state == 2) {
            location.setPauseLocation(false);
            lastLocation = location;
            notifySport(location);
        } else if (state == 1) {
            location.setPauseLocation(true);
            lastLocation = location;
            notifyPause(location);
        }
    }

    public void pauseSport() {
        state = 1;
        Log.d("SportManager","运动暂停");
    }

    public void initSport() {
        // While in sport, the engine is left alone and the last fix is resent as the current
        // location.
        if (state == 2) {
            Log.d("SportManager","startInitLocation 已经在运动中");
            notifyCurrLocation();
            return;
        }
        InitLocationThread t = new InitLocationThread(this);
        t.start();
    }

    public void resumeSport() {
        if (starting) {
            return;
        }
        if (state == 2) {
            Log.d("SportManager","已经在运动中");
            return;
        }
        // From pause only the state changes; the engine keeps running in its current mode.
        if (state == 1) {
            Log.d("SportManager","恢复运动");
            state = 2;
        } else {
            starting = true;
            StartSportThread t = new StartSportThread(this);
            t.start();
        }
    }

    public void stopSport() {
        Log.d("SportManager","运动结束");
        state = 0;
        // No fixes arrive after this until initSport or resumeSport starts the engine again.
        engine.stopLocation();
    }
    

    public interface SportLocationListener{
        void onCurrLocation(LocationHolder holder);
        void onPauseLocation(LocationHolder holder);
        void onSportLocation(LocationHolder holder);
    }
}
