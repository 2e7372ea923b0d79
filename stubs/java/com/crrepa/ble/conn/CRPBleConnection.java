// Stand-in for the crrepa band SDK (com.crrepa.ble), which no registry serves.
// The link to one band. The band is not there: the state listener hears CONNECTING and then
// DISCONNECTED (posted to the main thread, as the SDK does), commands go nowhere, and queries and
// syncs get no answer, so their callbacks and change listeners are never called.
package com.crrepa.ble.conn;

import android.os.Handler;
import android.os.Looper;

import com.crrepa.ble.conn.bean.CRPAlarmClockInfo;
import com.crrepa.ble.conn.bean.CRPFutureWeatherInfo;
import com.crrepa.ble.conn.bean.CRPTodayWeatherInfo;
import com.crrepa.ble.conn.bean.CRPUserInfo;
import com.crrepa.ble.conn.listener.CRPBleConnectionStateListener;
import com.crrepa.ble.conn.listener.CRPDeviceBatteryCallback;
import com.crrepa.ble.conn.listener.CRPDeviceFirmwareVersionCallback;
import com.crrepa.ble.conn.listener.CRPHeartRateChangeListener;
import com.crrepa.ble.conn.listener.CRPSleepChangeListener;
import com.crrepa.ble.conn.listener.CRPStepChangeListener;

public class CRPBleConnection {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    private final String address;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_CONNECTING;
    private CRPStepChangeListener stepChangeListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPHeartRateChangeListener heartRateChangeListener;

    CRPBleConnection(String address) {
        this.address = address;
    }

    boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    void close() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_DISCONNECTED;
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        // Each call queues CONNECTING and then DISCONNECTED again, so the state never reaches
        // STATE_CONNECTED and isConnected stays false. With a band in reach, the SDK reports
        // STATE_CONNECTED. A close before these posts run drops them unheard.
        handler.post(() -> listener.onConnectionStateChange(STATE_CONNECTING));
        handler.post(() -> {
            state = STATE_DISCONNECTED;
            listener.onConnectionStateChange(STATE_DISCONNECTED);
        });
    }

    public void setStepChangeListener(CRPStepChangeListener listener) {
        stepChangeListener = listener;
    }

    public void setSleepChangeListener(CRPSleepChangeListener listener) {
        sleepChangeListener = listener;
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        heartRateChangeListener = listener;
    }

    // Queries: nothing answers.
    public void queryFrimwareVersion(CRPDeviceFirmwareVersionCallback callback) { }
    public void queryDeviceBattery(CRPDeviceBatteryCallback callback) { }
    public void queryTodayHeartRate(int type) { }
    public void queryPastHeartRate() { }

    // Syncs: no records arrive.
    public void syncStep() { }
    public void syncPastStep(byte day) { }
    public void syncSleep() { }
    public void syncPastSleep(byte day) { }
    public void syncTime() { }

    // Commands: sent to no band.
    public void sendUserInfo(CRPUserInfo info) { }
    public void sendGoalSteps(int steps) { }
    public void sendTimeSystem(byte timeSystem) { }
    public void sendSedentaryReminder(boolean enable) { }
    public void openTimingMeasureHeartRate(int interval) { }
    public void closeTimingMeasureHeartRate() { }
    public void sendAlarmClock(CRPAlarmClockInfo info) { }
    public void sendMessage(String message, int messageType, int firmwareVersion) { }
    public void sendWatchFaces(byte watchFace) { }
    public void sendTodayWeather(CRPTodayWeatherInfo info) { }
    public void sendFutureWeather(CRPFutureWeatherInfo info) { }
    public void sendDeviceVersion(byte version) { }
    public void sendDeviceLanguage(byte language) { }
    public void startMeasureBloodPressure() { }
    public void startMeasureBloodOxygen() { }
    public void switchCameraView() { }
}
