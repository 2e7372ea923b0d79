/*
 * Starts LocationService under Robolectric with location permissions granted and the GPS provider
 * enabled, then binds a Messenger to it as a client that sends control codes and records every
 * reply. Fixes are pushed straight into the listeners the service registered on the shadow
 * LocationManager. After each step, every live looper is drained, because the engine works on its
 * own thread. The two fields carry the LocationManager from the test into feedUntil and count the
 * fixes sent, which moves each new fix's latitude.
 */
package cn.zalvelio.www.gpslib;

import static org.junit.Assert.assertEquals;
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

import cn.zalvelio.www.gpslib.application.AppHolder;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * GPS fixes given to the listeners that the location engine registers with Android's
 * LocationManager reach a client of LocationService: as sport fixes (2) while running, as pause
 * fixes (3) after pause.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocationServiceTest {
    private LocationManager lm;
    /**
     * Counts fixes across calls, so each fix sits 0.0001 degrees further north than the one
     * before.
     */
    private int fixes;

    @Test
    public void sportAndPauseFixesReachTheClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.setApplication(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LocationService service = Robolectric.setupService(LocationService.class);
        Messenger server = new Messenger(service.onBind(null));
        List<Message> got = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Android recycles a Message once handleMessage returns, so a copy is kept rather
                // than msg itself.
                Message m = new Message();
                m.copyFrom(msg);
                got.add(m);
            }
        });
        send(server, client, -3); // start (resume from idle starts the engine)
        feedUntil(got, 1);
        Message first = got.get(0);
        Bundle data = first.getData();
        // The Parcelable inside the Bundle needs LocationHolder's class loader to be read back.
        data.setClassLoader(LocationHolder.class.getClassLoader());
        LocationHolder holder = data.getParcelable("location");
        assertEquals(2, first.what);
        assertTrue(holder != null && holder.getLatLng() != null);

        send(server, client, -5); // pause
        // Counting from the current size means only a reply that arrives after the pause command
        // can end the next wait.
        int before = got.size();
        feedUntil(got, before + 1);
        assertEquals(3, got.get(got.size() - 1).what);
    }

    private void send(Messenger server, Messenger client, int what) throws Exception {
        Message m = Message.obtain(null, what);
        m.replyTo = client;
        server.send(m);
        settle(); // the engine starts on its own thread
    }

    /** Lets the loopers of the main and the engine's threads finish what they were given. */
    private static void settle() {
        // Three rounds let work that one looper posts to another while idling run in a later
        // round; loopers whose threads have ended are skipped.
        for (int round = 0; round < 3; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    private void feedUntil(List<Message> got, int count) throws Exception {
        // Up to 30 rounds, each moving the main clock 2 seconds before sending a fix, bound the
        // wait at 60 seconds of looper time; the loop stops as soon as count replies are in.
        for (int i = 0; i < 30 && got.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Location l = new Location(LocationManager.GPS_PROVIDER);
            l.setLatitude(22.54 + fixes++ * 0.0001);
            l.setLongitude(113.95);
            l.setAccuracy(5f);
            l.setSpeed(3f);
            l.setAltitude(20);
            l.setBearing(10f);
            l.setTime(System.currentTimeMillis());
            // The fix carries both a wall-clock time and an elapsed-realtime stamp taken from
            // SystemClock, which follows Robolectric's clock.
            l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            l.setExtras(extras);
            // A receiver's fix, with its satellite count, handed to the listeners registered for GPS.
            for (android.location.LocationListener listener : shadowOf(lm).getLocationUpdateListeners()) {
                listener.onLocationChanged(l);
            }
            settle();
        }
        // Reached with too few replies only after all 30 rounds, and then fails with the expected
        // count in its message.
        assertTrue("fewer than " + count + " fixes reached the client", got.size() >= count);
    }
}
