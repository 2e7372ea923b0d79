// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Talks to a band that is not there: connect reports an error and DISCONNECTED (posted to the
// main thread, as the SDK reports state), every request fails with "not connected", and the cached
// config is the empty one it starts with.
package com.htsmart.wristband2;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.ConnectionError;
import com.htsmart.wristband2.bean.ConnectionState;
import com.htsmart.wristband2.bean.DialBinInfo;
import com.htsmart.wristband2.bean.SyncDataRaw;
import com.htsmart.wristband2.bean.WristbandAlarm;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.WristbandContacts;
import com.htsmart.wristband2.bean.WristbandNotification;
import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotDisturbConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;
import com.htsmart.wristband2.bean.config.WarnBloodPressureConfig;
import com.htsmart.wristband2.bean.config.WarnHeartRateConfig;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

public class WristbandManager {
    private final PublishSubject<ConnectionState> connectionState = PublishSubject.create();
    private final PublishSubject<ConnectionError> connectionError = PublishSubject.create();
    private final PublishSubject<Integer> wristbandMessage = PublishSubject.create();
    private final WristbandConfig wristbandConfig = new WristbandConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Only ever set to null here, so getConnectedAddress always returns null, where the SDK gives
     * the address of the band it is linked to.
     */
    private String connectedAddress;

    WristbandManager() {
    }

    private static Throwable notConnected() {
        return new IllegalStateException("wristband not connected");
    }

    private Completable command() {
        return Completable.error(notConnected());
    }

    /**
     * State only ever becomes CONNECTING or DISCONNECTED in this stub, so this is always false.
     */
    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    public String getConnectedAddress() {
        return connectedAddress;
    }

    /** Tries the band; none answers, so the attempt ends in an error and DISCONNECTED. */
    public void connect(BluetoothDevice device, String userId, boolean bind, boolean sex, int age, float height, float weight) {
        connectedAddress = null;
        setState(ConnectionState.CONNECTING);
        final String address = device.getAddress();
        handler.post(() -> {
            connectionError.onNext(new ConnectionError(false, new IllegalStateException("no wristband answered " + address)));
            setState(ConnectionState.DISCONNECTED);
        });
    }

    private void setState(ConnectionState newState) {
        state = newState;
        handler.post(() -> connectionState.onNext(newState));
    }

    public void close() {
        connectedAddress = null;
        if (state != ConnectionState.DISCONNECTED) {
            setState(ConnectionState.DISCONNECTED);
        }
    }

    public Observable<ConnectionState> observerConnectionState() {
        return connectionState;
    }

    public Observable<ConnectionError> observerConnectionError() {
        return connectionError;
    }

    /** Messages the band sends on its own (music keys, camera, call reject); a missing band sends none. */
    public Observable<Integer> observerWristbandMessage() {
        return wristbandMessage;
    }

    public WristbandConfig getWristbandConfig() {
        return wristbandConfig;
    }

    /**
     * Always fails, so the config from getWristbandConfig stays the empty one it starts with,
     * where the SDK reads the settings from the linked band.
     */
    public Single<WristbandConfig> requestWristbandConfig() {
        return Single.error(notConnected());
    }

    public Single<BatteryStatus> requestBattery() {
        return Single.error(notConnected());
    }

    public Single<DialBinInfo> requestDialBinInfo() {
        return Single.error(notConnected());
    }

    public Observable<SyncDataRaw> syncData() {
        return Observable.error(notConnected());
    }

    public Completable restartWristband() { return command(); }
    public Completable findWristband() { return command(); }
    public Completable setUserInfo(boolean sex, int age, float height, float weight) { return command(); }
    public Completable setLanguage(int languageType) { return command(); }
    public Completable setExerciseTarget(int step, int distance, int calories) { return command(); }
    public Completable setWeather(int currentTemperature, int lowTemperature, int highTemperature, int weatherCode, String city) { return command(); }
    public Completable setCameraStatus(boolean enter) { return command(); }
    public Completable setSedentaryConfig(SedentaryConfig config) { return command(); }
    public Completable setDrinkWaterConfig(DrinkWaterConfig config) { return command(); }
    public Completable setTurnWristLightingConfig(TurnWristLightingConfig config) { return command(); }
    public Completable setNotDisturbConfig(NotDisturbConfig config) { return command(); }
    public Completable setFunctionConfig(FunctionConfig config) { return command(); }
    public Completable setWarnHeartRateConfig(WarnHeartRateConfig config) { return command(); }
    public Completable setWarnBloodPressureConfig(WarnBloodPressureConfig config) { return command(); }
    public Completable setHealthyConfig(HealthyConfig config) { return command(); }
    public Completable setNotificationConfig(NotificationConfig config) { return command(); }
    public Completable sendWristbandNotification(WristbandNotification notification) { return command(); }
    public Completable setAlarmList(List<WristbandAlarm> alarms) { return command(); }
    public Completable setContactsList(List<WristbandContacts> contacts) { return command(); }
}
