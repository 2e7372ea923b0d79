// Stand-in for the band SDK core (watch.sdk.core) that WatchManager is built on; no registry serves it.
// A plain stand-in: no band is there (the BluetoothClient stand-in connects to nothing), so commands are
// answered as failed writes and no data arrives.
// A band command: writes it, and reads the frames the band answers with.
package watch.sdk.core;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.a.c.f;
import com.veepoo.protocol.model.datas.PersonInfoData;
import com.veepoo.protocol.model.datas.SocialMsgData;
import com.veepoo.protocol.model.enums.ELanguage;
import watch.sdk.core.event.callback.Listener;
import watch.sdk.core.constant.BleUuid;
import watch.sdk.core.listener.ble.OperationCallback;
import watch.sdk.core.model.setting.BpModelCallback;
import watch.sdk.core.model.setting.CountDownCallback;
import watch.sdk.core.model.setting.CustomSettingCallback;
import watch.sdk.core.model.setting.HeartRateWarningCallback;
import watch.sdk.core.model.setting.LongSeatCallback;
import watch.sdk.core.model.setting.MenseCallback;
import watch.sdk.core.model.setting.MessageData;
import watch.sdk.core.model.setting.NightTurnCallback;
import watch.sdk.core.model.setting.PwdCallback;
import watch.sdk.core.model.setting.ScreenLightCallback;
import watch.sdk.core.model.setting.WearCallback;

public class BaseParser {
    /** Address of the band this parser talks to. */
    protected String address;

    /** Reads one frame of the band; parsers of a data type override it. */
    public void parse(byte[] value) {
    }

    /** Reads one frame of the band and reports it to the listener set for its command. */
    public void parse(byte[] value, Listener listener) {
        parse(value);
    }

    protected void sendCommand(byte[] command, BluetoothClient client, String mac, f response) {
        address = mac;
        client.write(mac, BleUuid.SERVICE, BleUuid.WRITE, command, response);
    }

    /**
     * Sends a command whose bytes this stand-in does not know. The stand-in client has no band, so
     * the write fails and the caller's callback is told so.
     */
    protected void send(BluetoothClient client, String mac, f response) {
        sendCommand(null, client, mac, response);
    }

    public void stopCamera(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void startCamera(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void disconnect(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void answerCall(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void setHeartWarning(BluetoothClient client, String mac, OperationCallback callback, HeartRateWarningCallback setting) {
        send(client, mac, callback);
    }

    public void setLanguage(BluetoothClient client, String mac, OperationCallback callback, ELanguage language) {
        send(client, mac, callback);
    }

    public void setNightTurn(BluetoothClient client, String mac, OperationCallback callback, NightTurnCallback setting) {
        send(client, mac, callback);
    }

    public void syncPersonInfo(BluetoothClient client, String mac, OperationCallback callback, PersonInfoData personInfo) {
        send(client, mac, callback);
    }

    public void confirmPwd(BluetoothClient client, String mac, OperationCallback callback, String password, boolean is24Hour, PwdCallback pwdCallback) {
        send(client, mac, callback);
    }

    /** The band's answer to the password check is read like any reply of this command. */
    public void handlePwdResponse(BluetoothClient client, String mac, f response, byte[] value) {
        address = mac;
        parse(value);
    }

    public void setScreenLight(BluetoothClient client, String mac, OperationCallback callback, ScreenLightCallback setting) {
        send(client, mac, callback);
    }

    public void setScreenLightTime(BluetoothClient client, String mac, OperationCallback callback, int time) {
        send(client, mac, callback);
    }

    public void setScreenStyle(BluetoothClient client, String mac, OperationCallback callback, int style) {
        send(client, mac, callback);
    }

    public void readDeviceMsg(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void setDeviceMsg(BluetoothClient client, String mac, OperationCallback callback, SocialMsgData setting) {
        send(client, mac, callback);
    }

    public void sendMessage(BluetoothClient client, String mac, OperationCallback callback, MessageData message) {
        send(client, mac, callback);
    }

    public void readSport(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void readSportBySportModel(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void setWomenSetting(BluetoothClient client, String mac, OperationCallback callback, MenseCallback setting) {
        send(client, mac, callback);
    }

    public void setBpModel(BluetoothClient client, String mac, OperationCallback callback, BpModelCallback setting) {
        send(client, mac, callback);
    }

    public void readBattery(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void setCheckWear(BluetoothClient client, String mac, OperationCallback callback, WearCallback setting) {
        send(client, mac, callback);
    }

    public void readCustomSetting(BluetoothClient client, String mac, OperationCallback callback) {
        send(client, mac, callback);
    }

    public void setCustomSetting(BluetoothClient client, String mac, OperationCallback callback, CustomSettingCallback setting) {
        send(client, mac, callback);
    }

    public void setFindWatch(BluetoothClient client, String mac, OperationCallback callback, boolean isFindWatch) {
        send(client, mac, callback);
    }

    public void setCountDown(BluetoothClient client, String mac, OperationCallback callback, CountDownCallback setting) {
        send(client, mac, callback);
    }

    public void setLongSeat(BluetoothClient client, String mac, OperationCallback callback, LongSeatCallback setting) {
        send(client, mac, callback);
    }
}
