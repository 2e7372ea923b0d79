/*
 * Singleton that binds the LocationService and relays its location messages to registered
 * listeners. Commands go to the service over a Messenger built from the service's binder, each
 * carrying a reply Messenger backed by a main-looper GpsMessageHandler. Replies come back through
 * that handler and are fanned out to listeners by the dispatch methods. GpsServiceConnection sets
 * serviceMessenger on connect and clears it on disconnect, so an initLocation call made before
 * connecting is remembered in pendingInit and replayed then; any other command sent while
 * unconnected is dropped.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GpsLocationManager {

    private static GpsLocationManager instance;

    /**
     * The method itself is synchronized, so the inner double check adds no further guarding; the
     * first call creates the instance and later calls return it.
     */
    public static synchronized GpsLocationManager getInstance() {
        if (instance == null) {
            synchronized (GpsLocationManager.class) {
                if (instance == null) {
                    instance = new GpsLocationManager();
                }
            }
        }
        return instance;
    }

    private GpsLocationManager(){
    }

    /**
     * Replies are handled on the main looper, so listener callbacks run on the main thread. This
     * field is declared before replyMessenger, so it is already set when that field's initializer
     * wraps it.
     */
    private Handler handler = new GpsMessageHandler(this, Looper.getMainLooper());

    Messenger serviceMessenger;

    private Messenger replyMessenger = new Messenger(handler);

    ServiceConnection connection;

    /**
     * Set when initLocation runs before the service connects; GpsServiceConnection clears it and
     * calls initLocation again once the messenger exists.
     */
    boolean pendingInit = false;

    /**
     * When serviceMessenger is null the message is dropped without error; a RemoteException is
     * only printed, so callers get no failure signal.
     */
    private void sendCommand(int msg) {
        Message msgServ = new Message();
        msgServ.replyTo = replyMessenger;
        msgServ.what = msg;
        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(msgServ);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null entries and a null location are skipped. Each get on the synchronized list is locked on
     * its own, but the loop as a whole holds no lock.
     */
    void dispatchCurrLocation(LocationHolder location){
        for (int i = 0; i < listeners.size(); i++) {
            LocationListener l = listeners.get(i);
            if (l != null && location != null) {
                l.onCurrLocation(location);
            }
        }
    }

    void dispatchPauseLocation(LocationHolder location){
        for (int i = 0; i < listeners.size(); i++) {
            LocationListener l = listeners.get(i);
            if (l != null && location != null) {
                l.onPauseLocation(location);
            }
        }
    }

    final void dispatchSportLocation(LocationHolder location){
        for (int i = 0; i < listeners.size(); i++) {
            LocationListener l = listeners.get(i);
            if (l != null && location != null) {
                l.onSportLocation(location);
            }
        }
    }

    // 定义我希望监听的内容
    public interface LocationListener {
        void onCurrLocation(LocationHolder location);
        void onSportLocation(LocationHolder location);
        void onPauseLocation(LocationHolder location);
    }

    private void createConnection() {
        connection = new GpsServiceConnection(this);
    }

    /**
     * Binds only once. Later calls are ignored until connection is cleared by
     * unbindLocationService or by a service disconnect.
     */
    public void bindLocationService() {
        if (connection == null) {
            createConnection();
            Intent intent = new Intent(AbsRunningApplication.getApplication(), LocationService.class);
            AbsRunningApplication.getApplication().bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
            EZLog.d("location bindService.......");
        }
    }

    // 存放需要监听的listener
    private List<LocationListener> listeners = Collections.synchronizedList(new ArrayList<LocationListener>());

    /**
     * A listener already in the list is not added again, so it receives each location once.
     */
    public void addListener(LocationListener listener){
        if (listeners.contains(listener) == false){
            listeners.add(listener);
        }
    }

    public void removeListener(LocationListener listener){
        if (listeners.contains(listener)){
            listeners.remove(listener);
        }
    }


    /**
     * Before connection this only sets pendingInit; the -2 command is then sent from
     * onServiceConnected instead.
     */
    public void initLocation() {
        EZLog.d("AMapLocationManager GPSManager initLocation serviceMessager :" + serviceMessenger);
        if (serviceMessenger == null) {
            // is not initialized util this call
            pendingInit = true;
        } else {
            sendCommand(-2);
        }
    }


    protected void sendFinish() {
        sendCommand(-5);
    }

    private boolean paused = false;
    /**
     * The paused flag makes unbindLocationService return early until resume clears it.
     */
    protected void pause() {
        paused = true;
        sendCommand(-3);
    }

    protected void resume() {
        paused = false;
        sendCommand(-4);
    }

    /**
     * While paused this returns without unbinding. Otherwise any unbind exception is printed and
     * connection is cleared either way, so a later bindLocationService binds again.
     */
    public void unbindLocationService() {

        if (paused) {
            return;
        }
        if (connection != null) {
            try {
                AbsRunningApplication.getApplication().unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection = null;
        }
    }
}
