/*
 * A bound service that relays location fixes from the SportManager singleton to remote clients
 * over Messenger. Clients join by sending any message with replyTo set. Sport commands arrive
 * either as those messages or as broadcasts through SportActionRegistry, and both paths end in the
 * same four methods, which forward to SportManager. Each fix SportManager reports is sent to every
 * client with what 1 for current location, 2 for sport and 3 for pause.
 */
package cn.zalvelio.www.gpslib;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.gpslib.sport.SportActionRegistry;
import cn.zalvelio.www.gpslib.sport.SportActionRegistry.SportActionListener;
import cn.zalvelio.www.gpslib.sport.SportManager;
import cn.zalvelio.www.gpslib.sport.SportManager.SportLocationListener;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocationService extends Service implements SportActionListener, SportLocationListener {
    List<Messenger> clients = Collections.synchronizedList(new ArrayList<Messenger>());
    /**
     * 需要删除的
     */
    private List<Messenger> failedClients = Collections.synchronizedList(new ArrayList<Messenger>());
    private Handler handler = new LocationHandler(this, Looper.getMainLooper());
    private Messenger messenger = new Messenger(handler);
    private SportActionRegistry sportRegistry;
    private SportManager sportManager;

    private void broadcastLocation(int type, LocationHolder location) {
        if (clients.size() > 0) {
            for (int i = 0; i < clients.size(); i++) {
                Messenger clientMessenger = clients.get(i);
                // Builds a new Message per client because a Message cannot be sent twice. The fix
                // travels as a Parcelable under the key location.
                Message msg = new Message();
                msg.what = type;
                Bundle bundle = new Bundle();
                bundle.putParcelable("location", location);
                msg.setData(bundle);
                try {
                    clientMessenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    failedClients.add(clientMessenger);
                }
            }
            if (failedClients.size() > 0) {
                // Takes the same lock as LocationHandler's add, so removal and registration do not
                // interleave.
                synchronized (LocationService.class) {
                    clients.removeAll(failedClients);
                    failedClients.clear();
                }
            }
        }
    }


    @Override
    public void pauseSport() {
        sportManager.pauseSport();
    }

    @Override
    public void resumeSport() {
        sportManager.resumeSport();
    }

    @Override
    public void stopSport() {
        sportManager.stopSport();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void initSport() {
        sportManager.initSport();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Deprecated
    @Override
    public void onCreate() {
        super.onCreate();
        sportManager = SportManager.getInstance();
        sportRegistry = SportActionRegistry.getInstance();

        // The service is the Context the receiver is registered on. It also becomes the listener
        // for both broadcast commands and SportManager fixes.
        sportRegistry.register(this);
        sportRegistry.setListener(this);
        sportManager.setListener(this);
        EZLog.d("LocationService onCreate");
    }

    @Override
    public void onCurrLocation(LocationHolder location) {
        broadcastLocation(1, location);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EZLog.d("LocationService onDestroy");
        clients.clear();
        // Destroys the engine and drops the SportManager singleton, so a later onCreate gets a
        // fresh manager.
        sportManager.release();
        sportRegistry.unregister();
    }

    @Override
    public void onPauseLocation(LocationHolder holder) {
        broadcastLocation(3, holder);
    }


    @Override
    public void onSportLocation(LocationHolder holder) {
        broadcastLocation(2, holder);
    }
}
