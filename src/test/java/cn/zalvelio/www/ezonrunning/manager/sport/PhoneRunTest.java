package cn.zalvelio.www.ezonrunning.manager.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.dao.DaoManager;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.gpslib.application.AppHolder;
import cn.zalvelio.www.steplib.service.StepService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.cyrorio.lib.base.utils.TimeUtils;

import stubserver.TestHost;

/** A phone run through SportService as the sport screen's client drives it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.cyrorio.lib.base.utils") // the app's clock follows the looper's
public class PhoneRunTest {
    private LocationManager lm;
    private int fixes;
    private SportMovementEntity saved;

    /** Start, pause, resume and end a run with GPS fixes fed in; the run is saved. */
    @Test
    public void phoneRunIsRecordedAndSaved() throws Exception {
        Application app = TestHost.start();
        AppHolder.setApplication(app);
        DbTestSupport.freshDatabase();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LocationService.class),
                new ComponentName(app, LocationService.class),
                Robolectric.setupService(LocationService.class).onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StepService.class),
                new ComponentName(app, StepService.class),
                Robolectric.setupService(StepService.class).onBind(null));

        SportService service = Robolectric.setupService(SportService.class);
        Messenger server = new Messenger(service.onBind(null));
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 13) { // the saved run
                    msg.getData().setClassLoader(SportMovementEntity.class.getClassLoader());
                    saved = msg.getData().getParcelable("KEY_PARCELABLE");
                }
            }
        });
        send(server, client, 1); // the screen attaches; the countdown runs
        feed(70);
        send(server, client, 2); // pause
        feed(3);
        send(server, client, 4); // resume
        feed(10);
        send(server, client, 5); // end
        for (int i = 0; i < 100 && saved == null; i++) {
            send(server, client, 0);
        }
        assertNotNull("no saved run came back", saved);
        List<SportMovementEntity> runs = DaoManager.getSportMovementEntityDao().listLatestMovements(saved.getUserId());
        assertEquals(1, runs.size());
        assertTrue(runs.get(0).getDuration() >= 60);
        assertTrue(runs.get(0).getTotalMetres() > 0);
    }

    private void send(Messenger server, Messenger client, int what) throws Exception {
        Message m = Message.obtain(null, what);
        m.replyTo = client;
        server.send(m);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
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
            l.setTime(TimeUtils.getPhoneTime());
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            l.setExtras(extras);
            for (android.location.LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
                listener.onLocationChanged(l);
            }
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
