/*
 * Detects steps from raw accelerometer samples. Each kept sample is reduced to its vector
 * magnitude, and a peak detector finds turning points. The peak-to-valley swing must pass an
 * adaptive threshold and a 220–1000 ms spacing before StepListener.onStep is called. Swings of 1.7
 * or more also feed a four-slot window that retunes the threshold.
 */
package cn.zalvelio.www.steplib.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * 计步器
 */
public class StepDcretor implements SensorEventListener {

    private final int windowSize = 4;
    private final float minPeakDelta = 1.7f;
    private final String TAG = "StepDcretor";
    private static float magnitude = 0;
    public static float[] accelValues = new float[3];

    private long lastSensorTime = 0;
    /**
     * Holds the last four swings: they are filled in order until valueCount reaches windowSize,
     * then shifted left.
     */
    private float[] recentValues = new float[windowSize];
    private int valueCount = 0;
    /**
     * This is the minimum swing for a reported step; it stays 2.0 until the window is full.
     */
    private float dynamicThreshold = 2.0f;
    private boolean above = false;
    private int aboveCount = 0;
    private int lastAboveCount = 0;
    private boolean wasAbove = false;
    private float peakValue = 0;
    private float valleyValue = 0;
    private long lastStepTime = 0;
    private long previousStepTime = 0;
    private long currentTime = 0;

    private float lastMagnitude = 0;
    private StepListener listener;

    public StepDcretor(Context context) {

    }

    /**
     * Maps the window average to a threshold band. For example, swings {5,6,7,8} average 6.5 and
     * give 2.3. The divisor is fixed at 4, matching windowSize.
     */
    private float computeThreshold(float[] values, int windowSize) {
        float sum = 0;
        for (int i = 0; i < windowSize; i++) {
            sum += values[i];
        }
        float avg = sum / 4;
        float newThreshold = 1.3f;
        if (avg >= 8) {
            newThreshold = 4.3f;
        } else if (avg >= 7 && avg < 8) {
            newThreshold = 3.3f;
        } else if (avg >= 4 && avg < 7) {
            newThreshold = 2.3f;
        } else if (avg >= 3 && avg<4 ) {
            newThreshold = 2.0f;
        } else {
            newThreshold = 1.3f;
        }
        return newThreshold;
    }

    private void processMagnitude(float value) {
        // Magnitudes strictly between 9.75 and 9.95 are dropped without updating lastMagnitude, so
        // they never become peaks or valleys.
        if (value > 9.75f && value < 9.95f) {
            return;
        }

        // Zero means there is no previous sample yet, so the first magnitude only seeds the
        // comparison.
        if (lastMagnitude == 0) {
            lastMagnitude = value;
            return;
        }
        final boolean result = detectPeak(value, lastMagnitude);
        if (result) {
            previousStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();
            // With lastStepTime still 0 the gap exceeds 1000 ms, so the first peak never reports a
            // step.
            if (currentTime - previousStepTime >= 220 && peakValue - valleyValue >= dynamicThreshold && currentTime - previousStepTime <= 1000) {
                lastStepTime = currentTime;
                if (listener != null) {
                    listener.onStep(lastStepTime);
                }
            }

            // Independently of reporting, this check resets the timing base and feeds the window,
            // which is how the first peak arms later steps.
            if ((currentTime - previousStepTime >= 220 && peakValue - valleyValue >= 1.7f)) {
                lastStepTime = currentTime;
                dynamicThreshold = updateThreshold(peakValue - valleyValue);
            }
        }
        lastMagnitude = value;
    }

    private void updateMagnitude(float[] values) {
        float ax = 0;
        float ay = 0;
        float az = 0;
        ax = values[0];
        ay = values[1];
        az = values[2];
        magnitude = (float) Math.sqrt(Math.pow(ax, 2) + Math.pow(ay, 2) +
                Math.pow(az, 2));
        processMagnitude(magnitude);
    }

    private float updateThreshold(float newValue) {
        float newThreshold = dynamicThreshold;
        if (valueCount < windowSize) {
            recentValues[valueCount] = newValue;
            valueCount++;
        } else {
            // The threshold is computed before the newest swing is shifted in, so it lags one
            // swing behind.
            newThreshold = computeThreshold(recentValues, windowSize);
            for (int i = 1; i < windowSize; i++) {
                recentValues[i - 1] = recentValues[i];
            }
            recentValues[windowSize - 1] = newValue;
        }
        return newThreshold;
    }

    private boolean detectPeak(float newValue, float oldValue) {
        wasAbove = above;
        if (newValue >= oldValue) {
            above = true;
            aboveCount++;
        } else {
            lastAboveCount = aboveCount;
            aboveCount = 0;
            above = false;
        }
        EZLog.d(TAG,"oldValue >>>>"+oldValue);
        // A peak is the previous sample when the signal just turned down after at least two
        // non-decreasing samples and that sample reached 12.
        if (!above && (wasAbove && (lastAboveCount >= 2) && oldValue>=12)) {
            peakValue = oldValue;
            return true;
        }
        // A turn from falling to rising records the previous sample as the valley used for the
        // swing.
        if (!wasAbove && above) {
            valleyValue = oldValue;
        }
        return false;
    }

    void setListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Timestamps are in nanoseconds, so events less than 25 ms after the last kept one are
            // dropped.
            if (event.timestamp - lastSensorTime < 25000000) {
                return;
            }
            lastSensorTime = event.timestamp;
            updateMagnitude(event.values);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
