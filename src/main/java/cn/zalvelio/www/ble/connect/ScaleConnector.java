/*
 * Drives a weight scale over GATT on top of BaseConnector. checkServices records the
 * characteristics it finds under three services by UUID and reports success even when some are
 * missing. When onDataComplete runs, notifications are requested on five characteristics and the
 * state characteristic is read; a state reply whose second byte is zero leads to a state write and
 * a time packet. Incoming notifications go to the command dispatcher and, for the set-time
 * characteristic, become weight broadcasts unless they are the "+ok" acknowledgement. Writes and
 * descriptor writes all go through BaseConnector's queue methods.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import cn.zalvelio.www.ble.broadcast.BroadcastSender;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.BleUuids;
import cn.zalvelio.www.ble.util.WeightScaleUtils;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.Arrays;
import java.util.List;

public class ScaleConnector extends BaseConnector {

    /**
     * All six stay null until checkServices finds a matching characteristic. The enable methods
     * check for null; the read and write helpers pass the field straight to the base queue
     * methods.
     */
    private BluetoothGattCharacteristic allHistoryCharacteristic,singleHistoryCharacteristic,setTimeCharacteristic,writeStateCharacteristic,readStateCharacteristic,writeNameCharacteristic;

    ScaleConnector(Context context, BLEDeviceScanResult deviceScanResult) {
        super(context, deviceScanResult,true);
    }

    /**
     * Queues the descriptor write that turns on notifications for the all-history characteristic,
     * and does nothing when the scale did not expose it.
     */
    private void enableAllHistoryNotify() {
        EZLog.dFile("notify getAllHistoryCharacteristic ----------------->> " + allHistoryCharacteristic);
        if(allHistoryCharacteristic!=null) {
            EZLog.dFile("setNotifycation getAllHistoryCharacteristic ----------------->> " + allHistoryCharacteristic.getUuid().toString());
            queueDescriptorWrite(allHistoryCharacteristic);
        }
    }

    /**
     * Same as the all-history case, but for the set-time characteristic, whose notifications carry
     * both acknowledgements and weights.
     */
    private void enableSetTimeNotify() {
        EZLog.dFile("notify setTimeCharacteristic ----------------->> " + setTimeCharacteristic);
        if(setTimeCharacteristic!=null) {
            EZLog.dFile("setNotifycation setTimeCharacteristic ----------------->> " + setTimeCharacteristic.getUuid().toString());
            queueDescriptorWrite(setTimeCharacteristic);
        }
    }

    /**
     * Same pattern for the single-history characteristic.
     */
    private void enableSingleHistoryNotify() {
        EZLog.dFile("notify getSingleHistoryCharacteristic ----------------->> " + singleHistoryCharacteristic);
        if(singleHistoryCharacteristic!=null) {
            EZLog.dFile("setNotifycation getSingleHistoryCharacteristic ----------------->> " + singleHistoryCharacteristic.getUuid().toString());
            queueDescriptorWrite(singleHistoryCharacteristic);
        }
    }

    /**
     * Same pattern for the write-name characteristic.
     */
    private void enableWriteNameNotify() {
        EZLog.dFile("notify writeNameCharacteristic ----------------->> " + writeNameCharacteristic);
        if(writeNameCharacteristic!=null) {
            EZLog.dFile("setNotifycation writeNameCharacteristic ----------------->> " + writeNameCharacteristic.getUuid().toString());
            queueDescriptorWrite(writeNameCharacteristic);
        }
    }

    /**
     * Same pattern for the write-state characteristic.
     */
    private void enableWriteStateNotify() {
        EZLog.dFile("notify writeStateCharacteristic ----------------->> " + writeStateCharacteristic);
        if(writeStateCharacteristic!=null) {
            EZLog.dFile("setNotifycation writeStateCharacteristic ----------------->> " + writeStateCharacteristic.getUuid().toString());
            queueDescriptorWrite(writeStateCharacteristic);
        }
    }

    /**
     * Left empty; this connector handles notifications in onCharacteristicChanged instead.
     */
    @Override
    protected void onDataChanged(int ptotal,int pIndex, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Matches the service first and then the characteristic inside it, so a characteristic UUID
     * counts only under its expected service. If a matching UUID appears more than once, the last
     * one seen wins. It returns true whatever is found, so missing characteristics show up later
     * as null fields.
     */
    @Override
    protected boolean checkServices(List<BluetoothGattService> bluetoothGattServices) {
        String serviceUuid;
        for (BluetoothGattService gattService : bluetoothGattServices) {
            serviceUuid = gattService.getUuid().toString();
            if(BleUuids.isFa04Uuid(serviceUuid)){
                for(BluetoothGattCharacteristic gattCharacteristic:gattService.getCharacteristics()){
                    if(BleUuids.isFb42Uuid(gattCharacteristic.getUuid().toString())){
                        singleHistoryCharacteristic = gattCharacteristic;
                    }else if(BleUuids.isFb40Uuid(gattCharacteristic.getUuid().toString())){
                        allHistoryCharacteristic = gattCharacteristic;
                    }else if(BleUuids.isFb41Uuid(gattCharacteristic.getUuid().toString())){
                        setTimeCharacteristic = gattCharacteristic;
                    }
                }
            }else if(BleUuids.isFfe0Uuid(serviceUuid)){
                for(BluetoothGattCharacteristic gattCharacteristic:gattService.getCharacteristics()){
                    if(BleUuids.isFfe1Uuid(gattCharacteristic.getUuid().toString())){
                        readStateCharacteristic = gattCharacteristic;
                    }else if(BleUuids.isFfe2Uuid(gattCharacteristic.getUuid().toString())){
                        writeStateCharacteristic = gattCharacteristic;
                    }
                }
            }else if(BleUuids.isFa01Uuid(serviceUuid)){
                for(BluetoothGattCharacteristic gattCharacteristic:gattService.getCharacteristics()){
                    if(BleUuids.isFb13Uuid(gattCharacteristic.getUuid().toString())){
                        writeNameCharacteristic = gattCharacteristic;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Left empty; the characteristic fields keep their values until checkServices runs again.
     */
    @Override
    protected void onRelease() {
    }

    /**
     * The five enable calls come before readScaleValue, so their descriptor writes are requested
     * ahead of the state read.
     */
    @Override
    protected void onDataComplete() {
        enableSingleHistoryNotify();
        enableAllHistoryNotify();
        enableSetTimeNotify();
        enableWriteStateNotify();
        enableWriteNameNotify();
        readScaleValue();
    }


    /**
     * Only the mode packet is acted on: an action equal to it byte for byte starts the all-history
     * read, and any other action is ignored.
     */
    @Override
    public void write(byte[] action){
        if (Arrays.equals(WeightScaleUtils.buildModePacket(), action)) {
            readAllHistory();
            return;
        }
    }

    /**
     * Sends the mode packet to the all-history characteristic; write(byte[]) routes the same
     * packet here.
     */
    public void readAllHistory() {
         queueWriteData(WeightScaleUtils.buildModePacket(), allHistoryCharacteristic);
    }

    /**
     * Logs the value as hex only when it is non-empty, but passes every value, null or empty
     * included, to the command dispatcher before the per-characteristic handling.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        EZLog.d("BluetoothleConnector", "onCharacteristicChanged -------------------------------");
        EZLog.d("BluetoothleConnector", "onCharacteristicChanged uuid :" + characteristic.getUuid().toString());
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0)
            EZLog.dFile("BluetoothleConnector onCharacteristicChanged : " + ByteUtils.toHexString(data));
        commandDispatcher.resolveReadData(data);
        onOtherCharacteristicChanged(characteristic);
    }

    @Override
    protected void onOtherCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        super.onOtherCharacteristicChanged(characteristic);
        // Compares UUID strings, so only notifications from the set-time characteristic are
        // handled here, and none are before checkServices has found it.
        if(setTimeCharacteristic != null && characteristic.getUuid().toString().equals(setTimeCharacteristic.getUuid().toString())){
            // Any exception from decoding or parsing is printed and swallowed, so a malformed
            // reply loses that reading without breaking the callback.
            try {
                // Decodes with the platform default charset only to test for the acknowledgement;
                // weight parsing uses the raw bytes.
                String receive = new String(characteristic.getValue());
                EZLog.d("设置时间回复"+receive);
                // A "+ok" reply only acknowledges the time setting. Any other reply on this
                // characteristic is parsed and broadcast as a weight.
                if("+ok".equals(receive)){
                    EZLog.d("");
                }
                else {
                    BroadcastSender.sendWeightAction(WeightScaleUtils.parseWeightData(characteristic.getValue()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed reads are ignored. The characteristic is not checked; every successful read result is
     * treated as a state read.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        handleStateRead(characteristic);
    }

    /**
     * Asks for stored data by writing the value packet built from 1 to the single-history
     * characteristic.
     */
    public void readSingleHistory() {
        queueWriteData(WeightScaleUtils.buildValuePacket(1), singleHistoryCharacteristic);
    }

    /**
     * Needs at least two bytes and ignores shorter values. When the second byte is 0, it writes
     * the single byte 2 to the write-state characteristic and then the time packet, in that order.
     * Example: a read of {0x05, 0x00} triggers both writes, while {0x05, 0x01} triggers neither.
     */
    private void handleStateRead(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data.length < 2) {
            return;
        }
        if (data[1]==0) {
            queueWriteData(new byte[]{2}, writeStateCharacteristic);
            readScaleTime();
        }
    }

    /**
     * Writes the time packet to the set-time characteristic; the scale's reply arrives in
     * onOtherCharacteristicChanged.
     */
    public void readScaleTime() {
        queueWriteData(WeightScaleUtils.buildTimePacket(), setTimeCharacteristic);
    }

    /**
     * Reads the read-state characteristic; a successful result comes back through
     * onCharacteristicRead into handleStateRead.
     */
    public void readScaleValue() {
        EZLog.d("ScaleConnector performSendReadState");
        performReadData(readStateCharacteristic);
    }
}
