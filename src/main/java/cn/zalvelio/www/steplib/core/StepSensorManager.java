/*
 * Process-wide singleton that connects the accelerometer to a new StepDcretor and relays steps to
 * a StepListener. Callers set a context and a listener, then call start. start unregisters any
 * earlier detector, fetches the SensorManager and registers a fresh detector at the fastest rate.
 * The listener is handed over only at registration, so it must be set before start.
 */
package cn.zalvelio.www.steplib.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.cyrorio.lib.base.utils.EZLog;

public class StepSensorManager implements SensorEventListener {
    private final int stepCounterType = 0;
    private final int stepDetectorType = 1;
    private SensorManager sensorManager;
    private Context context;
    private int sensorType = -1;
    private StepListener stepListener;
    private StepDcretor detector;

    private static StepSensorManager instance;

    private StepSensorManager() {
    }

    /**
     * The method is synchronized and also uses double-checked creation, so concurrent first calls
     * share one instance.
     */
    public synchronized static StepSensorManager getInstance() {

        if (instance == null) {
            synchronized (StepSensorManager.class) {
                if (instance == null) {
                    instance = new StepSensorManager();
                }
            }
        }
        return instance;
    }

    private void registerDetector() {
        detector = new StepDcretor(context);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(detector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        // The listener is attached after registration, and the detector checks it for null before
        // calling it.
        detector.setListener(stepListener);
    }

    /**
     * setContext must have been called first, because context is dereferenced here.
     */
    private void restart() {
        unregister();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        registerDetector();
    }

    public StepSensorManager setContext(Context context) {
        this.context = context;
        return this;
    }

    public StepSensorManager setStepListener(StepListener listener) {
        this.stepListener = listener;
        return this;
    }

    /**
     * Nothing happens unless both fields are set. Clearing them makes repeated calls no-ops and
     * lets restart build fresh objects.
     */
    public void unregister() {
        if (sensorManager != null && detector != null) {
            sensorManager.unregisterListener(detector);
            sensorManager = null;
            detector = null;
        }
    }

    public void start() {
        restart();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        EZLog.d("StepSensorManager onSensorChanged >>>>>onSensorChanged event.time :" + event.timestamp + ",stepSensorType :" + sensorType + ",value :" + event.values[0] + " ,onSensorChangeListener :" + stepListener);
        // The first value is truncated to int and capped at 4; for example, 7.9 becomes 7 and then
        // 4.
        int steps = Math.min(4, (int) event.values[0]);
        // sensorType starts at -1, which matches neither case; both cases report the same capped
        // count with the current wall-clock time.
        switch (sensorType) {
            case stepCounterType:
                EZLog.d("StepSensorManager onStepChange >>>>>COUNTER event.values[0] :" + event.values[0]);
                if (stepListener != null) {
                    stepListener.onSteps(System.currentTimeMillis(), steps);
                }
                break;
            case stepDetectorType:
                EZLog.d("StepSensorManager onStepChange >>>>>DETECTOR event.values[0] :" + event.values[0]);
                if (stepListener != null) {
                    long currentTimestamp = System.currentTimeMillis();
                    stepListener.onSteps(currentTimestamp,steps);
                }
                break;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
