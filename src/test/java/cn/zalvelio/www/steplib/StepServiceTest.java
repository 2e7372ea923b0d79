/*
 * Binds StepService, registers a client Messenger with message 0, and collects the time of each
 * message 2 sent back. A shadow accelerometer gets 120 samples 50 ms apart while the main looper's
 * clock moves in step. Because the detector's package is instrumented, it sees that looper time.
 * The z value follows a sine around 10 with amplitude 4 and a period of 10 samples.
 */
package cn.zalvelio.www.steplib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.zalvelio.www.steplib.service.StepService;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Six seconds of walking on the accelerometer (two steps a second) reach StepService's client as steps. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "cn.zalvelio.www.steplib") // the detector's clock follows the looper's
public class StepServiceTest {

    @Test
    public void walkingGivesSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accel);

        StepService service = Robolectric.setupService(StepService.class);
        Messenger server = new Messenger(service.onBind(null));
        List<Long> stepTimes = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    stepTimes.add(msg.getData().getLong("time"));
                }
            }
        });
        Message hello = Message.obtain(null, 0);
        hello.replyTo = client;
        server.send(hello);
        // Idling lets the service handle the hello and record the client before any sensor event
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // 50 ms samples; the magnitude swings between about 6 and 14 m/s² every 500 ms.
        long t = 1_000_000_000L;
        // 120 samples of 50 ms make 6 seconds; a period of 10 samples is 500 ms, so 12 swings are
        // expected.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Sensor time stamps are in nanoseconds, so each 50 ms step adds 50 000 000.
            t += 50_000_000L;
            // At i = 0 z is 10; i of 2 and 3 both give about 13.8, and i of 7 and 8 about 6.2.
            float z = (float) (10 + 4 * Math.sin(2 * Math.PI * i / 10.0));
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accel).setTimestamp(t).setValues(new float[]{0f, 0f, z}).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The count must be exactly 12, one step per swing.
        assertTrue("steps: " + stepTimes.size(), stepTimes.size() == 12); // six seconds, two a second
    }
}
