package watchsim;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The radio between the app and a {@link WatchStandIn}, on Robolectric's Bluetooth shadows: the
 * watch advertises its name and the app's watch service (0xFFB0) to the LE scanner, accepts a GATT
 * connection with that service and its data channel (0xFFB2, write and notify), its device information (firmware
 * revision) and battery level to read, and answers each
 * whole command frame the app writes there (in 20-byte pieces) with a notification. The phone's
 * notifications come on 0xFFB4 (write) and their texts on 0xFFB5 (write and notify), as the watch
 * asks for them (see {@link WatchStandIn#noticeArrived}). GATT callbacks
 * reach the app on one radio thread, as binder threads deliver them on a phone.
 */
public final class WatchLink {
    public static final String ADDRESS = "C8:0F:10:00:00:01";
    static final UUID SERVICE = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
    static final UUID CHANNEL = UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb");
    static final UUID NOTICE = UUID.fromString("0000ffb4-0000-1000-8000-00805f9b34fb");
    static final UUID ATTRIBUTES = UUID.fromString("0000ffb5-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    private final WatchStandIn watch;
    private final BluetoothDevice device;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> new Thread(r, "watch-radio"));
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private volatile BluetoothGatt gatt;

    private WatchLink(WatchStandIn watch) {
        this.watch = watch;
        device = GattRadio.advertise(ADDRESS, watch.getName(), 0xFFB0, this::accept);
    }

    /** Puts the watch in the phone's radio range: scans find it and the app can connect to it. */
    public static WatchLink attach(WatchStandIn watch) {
        return new WatchLink(watch);
    }

    public BluetoothDevice device() {
        return device;
    }

    /** True while the app holds an open GATT connection to the watch. */
    public boolean isConnected() {
        BluetoothGatt g = gatt;
        return g != null && shadowOf(g).isConnected();
    }

    /** Sends a frame from the watch on its own (e.g. a request of the watch) to the app. */
    public void notifyApp(byte[] frame) {
        radio.execute(() -> deliver(frame));
    }

    /** A new GATT from connectGatt: the watch's service is offered and the link comes up. */
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        synchronized (incoming) {
            incoming.reset();
        }
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic channel = new BluetoothGattCharacteristic(CHANNEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        channel.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(channel);
        BluetoothGattCharacteristic attributes = new BluetoothGattCharacteristic(ATTRIBUTES,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        attributes.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(attributes);
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTICE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.addDiscoverableService(readable(DEVICE_INFO, FIRMWARE, watch.getFirmware().getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
        shadow.addDiscoverableService(readable(BATTERY, BATTERY_LEVEL, new byte[]{(byte) watch.getBattery()}));
        shadow.allowCharacteristicNotification(channel);
        shadow.allowCharacteristicNotification(attributes);
        new Radio(shadow.getGattCallback()).connect(shadow, ADDRESS);
    }

    /** A service with one characteristic the app reads, holding its value. */
    private static BluetoothGattService readable(UUID uuid, UUID characteristic, byte[] value) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        service.addCharacteristic(c);
        return service;
    }

    /** Hands the app one notification on the data channel. */
    private void deliver(byte[] frame) {
        deliver(CHANNEL, frame);
    }

    private void deliver(UUID characteristic, byte[] frame) {
        BluetoothGattCharacteristic note = new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        note.setValue(frame);
        GattRadio.app(gatt).onCharacteristicChanged(gatt, note);
    }

    /** Joins the written pieces; each whole frame ('A', number, varint length, body, CRC) goes to the watch. */
    private void received(byte[] piece) {
        byte[] buffer;
        synchronized (incoming) {
            incoming.write(piece, 0, piece.length);
            buffer = incoming.toByteArray();
        }
        int start = 0;
        while (start < buffer.length) {
            if (buffer[start] != 'A') {
                start++;
                continue;
            }
            int pos = start + 2;
            int length = 0;
            int shift = 0;
            while (pos < buffer.length && (buffer[pos] & 0x80) != 0) {
                length |= (buffer[pos++] & 0x7F) << shift;
                shift += 7;
            }
            if (pos >= buffer.length) {
                break;
            }
            length |= (buffer[pos++] & 0x7F) << shift;
            int end = pos + length + 2;
            if (end > buffer.length) {
                break;
            }
            byte[] reply = watch.answer(Arrays.copyOfRange(buffer, start, end));
            if (reply != null) {
                deliver(reply);
            }
            start = end;
        }
        synchronized (incoming) {
            incoming.reset();
            incoming.write(buffer, start, buffer.length - start);
        }
    }

    /** The watch's end of the radio: it takes what the app writes. */
    private final class Radio extends GattRadio {
        Radio(BluetoothGattCallback app) {
            super(app, WatchLink.this.radio);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] sent = c.getValue() == null ? new byte[0] : c.getValue().clone();
            radio.execute(() -> {
                app.onCharacteristicWrite(g, c, status);
                boolean between; // no frame half received: a piece is a frame's start, or a legacy command
                synchronized (incoming) {
                    between = incoming.size() == 0;
                }
                byte[] legacy = CHANNEL.equals(c.getUuid()) && sent.length > 0 && between && (sent[0] != 'A' || WatchStandIn.isLostReminder(sent)) ? watch.answer(sent) : null;
                if (legacy != null) {
                    deliver(legacy); // a legacy 20-byte command (the time set by hand, the disconnect reminder, the watch query, the altitude, the auto lap)
                } else if (CHANNEL.equals(c.getUuid())) {
                    received(sent);
                } else if (NOTICE.equals(c.getUuid())) {
                    byte[] ask = watch.noticeArrived(sent);
                    if (ask != null) {
                        deliver(ATTRIBUTES, ask);
                    }
                } else if (ATTRIBUTES.equals(c.getUuid())) {
                    watch.attributesArrived(sent);
                }
            });
        }
    }
}
