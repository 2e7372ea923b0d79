/*
 * Connects to a device to learn its type through two 20-byte writes: a "C" watch query, whose
 * reply gives a code decoded by DeviceIdCodec, and an "RN" ID query. currentType records which
 * command was written last, so onDataChanged can route the reply. Results are posted to a
 * ConnectorHandler as what 2, with arg1 1 and the "<type>_<id>" string on success, or arg1 2 on
 * failure.
 */
package cn.zalvelio.www.ble.connect;

import com.zalvelio.sportwatch.ble.util.ByteUtils;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.AgeCalculator;
import cn.zalvelio.www.ble.util.DeviceIdCodec;

import java.util.List;

/**
 * 描述：用于获取连接型设备的类型
 */

public class GetTypeConnector extends BaseConnector {

    private String currentType;
    private String deviceType;

    private Handler handler;

    OnTypeResultListener callback;

    public interface OnTypeResultListener {
        void onTypeResult(int what, String type);
    }

    public void setCallback(OnTypeResultListener callback) {
        this.callback = callback;
    }

    public GetTypeConnector(Context context, BLEDeviceScanResult info) {
        super(context, info, false);
        handler = new ConnectorHandler(this, context.getMainLooper());
    }

    @Override
    protected boolean checkServices(List<BluetoothGattService> supportedGattServices) {
        // Any service list is accepted, so the connection is never refused at this step.
        return true;
    }

    @Override
    protected void onRelease() {
        // Clears a pending what-0 message, then drops the handler reference.
        handler.removeMessages(0);
        handler = null;
    }

    @Override
    protected void onDataChanged(int what, int value, BluetoothGattCharacteristic characteristic) {
        // Replies are parsed only for what 0. Any other what is reported as failure.
        if (what == 0) {
            byte[] data = characteristic.getValue();
            if ("DATA_TYPE_READ_WATCH".equals(currentType)) {
                handleWatchResponse(data);
            } else if ("DATA_TYPE_READ_ID".equals(currentType)) {
                handleIdResponse(data);
            }
        } else {//其它情况都当作不支持。
            handler.obtainMessage(2, 2, 2, "").sendToTarget();
        }
    }

    private void handleIdResponse(byte[] data) {
        Message msg;
        // The reply must start with "RN". The following 16 bytes (2–17) are the ID, so data
        // shorter than 18 bytes makes arraycopy throw. For example, deviceType "X" and ID "123"
        // give "X_123".
        if ("RN".equals(ByteUtils.leadingBytesToString(data, 2))) {
            byte[] devices = new byte[16];
            System.arraycopy(data, 2, devices, 0, devices.length);
            String result = ByteUtils.leadingBytesToString(devices, devices.length);
            result = deviceType + "_" + result;
            msg = handler.obtainMessage(2, 1, 1, result);
        } else {
            msg = handler.obtainMessage(2, 2, 2, "");
        }
        msg.sendToTarget();
    }

    private void handleWatchResponse(byte[] data) {
        byte[] type = new byte[4];
        System.arraycopy(data, 0, type, 0, type.length);
        // The first four bytes are read as text in the default charset. Bytes 4–7 are appended
        // through Integer.toHexString on signed values without padding: 0x05 gives "5", and 0x80
        // gives "ffffff80".
        String exDeviceType = new String(type)
                + Integer.toHexString(data[4])
                + Integer.toHexString(data[5])
                + Integer.toHexString(data[6])
                + Integer.toHexString(data[7]);

        deviceType = DeviceIdCodec.decodeDeviceId(exDeviceType);
        if (!TextUtils.isEmpty(deviceType)) {
            // A non-empty decoded type posts what 1 to the handler. An empty or null type reports
            // failure.
            handler.sendEmptyMessage(1);
        } else {
            handler.obtainMessage(2, 2, 2, deviceType).sendToTarget();
        }
    }

    @Override
    protected void onDataComplete() {
        handler.sendEmptyMessage(0);
    }

    final void sendReadIdCommand() {
        // The frame is 20 bytes with only the first two set; the rest stay zero.
        byte[] data = new byte[20];
        data[0] = 82;// R
        data[1] = 78;// N
        // currentType is set before the write so that the reply is routed to handleIdResponse.
        currentType = "DATA_TYPE_READ_ID";
        write(data);
    }

    final void sendReadWatchCommand() {
        byte[] data = new byte[20];
        data[0] = 67;// C
        data[1] = 0;
        // Marks the watch query as pending so that its reply goes to handleWatchResponse.
        currentType = "DATA_TYPE_READ_WATCH";
        write(data);
    }

}
