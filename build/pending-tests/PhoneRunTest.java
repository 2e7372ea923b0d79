package cn.zalvelio.www.ezonrunning.manager.sport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.gpslib.application.AppHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A phone run through SportService as the sport screen's client drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.zalvelio.www.ezonrunning.app.AbsRunningApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneRunTest {
    private LocationManager lm;
    private int fixes;
    private final List<Message> got = new ArrayList<>();

    @Test
    public void startPauseResumeEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        com.cyrorio.lib.base.app.LibAppHelper.watch(app);
        cn.zalvelio.www.ble.BleConfig.init(app, false);
        DbTestSupport.freshDatabase();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SportService service = Robolectric.setupService(SportService.class);
        Messenger server = new Messenger(service.onBind(null));
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message m = new Message();
                m.copyFrom(msg);
                got.add(m);
                System.out.println("client got " + msg.what);
            }
        });
        send(server, client, 1);
        feed(3);
        send(server, client, 4);
        feed(10);
        send(server, client, 2);
        feed(3);
        send(server, client, 4);
        feed(5);
        send(server, client, 5);
        feed(2);
        System.out.println("movements " + cn.zalvelio.www.database.dao.DaoManager.getSportMovementEntityDao2());
        System.out.println("messages " + got.size());
        assertTrue(got.size() > 0);
    }

    private void send(Messenger server, Messenger client, int what) throws Exception {
        Message m = Message.obtain(null, what);
        m.replyTo = client;
        server.send(m);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void feed(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(22.54 + fixes++ * 0.0001);
            l.setLongitude(113.95);
            l.setAccuracy(5f);
            l.setSpeed(3f);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            l.setExtras(extras);
            for (android.location.LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
                listener.onLocationChanged(l);
            }
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
