package watchsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowBluetoothGatt;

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
    static final UUID WEIGHT = uuid("fa04");
    static final UUID SINGLE = uuid("fb42");
    static final UUID TIME = uuid("fb41");
    static final UUID STATE = uuid("ffe0");
    static final UUID STATE_READ = uuid("ffe1");
    static final UUID STATE_WRITE = uuid("ffe2");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The scale's own 128-bit UUIDs: a8b3 and the 16-bit number the app's scale connector looks for. */
    private static UUID uuid(String number) {
        return UUID.fromString("a8b3" + number + "-0000-1000-8000-00805f9b34fb");
    }

    private static ScaleLink inRange;

    private final ScaleStandIn scale;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> new Thread(r, "scale-radio"));
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();
    private volatile BluetoothGatt gatt;

    private ScaleLink(ScaleStandIn scale) {
        this.scale = scale;
        GattRadio.advertise(ADDRESS, scale.getName(), 0xFFE7, this::accept);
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
        new Radio(shadow.getGattCallback()).connect(shadow, ADDRESS);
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
        GattRadio.app(g).onCharacteristicChanged(g, note);
    }

    /** The scale's end of the radio: it keeps which notifications the app turned on and takes what the app writes and reads. */
    private final class Radio extends GattRadio {
        Radio(BluetoothGattCallback app) {
            super(app, ScaleLink.this.radio);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, descriptor.getValue())) {
                notifying.add(descriptor.getCharacteristic().getUuid());
            }
            super.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            c.setValue(scale.state());
            super.onCharacteristicRead(g, c, status);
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
