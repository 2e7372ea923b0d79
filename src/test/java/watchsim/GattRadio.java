package watchsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands between a device stand-in's GATT and the app's callback: calls reach the app on the
 * device's one radio thread, as binder threads deliver them on a phone.
 */
class GattRadio extends BluetoothGattCallback {
    final BluetoothGattCallback app;
    final ExecutorService radio;

    GattRadio(BluetoothGattCallback app, ExecutorService radio) {
        this.app = app;
        this.radio = radio;
    }

    /**
     * Puts a device in the phone's radio range: the LE scanner finds its advertisement (flags, one
     * 16-bit service, the complete local name) and its connections go to accept.
     */
    static BluetoothDevice advertise(String address, String name, int service, Consumer<BluetoothGatt> accept) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) service, (byte) (service >> 8), (byte) (n.length + 1), 0x09};
        byte[] bytes = Arrays.copyOf(head, head.length + n.length);
        System.arraycopy(n, 0, bytes, head.length, n.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, bytes));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, record, -50, SystemClock.elapsedRealtimeNanos()));
        shadowOf(device).setGattConnectionInterceptor(accept::accept);
        return device;
    }

    /** The app's callback behind a GATT this radio stands in. */
    static BluetoothGattCallback app(BluetoothGatt gatt) {
        return ((GattRadio) shadowOf(gatt).getGattCallback()).app;
    }

    /** Puts this radio between the new GATT and the app, and brings the link up. */
    void connect(ShadowBluetoothGatt gatt, String address) {
        gatt.setGattCallback(this);
        gatt.notifyConnection(address);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        radio.execute(() -> app.onConnectionStateChange(g, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        // Discovery takes the device a while: its answer comes after the phone has set its discovery timeout.
        radio.execute(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            app.onServicesDiscovered(g, status);
        });
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        radio.execute(() -> app.onCharacteristicRead(g, c, status));
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        radio.execute(() -> app.onMtuChanged(g, mtu, status));
    }
}
