/*
 * Drives a GATT connection to a sports watch. After service discovery it picks out device-info,
 * heart-rate, battery, location, running-speed and vendor characteristics, and once the data is
 * complete it queues notification enables and initial reads. Incoming notifications are dispatched
 * by characteristic UUID to ChannelParser, broadcasts, the sporting state, the package size or
 * pending OTA/DFU callbacks. Reads fill serviceValueMaps, a per-UUID string cache that getSyncInfo
 * and the callbacks draw on. OTA, DFU and battery requests post delayed timeout messages to
 * timeoutHandler, and the matching callback method removes that message when the answer arrives.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.channel.ChannelParser;
import cn.zalvelio.www.ble.connect.data.ConnectAction;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ble.util.BleUuids;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;

import com.zalvelio.sportwatch.ble.action.PackageSizeConfig;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandardConnector extends BaseConnector {

    /**
     * Standard Bluetooth Immediate Alert (0x1802) and Link Loss (0x1803) services, both holding
     * the Alert Level characteristic (0x2A06); startDfuIfBonded acts only when both services are
     * present.
     */
    private static final UUID IMMEDIATE_ALERT_SERVICE_UUID = UUID.fromString("00001802-0000-1000-8000-00805f9b34fb");
    private static final UUID LINK_LOSS_SERVICE_UUID = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL_CHARACTERISTIC_UUID = UUID.fromString("00002A06-0000-1000-8000-00805f9b34fb");

    /* 读取OTA版本时候超时计时器 */
    private Handler timeoutHandler;
    /**
     * Pending OTA version request; callbackOta answers it at most once and then clears it, so a
     * later reply reaches no one.
     */
    private ResultCallback otaCallback;
    /**
     * Pending DFU start request, answered and cleared by callbackDfu.
     */
    private ResultCallback dfuCallback;
    private Handler sportHandler;

    private BluetoothGattCharacteristic sportCharacteristic;
    BluetoothGattCharacteristic otaCharacteristic;
    private BluetoothGattCharacteristic otaUiCharacteristic;
    private BluetoothGattCharacteristic heartRateCharacteristic;
    BluetoothGattCharacteristic batteryCharacteristic;
    private boolean otaEnabled;
    /**
     * String cache keyed by characteristic UUID string: raw or zero-trimmed text from reads, the
     * FFB6 version reply, and the battery level as a decimal string. Cleared at each service
     * discovery.
     */
    Map<String, String> serviceValueMaps = new HashMap<>();
    List<byte[]> commandQueue = new ArrayList<>();
    final Object lock = new Object();
    private Handler notifyHandler;

    private BluetoothGattCharacteristic notifyMsgCharacteristic;
    private BluetoothGattCharacteristic msgAttrCharacteristic;
    private BluetoothGattCharacteristic e2DfuCharacteristic;
    private BluetoothGattCharacteristic mtuSizeCharacteristic;
    private BluetoothGattCharacteristic locAndNavCharacteristic;
    private BluetoothGattCharacteristic speedAndCadenceCharacteristic;

    private static final byte[] INDICATION_ENABLE_VALUE = {(byte) 0x02};
    private static final byte[] NOTIFICATION_ENABLE_VALUE = {(byte) 0x01};
    private final int STATE_IDLE = 0, STATE_READING = 1, STATE_WRITING = 2;
    private final int TYPE_IDLE = 0, TYPE_READING = 1, TYPE_STOPPED = 2;
    private final int MODE_IDLE = 0, MODE_ACTIVE = 1;
    List<ConnectAction> pendingWrites = Collections.synchronizedList(new ArrayList<ConnectAction>());

    /**
     * All three handlers run on the main looper, so sport actions, read timeouts and FFB5 data are
     * handled on the main thread.
     */
    StandardConnector(Context context, BLEDeviceScanResult scanResult) {
        super(context, scanResult, true);
        sportHandler = new StandardActionHandler(this, Looper.getMainLooper());
        timeoutHandler = new StandardReadHandler(this, context.getMainLooper());
        initNotifyHandler();
    }

    private void initNotifyHandler() {
        notifyHandler = new StandardNotifyHandler(this, context.getMainLooper());
    }

    /**
     * Sends two 20-byte frames on the sport characteristic. The first, tagged 0x44 0x01, holds
     * speed and average speed times 10 as little-endian shorts at offsets 2 and 4, pace and
     * average pace as minute/second bytes at 6 to 9, distance divided by 10 as a little-endian int
     * at 10, and elapsed time as hour/minute/second bytes at 14 to 16. The second, tagged 0x44
     * 0x02, carries total steps and step length.
     */
    public void sendSportData(DeviceSportDataInfo dateSportDataInfo) {

        byte[] data = new byte[20];
        data[0] = 0x44;
        data[1] = 0x01;

        short speed = (short) (dateSportDataInfo.getSpeed() * 10);
        short avgSpeed = (short) (dateSportDataInfo.getAvgSpeed() * 10);

        // Pace in seconds is split into minutes and seconds, e.g. 330 gives 5 and 30; each part
        // goes into one byte.
        int pace_minute = dateSportDataInfo.getPace() / 60;
        int pace_second = dateSportDataInfo.getPace() % 60;

        int avgPace_minute = dateSportDataInfo.getAvgPace() / 60;
        int avgPace_second = dateSportDataInfo.getAvgPace() % 60;

        // Integer division drops the last digit, e.g. 12345 becomes 1234.
        int distance = dateSportDataInfo.getDistance() / 10;

        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        int sportHour = dateSportDataInfo.getSportSecond() / 3600;
        int sportMinute = (dateSportDataInfo.getSportSecond() % 3600) / 60;
        int sportSecond = (dateSportDataInfo.getSportSecond() % 3600) % 60;

        ByteArrayCodec.writeShortLittleEndian(data, speed, 2);
        ByteArrayCodec.writeShortLittleEndian(data, avgSpeed, 4);

        data[6] = ByteUtils.toByte(pace_minute);
        data[7] = ByteUtils.toByte(pace_second);

        data[8] = ByteUtils.toByte(avgPace_minute);
        data[9] = ByteUtils.toByte(avgPace_second);

        ByteArrayCodec.writeIntLittleEndian(data, distance, 10);

        data[14] = ByteUtils.toByte(sportHour);
        data[15] = ByteUtils.toByte(sportMinute);
        data[16] = ByteUtils.toByte(sportSecond);

        performSendSportData(data);


        // The second frame starts from a fresh zeroed array.
        data = new byte[20];
        data[0] = 0x44;
        data[1] = 0x02;

        short totalStep = (short) dateSportDataInfo.getTotalStep();
        short stepLen = (short) dateSportDataInfo.getStepLen();

        ByteArrayCodec.writeIntLittleEndian(data, totalStep, 2);
        ByteArrayCodec.writeIntLittleEndian(data, stepLen, 4);
        performSendSportData(data);
    }

    /**
     * Builds a 0x43 0x01 frame with the action code at offset 2 and hands it, wrapped in a
     * ConnectAction, to StandardActionHandler as message 0 instead of queueing the write directly.
     */
    public void sendSportAction(SportAction action) {
        byte[] data = new byte[20];
        data[0] = 0x43;
        data[1] = 0x01;
        data[2] = (byte) action.getAction();
        Message mes = sportHandler.obtainMessage(0, new ConnectAction(data));
        mes.sendToTarget();
    }

    /**
     * Answers from the cache when getSyncInfo already has a value; otherwise reads the firmware
     * revision with a 3 s timeout, and the answer arrives through onCharacteristicRead.
     */
    public void readOtaVersion(ResultCallback callback) {
        EZLog.dFile("readOTAVersion serviceValueMaps :" + serviceValueMaps + ",callback :" + callback);
        // Stored before either path so that callbackOta can deliver it and then clear it.
        otaCallback = callback;
        // An empty result here has also posted MSG_OTA_READ at once if gatt or a required
        // characteristic is missing.
        String syncInfo = getSyncInfo();
        if (TextUtils.isEmpty(syncInfo)) {
            EZLog.dFile("mBluetoothGatt :" + gatt + ",otaGattCharacteristic :" + otaCharacteristic);
            readOta();
        } else {
            EZLog.dFile("mBluetoothGatt callbackOTA :" + syncInfo);
            callbackOta(syncInfo);
        }
    }

    /**
     * Runs at each discovery: it resets the cache and the heart-rate and firmware-revision fields,
     * then assigns characteristics by service and characteristic UUID. It returns true only when a
     * heart-rate measurement characteristic was found, whatever else is present.
     */
    @Override
    protected boolean checkServices(List<BluetoothGattService> gattServices) {
        serviceValueMaps.clear();
        heartRateCharacteristic = null;
        otaCharacteristic = null;
        for (BluetoothGattService gattService : gattServices) {
            String serviceUuid = gattService.getUuid().toString();

            if (BleUuids.isDeviceInfoServiceUuid(serviceUuid)) {

                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isFirmwareRevisionUuid(characteristicUuid)) {
                        otaCharacteristic = gattCharacteristic;
                    } else if (BleUuids.isSoftwareRevisionUuid(gattCharacteristic.getUuid().toString())) {
                        otaUiCharacteristic = gattCharacteristic;
                    }
                }
            } else if (BleUuids.isHeartRateServiceUuid(serviceUuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isHeartRateMeasurementUuid(characteristicUuid)) {
                        heartRateCharacteristic = gattCharacteristic;
                        break;
                    }
                }
            } else if (BleUuids.matchesServicePrefix(serviceUuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isFfb3Uuid(characteristicUuid)) {
                        sportCharacteristic = gattCharacteristic;
                    } else if (BleUuids.isFfb4Uuid(characteristicUuid)) {
                        notifyMsgCharacteristic = gattCharacteristic;
                    } else if (BleUuids.isFfb5Uuid(characteristicUuid)) {
                        msgAttrCharacteristic = gattCharacteristic;
                    } else if (BleUuids.isFfb6Uuid(characteristicUuid)) {
                        e2DfuCharacteristic = gattCharacteristic;
                    } else if (BleUuids.isFfb7Uuid(characteristicUuid)) {
                        mtuSizeCharacteristic = gattCharacteristic;
                    }
                }
            } else if (BleUuids.isBatteryServiceUuid(serviceUuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isBatteryLevelUuid(characteristicUuid)) {
                        batteryCharacteristic = gattCharacteristic;
                        break;
                    }
                }
            } else if (BleUuids.isLocationServiceUuid(serviceUuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isLocationCharUuid(characteristicUuid)) {
                        locAndNavCharacteristic = gattCharacteristic;
                        break;
                    }
                }
            } else if (BleUuids.isRunningSpeedServiceUuid(serviceUuid)) {
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    String characteristicUuid = gattCharacteristic.getUuid().toString();
                    if (BleUuids.isRscMeasurementUuid(characteristicUuid)) {
                        speedAndCadenceCharacteristic = gattCharacteristic;
                        break;
                    }
                }
            }
        }
        return heartRateCharacteristic != null;
    }

    @Override
    protected void onDataChanged(int state, int status, BluetoothGattCharacteristic gattCharacteristic) {
        if (gattCharacteristic == null) {
            return;
        }
        EZLog.d("data :" + ByteUtils.toHexDump(gattCharacteristic.getValue(), gattCharacteristic.getValue().length));
    }

    /**
     * Dispatches each notification by characteristic UUID after the base class has handled it.
     * Every index access is guarded by hasLength, so short or null values fall through without
     * effect.
     */
    @Override
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic gattCharacteristic) {
        super.onOtherCharacteristicChanged(gattCharacteristic);
        String charUuid = gattCharacteristic.getUuid().toString();
        byte[] data = gattCharacteristic.getValue();
        EZLog.dFile("callbackAnohterCharacteristic data :" + ByteUtils.toHexString(data));
        if (BleUuids.isHeartRateMeasurementUuid(charUuid)) {
            ChannelParser.getInstance().parseHeartRate(scanResult, data);
        } else if (BleUuids.isFfb3Uuid(charUuid)) {
            // Sport-control devices use a request/ack exchange on FFB3; for other devices the data
            // goes to ChannelParser.
            if (BleDeviceUtils.isSportControlDevice(getScanResult())) {
                if (hasLength(data, 3) && data[0] == 0x43 && data[1] == 0x02) {
                    // Action 0x03 is only acknowledged, and only outside a sport session; any
                    // other action code is acknowledged and then broadcast as a SportAction.
                    if (data[2] == 0x03) {
                        if (!SPUtils.isSportStatus()) { //如果当前不是运动状态
                            sendOkAck();
                        }
                    } else {
                        sendOkAck();
                        BroadcastSender.sendSportAction(new SportAction(data[2]));
                    }
                } else if (hasLength(data, 4) && data[0] == 0x43 && data[1] == 0x01 && data[2] == 0x4F && data[3] == 0x4B) { //APP收到OK后回
                    // Hands the reply to StandardActionHandler as message 2.
                    Message msg = sportHandler.obtainMessage(2);
                    msg.sendToTarget();
                }
            } else {
                ChannelParser.getInstance().parseSportAction(data);
            }
        } else if (BleUuids.isFfb5Uuid(charUuid)) {
            // Drops any pending message 1 on notifyHandler, then queues this value as message 0
            // for StandardNotifyHandler.
            notifyHandler.removeMessages(1);
            Message data_msg = notifyHandler.obtainMessage(0, data);
            data_msg.sendToTarget();
        } else if (BleUuids.isFfb6Uuid(charUuid)) {
            if (hasLength(data, 1) && data[0] == 0x53) {
                // The DFU reply carries the cached firmware revision. It is null if that value was
                // never read, and empty when no firmware characteristic exists.
                String macSN = otaCharacteristic != null ? serviceValueMaps.get(otaCharacteristic.getUuid().toString()) : "";
                callbackDfu(macSN);
            } else if (hasLength(data, 1) && data[0] == 0x56) { //返回版本号
                // The version reply keeps at most the first 13 bytes, including the 0x56 marker: a
                // 20-byte packet gives 13 characters and a 6-byte one gives 6. It is cached under
                // the FFB6 UUID, not the firmware UUID, so getSyncInfo does not read it.
                byte[] version = new byte[Math.min(data.length, 13)];
                System.arraycopy(data, 0, version, 0, version.length);
                String sso = new String(version);
                serviceValueMaps.put(charUuid, sso);
                callbackOta(sso);
            }
        } else if (BleUuids.isFfb7Uuid(charUuid)) {
            if (hasLength(data, 5) && data[0] == 0x4D && data[1] == 0x54 && data[2] == 0x55) {
                // Little-endian short at offset 3: bytes 0xF4 0x00 give 244, which becomes the
                // global package size.
                short mtuSize = ByteArrayCodec.readShortLittleEndian(data, 3);
                EZLog.dFile("callbackAnohterCharacteristic mtuSize :" + mtuSize);
                PackageSizeConfig.packageSize = mtuSize;
            } else if (hasLength(data, 3) && data[0] == 0x53 && data[1] == 0x50) {
                if (data[2] == 0x49) { //开始运动
                    BLEManager.getInstance().setSportingState(true);
                } else if (data[2] == 0x4F) { //结束运动
                    BLEManager.getInstance().setSportingState(false);
                }
            }
        } else if (BleUuids.isRscMeasurementUuid(charUuid)) {
            ChannelParser.getInstance().parseSpeedAndCadence(data);
        } else if (BleUuids.isLocationCharUuid(charUuid)) {
            ChannelParser.getInstance().parseLocationAndSpeed(data);
        } else if (BleUuids.isBatteryLevelUuid(charUuid) && hasLength(data, 1)) {
            // Read as an unsigned byte, so 0xC8 gives 200 rather than -56.
            serviceValueMaps.put(charUuid, String.valueOf(ByteUtils.toUnsignedInt(data[0])));
            callbackBattery(String.valueOf(ByteUtils.toUnsignedInt(data[0])));
        }
    }

    /**
     * True only for a non-null array at least length bytes long; it guards every index into
     * notification data.
     */
    private static boolean hasLength(byte[] data, int length) {
        return data != null && data.length >= length;
    }

    /**
     * Acknowledgement frame 0x43 0x02 0x4F 0x4B padded with zeros to 20 bytes and written on the
     * sport characteristic.
     */
    private void sendOkAck() {
        byte[] ack = new byte[20];
        ack[0] = 0x43;
        ack[1] = 0x02;
        ack[2] = 0x4F;
        ack[3] = 0x4B;
        performSendSportData(ack);
    }

    /**
     * Every sport frame and ack goes through the base-class write queue on the FFB3
     * characteristic.
     */
    void performSendSportData(byte[] data) {
        EZLog.d("StandardConnector performSendSportData");
        queueWriteData(data, sportCharacteristic);
    }

    /**
     * Writes the text STARTDFU into the first 8 of 20 bytes on FFB6 and arms a 1 s DFU timeout,
     * which callbackDfu cancels when the device answers 0x53. Without FFB6 the timeout message is
     * sent at once.
     */
    private void writeStartDfu() {
        EZLog.dFile("writeE2StartDFU >>>>e2DfuGattCharacteristic " + e2DfuCharacteristic);
        if (e2DfuCharacteristic != null) {
            byte[] data = new byte[20];
            String dfu = "STARTDFU";
            for (int i = 0; i < dfu.length(); i++) {
                data[i] = (byte) dfu.charAt(i);
            }
            writeCharacteristicData(e2DfuCharacteristic, data);
            timeoutHandler.sendEmptyMessageDelayed(MSG_DFU_READ, 1000);
        } else {
            timeoutHandler.sendEmptyMessage(MSG_DFU_READ);
        }
    }

    /**
     * Null data is dropped; otherwise the write is queued on the given characteristic.
     */
    private void writeCharacteristicData(BluetoothGattCharacteristic gattCharacteristic, byte[] data) {
        if (data == null) {
            return;
        }
        EZLog.dFile("writeNotifyMsgData........ data :" + ByteUtils.toHexString(data));
        queueWriteData(data, gattCharacteristic);
    }

    /**
     * Writes to FFB5 only if it was discovered; otherwise the data is dropped.
     */
    void writeAttrMsgData(byte[] data) {
        if (data == null) {
            return;
        }
        EZLog.dFile("writeAttrMsgData........ data :" + ByteUtils.toHexString(data));
        if (msgAttrCharacteristic != null) {
            writeCharacteristicData(msgAttrCharacteristic, data);
        }
    }

    /**
     * The timeout is armed before the null check, so a missing firmware characteristic still ends
     * in MSG_OTA_READ after 3 s.
     */
    private void readOta() {
        scheduleOtaTimeout();
        EZLog.dFile("readCharacteristic otaGattCharacteristic ----------------->> " + otaCharacteristic);
        if (otaCharacteristic != null) {
            EZLog.dFile("readCharacteristic otaGattCharacteristic ----------------- pro :" + otaCharacteristic.getProperties());
            gatt.readCharacteristic(otaCharacteristic);
        }
    }

    /**
     * Second step of a UI-version read; its answer completes the OTA request in
     * onCharacteristicRead.
     */
    private void readOtaUi() {
        EZLog.dFile("readCharacteristic otaUIGattCharacteristic ----------------->> " + otaUiCharacteristic);
        if (otaUiCharacteristic != null) {
            EZLog.dFile("readCharacteristic otaUIGattCharacteristic ----------------- pro :" + otaUiCharacteristic.getProperties());
            gatt.readCharacteristic(otaUiCharacteristic);
        }
    }

    /**
     * Same pattern with a 2 s timeout, which callbackBattery cancels when a read or notification
     * delivers the level.
     */
    public void readBattery() {
        scheduleBatteryTimeout();
        EZLog.dFile("readCharacteristic batteryGattCharacteristic ----------------->> " + batteryCharacteristic);
        if (batteryCharacteristic != null) {
            EZLog.dFile("readCharacteristic batteryGattCharacteristic ----------------- pro :" + batteryCharacteristic.getProperties());
            gatt.readCharacteristic(batteryCharacteristic);
        }
    }

    private void enableSportNotify() {
        EZLog.dFile("notify sportGattCharacteristic ----------------->> " + sportCharacteristic);
        if (sportCharacteristic != null) {
            EZLog.dFile("setNotifycation sportGattCharacteristic ----------------->> " + sportCharacteristic.getUuid().toString());
            queueDescriptorWrite(sportCharacteristic);
        }
    }

    private void enableMtuSizeNotify() {
        EZLog.dFile("notify mtuSizeGattCharacteristic ----------------->> " + mtuSizeCharacteristic);
        if (mtuSizeCharacteristic != null) {
            EZLog.dFile("setNotifycation mtuSizeGattCharacteristic ----------------->> " + mtuSizeCharacteristic.getUuid().toString());
            queueDescriptorWrite(mtuSizeCharacteristic);
        }
    }

    private void enableHeartRateNotify() {
        EZLog.dFile("notify heartRateGattCharacteristic ----------------->> " + heartRateCharacteristic);
        if (heartRateCharacteristic != null) {
            EZLog.dFile("setNotifycation heartRateGattCharacteristic ----------------->> " + heartRateCharacteristic.getUuid().toString());
            queueDescriptorWrite(heartRateCharacteristic);
        }
    }

    private void enableMsgAttrNotify() {
        EZLog.dFile("notify msgAttrGattCharacteristic ----------------->> " + msgAttrCharacteristic);
        if (msgAttrCharacteristic != null) {
            EZLog.dFile("setNotifycation msgAttrGattCharacteristic ----------------->> " + msgAttrCharacteristic.getUuid().toString());
            queueDescriptorWrite(msgAttrCharacteristic);
        }
    }

    private void enableE2DfuNotify() {
        EZLog.dFile("notify e2DfuGattCharacteristic ----------------->> " + e2DfuCharacteristic);
        if (e2DfuCharacteristic != null) {
            EZLog.dFile("setNotifycation e2DfuGattCharacteristic ----------------->> " + e2DfuCharacteristic.getUuid().toString());
            queueDescriptorWrite(e2DfuCharacteristic);
        }
    }

    /**
     * Also queues a read so the current level is reported without waiting for a change.
     */
    private void enableBatteryNotify() {
        EZLog.dFile("notify batteryGattCharacteristic ----------------->> " + batteryCharacteristic);
        if (batteryCharacteristic != null) {
            EZLog.dFile("setNotifycation batteryGattCharacteristic ----------------->> " + batteryCharacteristic.getUuid().toString());
            queueDescriptorWrite(batteryCharacteristic);
            queueReadCharacteristic(batteryCharacteristic);
        }
    }

    private void enableNavNotify() {
        EZLog.dFile("notify locAndNavGattCharacteristic ----------------->> " + locAndNavCharacteristic);
        if (locAndNavCharacteristic != null) {
            queueDescriptorWrite(locAndNavCharacteristic);
        }

        EZLog.dFile("notify speedAndCadenceGattCharacteristic ----------------->> " + speedAndCadenceCharacteristic);
        if (speedAndCadenceCharacteristic != null) {
            queueDescriptorWrite(speedAndCadenceCharacteristic);
        }
    }


    /**
     * Only queues reads of the firmware and software revisions to fill the cache; no notification
     * is enabled here.
     */
    private void enableOtaNotify() {
        if (otaCharacteristic != null) {
            queueReadCharacteristic(otaCharacteristic);
        }
        if (otaUiCharacteristic != null) {
            queueReadCharacteristic(otaUiCharacteristic);
        }
    }

    /**
     * Runs once discovery data is complete. The link-loss write comes first, then the notification
     * enables and the battery and revision reads are queued in this fixed order.
     */
    @Override
    protected void onDataComplete() {
        startDfuIfBonded(gatt);
        enableHeartRateNotify();
        enableMtuSizeNotify();
        enableSportNotify();
        enableMsgAttrNotify();
        enableE2DfuNotify();
        enableBatteryNotify();
        enableNavNotify();
        enableOtaNotify();
    }

    /**
     * Writes a 20-byte frame with a fixed 6-byte header on FFB6.
     */
    @Override
    protected void onPrepareRead() {
        byte[] value = new byte[20];
        value[0] = 0x4E;
        value[1] = 0x4F;
        value[2] = 0x50;
        value[3] = 0x41;
        value[4] = 0x49;
        value[5] = 0x52;
        queueWriteData(value, e2DfuCharacteristic);
    }

    /**
     * Failed or empty reads leave the cache untouched. Each successful read first caches the raw
     * text, and revision values may then be replaced with zero-trimmed text.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {

            String characteristicUuid = characteristic.getUuid().toString();

            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                String result = new String(data);
                serviceValueMaps.put(characteristicUuid, result);

                EZLog.dFile("onCharacteristicRead serviceValueMaps put key: " + characteristicUuid + " , value :" + result + ", data:" + ByteUtils.toHexString(data));

                if (BleUuids.isFirmwareRevisionUuid(characteristicUuid)) {

                    // UI-version devices need both revisions. The trimmed firmware value is
                    // cached, and the software revision is read only while an OTA request is
                    // pending. Other devices get their answer at once with the untrimmed text.
                    if (BleDeviceUtils.readsUiVersion(scanResult)) {
                        byte[] temp = ByteArrayCodec.trimTrailingZeros(data);
                        serviceValueMaps.put(characteristicUuid, new String(temp));
                        if (otaCallback != null) {
                            readOtaUi();
                        }
                    } else {
                        callbackOta(result);
                    }

                } else if (BleUuids.isSoftwareRevisionUuid(characteristicUuid)) {
                    // getSyncInfo joins the two cached values, e.g. firmware V1.2 and UI U3 give
                    // "V1.2,U3", or returns an empty string if either is missing.
                    byte[] temp = ByteArrayCodec.trimTrailingZeros(data);
                    serviceValueMaps.put(characteristicUuid, new String(temp));
                    String syncInfo = getSyncInfo();
                    callbackOta(syncInfo);
                } else if (BleUuids.isBatteryLevelUuid(characteristicUuid)) {
                    // Same unsigned conversion as the battery notification path.
                    serviceValueMaps.put(characteristicUuid, String.valueOf(ByteUtils.toUnsignedInt(data[0])));
                    callbackBattery(String.valueOf(ByteUtils.toUnsignedInt(data[0])));
                }
                EZLog.dFile("serviceValueMaps :" + serviceValueMaps);
            }
        }
    }

    /**
     * What codes on timeoutHandler.
     */
    static final int MSG_OTA_READ = 0;
    /**
     * Message codes for timeoutHandler. Each callback method removes its own code, so a reply that
     * arrives before the delay cancels the timeout.
     */
    static final int MSG_BATTERY_READ = 1;
    static final int MSG_DFU_READ = 2;

    /**
     * Repeated calls queue extra MSG_OTA_READ messages; callbackOta removes all of them at once.
     */
    private void scheduleOtaTimeout() {
        timeoutHandler.sendEmptyMessageDelayed(MSG_OTA_READ, 3000);
    }

    private void scheduleBatteryTimeout() {
        timeoutHandler.sendEmptyMessageDelayed(MSG_BATTERY_READ, 2000);
    }

    /**
     * Cancels the DFU timeout, answers the pending callback tagged with the FFB6 UUID, and clears
     * it so a repeated reply is ignored.
     */
    void callbackDfu(String sso) {
        EZLog.dFile("mDfuCallback :" + dfuCallback + " , callbackDfu >>>" + sso);
        timeoutHandler.removeMessages(MSG_DFU_READ);
        if (dfuCallback != null) {
            dfuCallback.onResult(BleUuids.ffb6Uuid, sso);
        }
        dfuCallback = null;
    }

    /**
     * Tagged with the firmware revision UUID no matter which characteristic the value came from.
     */
    void callbackOta(String sso) {
        EZLog.dFile("mOTACallback :" + otaCallback + " , callbackOTA >>>" + sso);
        timeoutHandler.removeMessages(MSG_OTA_READ);
        if (otaCallback != null) {
            otaCallback.onResult(BleUuids.firmwareRevisionUuid, sso);
        }
        otaCallback = null;
    }

    /**
     * No stored callback is involved: the level is broadcast, with -1 passed as
     * NumberUtils.getInt's fallback for text that does not parse.
     */
    void callbackBattery(String battery) {
        EZLog.dFile("callbackBattery >>>" + battery);
        timeoutHandler.removeMessages(MSG_BATTERY_READ);
        BroadcastSender.sendBatteryAction(scanResult, NumberUtils.getInt(battery, -1));
    }

    /**
     * Triggers a battery refresh: a read with timeout, or an immediate MSG_BATTERY_READ when no
     * battery characteristic exists.
     */
    public void clearWriteQueue() {
        if (batteryCharacteristic == null) {
            timeoutHandler.sendEmptyMessage(MSG_BATTERY_READ);
        } else {
            readBattery();
        }
    }

    /**
     * The callback is stored before the write so that a fast 0x53 reply on FFB6 can be delivered.
     */
    public void startDfu(ResultCallback callback) {
        dfuCallback = callback;
        writeStartDfu();
    }

    @Override
    protected void onRelease() {
    }
    /**
     * After the base release, clears every pending message on the timeout and notify handlers, so
     * no read timeout or FFB5 data is handled afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Status -1 during a sync is reported as -2; any other status schedules MSG_BATTERY_READ 100
     * ms later.
     */
    @Override
    protected void onConnectStatus(int status) {
        if (status == -1) {
            if (syncing) {
                onStatus(-2);
            }
        } else {
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(MSG_BATTERY_READ, 100);
            }
        }
    }

    /**
     * False until finishFileLog stores a result.
     */
    public boolean isOtaEnabled() {
        return otaEnabled;
    }

    public void finishFileLog(boolean success) {
        otaEnabled = success;
    }

    /**
     * Writes data to FFB4 when it was discovered; null data or a missing characteristic means
     * nothing is written.
     */
    public void isIgnoredData(byte[] data) {
        if (data == null) {
            return;
        }
        EZLog.dFile("writeNotifyMsgData........ data :" + ByteUtils.toHexString(data));
        if (notifyMsgCharacteristic != null) {
            writeCharacteristicData(notifyMsgCharacteristic, data);
        }
    }

    /**
     * Returns the cached firmware revision, or "firmware,ui" for devices that need the UI version,
     * and an empty string when anything is missing. When gatt or a required characteristic is
     * absent it also posts MSG_OTA_READ immediately.
     */
    @Override
    public String getSyncInfo() {
        if (gatt == null || otaCharacteristic == null || (BleDeviceUtils.requiresUiVersion(scanResult) && otaUiCharacteristic == null)) {
            timeoutHandler.sendEmptyMessage(MSG_OTA_READ);
            return "";
        }
        String sso = serviceValueMaps.get(otaCharacteristic.getUuid().toString());
        if (BleDeviceUtils.requiresUiVersion(scanResult)) {
            String ui = serviceValueMaps.get(otaUiCharacteristic.getUuid().toString());
            if (TextUtils.isEmpty(sso) || TextUtils.isEmpty(ui)) {
                sso = "";
            } else {
                sso = sso + "," + ui;
            }
        }

        if (sso == null) {
            sso = "";
        }
        return sso;
    }

    /**
     * Null when the Immediate Alert service is absent; otherwise whatever that service holds for
     * Alert Level.
     */
    private BluetoothGattCharacteristic findImmediateAlertCharacteristic(BluetoothGatt gatt) {
        BluetoothGattService alertService = gatt.getService(IMMEDIATE_ALERT_SERVICE_UUID);
        if (alertService == null) {
            return null;
        }

        return alertService.getCharacteristic(ALERT_LEVEL_CHARACTERISTIC_UUID);
    }

    private BluetoothGattCharacteristic findLinkLossCharacteristic(BluetoothGatt gatt) {
        BluetoothGattService alertService = gatt.getService(LINK_LOSS_SERVICE_UUID);
        if (alertService == null) {
            return null;
        }

        return alertService.getCharacteristic(ALERT_LEVEL_CHARACTERISTIC_UUID);
    }

    /**
     * Needs both alert services. Once the device is bonded it queues a write of 0x01 to the Link
     * Loss alert level; until then it retries every 5 s. Each retry reads the current gatt field,
     * so a null gatt ends the loop.
     */
    private void startDfuIfBonded(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = findLinkLossCharacteristic(gatt);
        if (characteristic == null || findImmediateAlertCharacteristic(gatt) == null) {
            return;
        }

        if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
            queueWriteData(NOTIFICATION_ENABLE_VALUE, characteristic);
        } else {
            // retry until the device is bonded
            operationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDfuIfBonded(StandardConnector.this.gatt);
                }
            }, 5000);
        }
    }

    /**
     * Receives the UUID string naming the source (firmware revision for OTA, FFB6 for DFU) and the
     * result text.
     */
    public interface ResultCallback {
        void onResult(String otaCharacteristicUuid, String result);
    }
}
