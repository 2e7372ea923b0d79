package watchsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

/**
 * The radio between the app and a {@link ScaleStandIn}, on Robolectric's Bluetooth shadows: the
 * scale advertises its name and a service the app's scan looks for (0xFFE7), accepts a GATT
 * connection with its two services (0xFA04: 0xFB42 and the time channel 0xFB41, write and notify;
 * 0xFFE0: the state, 0xFFE1 read and 0xFFE2 write), takes what the app writes and notifies the time
 * answer and each weighing on 0xFB41 once the app has turned its notifications on. GATT callbacks
 * reach the app on one radio thread, as binder threads deliver them on a phone.
 */
public final class ScaleLink {
    public static final String ADDRESS = "C8:0F:10:00:00:02";
    static final UUID ADVERTISED = UUID.fromString("0000ffe7-0000-1000-8000-00805f9b34fb");
    static final UUID WEIGHT = UUID.fromString("a8b3fa04-0000-1000-8000-00805f9b34fb");
    static final UUID SINGLE = UUID.fromString("a8b3fb42-0000-1000-8000-00805f9b34fb");
    static final UUID TIME = UUID.fromString("a8b3fb41-0000-1000-8000-00805f9b34fb");
    static final UUID STATE = UUID.fromString("a8b3ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID STATE_READ = UUID.fromString("a8b3ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID STATE_WRITE = UUID.fromString("a8b3ffe2-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static ScaleLink inRange;

    private final ScaleStandIn scale;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> new Thread(r, "scale-radio"));
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private volatile BluetoothGatt gatt;

    private ScaleLink(ScaleStandIn scale) {
        this.scale = scale;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(scale.getName());
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, advertisement(scale.getName()), -50, SystemClock.elapsedRealtimeNanos()));
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Puts the scale in the phone's radio range: scans find it and the app can connect to it. */
    public static ScaleLink attach(ScaleStandIn scale) {
        return new ScaleLink(scale);
    }

    /**
     * The start's "scale" step: without an argument the scale comes in range; "scale KG" is a
     * person stepping on it, the reading handed to the app before the step ends.
     */
    public static void step(String kilograms) throws Exception {
        if (inRange == null) {
            inRange = attach(new ScaleStandIn("EBFS_" + ADDRESS.replace(":", "")));
            System.out.println("== scale " + inRange.scale.getName() + " in range");
        }
        if (!kilograms.isEmpty()) {
            inRange.weigh(Double.parseDouble(kilograms), 500);
        }
    }

    /** True while the app holds an open GATT connection to the scale. */
    public boolean isConnected() {
        BluetoothGatt g = gatt;
        return g != null && shadowOf(g).isConnected();
    }

    /** A person steps on the scale; returns once its notification has reached the app (or it had none to send). */
    public void weigh(double kilograms, int ohms) throws Exception {
        byte[] reading = scale.weigh(kilograms, ohms);
        radio.submit(() -> notifyApp(TIME, reading)).get();
    }

    /** Flags, the 16-bit service list with 0xFFE7, and the complete local name. */
    private static ScanRecord advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xE7, (byte) 0xFF, (byte) (n.length + 1), 0x09};
        byte[] bytes = Arrays.copyOf(head, head.length + n.length);
        System.arraycopy(n, 0, bytes, head.length, n.length);
        return ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, bytes));
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /** A new GATT from connectGatt: the scale's services are offered and the link comes up. */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        notifying.clear();
        int writeNotify = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        BluetoothGattService weight = new BluetoothGattService(WEIGHT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic single = characteristic(weight, SINGLE, writeNotify);
        BluetoothGattCharacteristic time = characteristic(weight, TIME, writeNotify);
        BluetoothGattService state = new BluetoothGattService(STATE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(state, STATE_READ, BluetoothGattCharacteristic.PROPERTY_READ).setValue(scale.state());
        characteristic(state, STATE_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(weight);
        shadow.addDiscoverableService(state);
        shadow.allowCharacteristicNotification(single);
        shadow.allowCharacteristicNotification(time);
        shadow.setGattCallback(new Radio(shadow.getGattCallback()));
        shadow.notifyConnection(ADDRESS);
    }

    /** Hands the app one notification, if it turned that channel's notifications on. */
    private void notifyApp(UUID characteristic, byte[] value) {
        BluetoothGatt g = gatt;
        if (g == null || !notifying.contains(characteristic)) {
            return;
        }
        BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        note.setValue(value);
        ((Radio) shadowOf(g).getGattCallback()).app.onCharacteristicChanged(g, note);
    }

    /** Stands between the GATT and the app's callback: calls arrive on the radio thread. */
    private final class Radio extends BluetoothGattCallback {
        final BluetoothGattCallback app;

        Radio(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            radio.execute(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            radio.execute(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            }
            radio.execute(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            c.setValue(scale.state());
            radio.execute(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] sent = c.getValue() == null ? new byte[0] : c.getValue().clone();
            radio.execute(() -> {
                app.onCharacteristicWrite(g, c, status);
                if (STATE_WRITE.equals(c.getUuid())) {
                    scale.stateArrived(sent);
                } else if (TIME.equals(c.getUuid())) {
                    byte[] answer = scale.timeArrived(sent);
                    if (answer != null) {
                        notifyApp(TIME, answer);
                    }
                }
            });
        }
    }
}
