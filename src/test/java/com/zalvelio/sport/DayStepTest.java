/*
 * Drives the phone's step counting end to end. Setting up BLEService starts PhoneStepService,
 * whose sensor listener turns cumulative step-counter readings into today's row in the phone
 * day-step table and into the step figure on the notification. The test feeds counter events
 * through the shadow SensorManager and moves the paused main looper on. It polls the database,
 * because the service writes from a pool thread. A counter that restarts mid-day must add to the
 * day's total, not replace it.
 */
package com.zalvelio.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.database.DbTestSupport;
import cn.zalvelio.www.database.dao.DaoManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import stubserver.TestHost;

/** The phone's step counter through the day, as the watch service starts it with the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.zalvelio.sport") // the step service's clock follows the looper's
public class DayStepTest {

    @Test
    public void stepsAddUpThroughTheDay() throws Exception {
        Application app = TestHost.start();
        DbTestSupport.freshDatabase();
        // Sets Robolectric's SystemClock to the JVM's wall time, so both clocks put the test on
        // the same calendar day.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // today on both of the app's clocks
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).addSensor(counter);

        // Setting up BLEService is what starts PhoneStepService; the test takes that start intent
        // instead of choosing its own.
        Robolectric.setupService(BLEService.class); // as the main screen binds it
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PhoneStepService.class.getName(), started.getComponent().getClassName());
        // Builds PhoneStepService from the intent BLEService sent and runs onCreate and
        // onStartCommand, so its sensor listener is registered before the first event arrives.
        Robolectric.buildService(PhoneStepService.class, started).create().startCommand(0, 1);

        // How the first reading is stored is up to the service, so the day's figure after it is
        // read as morning rather than assumed.
        count(sm, counter, 5000); // the day's first count: today's row is made
        until(() -> DaoManager.getPhoneDayStepDao().getAllPhoneDaySteps().size() == 1);
        int morning = DaoManager.getPhoneDayStepDao().getTodayStep().getStep();
        // Moves the paused looper's clock ten seconds before the next reading, running whatever
        // the service scheduled in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        count(sm, counter, 5120);
        // 5120 minus 5000 gives 120 new steps, added to the morning figure.
        until(() -> DaoManager.getPhoneDayStepDao().getTodayStep().getStep() == morning + 120);

        // The notification's text must show the same total, morning + 120.
        until(() -> shownSteps(app).contains(String.valueOf(morning + 120))); // the watch service's notification

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A reading of 30, below the last 5120, is taken as a restarted counter: the 30 steps are
        // added, giving morning + 150, instead of a negative difference.
        count(sm, counter, 30); // the phone restarted: its counter begins again from 0
        until(() -> DaoManager.getPhoneDayStepDao().getTodayStep().getStep() == morning + 150);
    }

    /**
     * Inflates the RemoteViews of notification 1009 and reads its step TextView, so the check is
     * on what would be displayed.
     */
    private static String shownSteps(Application app) {
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1009);
        TextView steps = shown.contentView.apply(app, null).findViewById(cn.zalvelio.www.ezonrunning.common.R.id.tvStepValue);
        return steps.getText().toString();
    }

    /**
     * Sends the counter's cumulative total as a single-value event, stamped with the current
     * elapsed-realtime nanoseconds.
     */
    private static void count(SensorManager sm, Sensor counter, int total) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{total}).build());
    }

    /**
     * Polls the condition, idling the main looper between 10 ms sleeps so that callbacks posted
     * from the pool thread run, until the condition holds or the TestHost.Wait runs out. It then
     * asserts the condition and idles once more to flush anything the last write posted.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        TestHost.Wait wait = new TestHost.Wait(); // the service writes on a pool thread
        while (!done.getAsBoolean() && wait.on()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
