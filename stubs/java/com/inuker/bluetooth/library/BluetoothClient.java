// Stand-in for the inuker Bluetooth LE library (com.inuker.bluetooth.library, in the vendor's
// shaded copy whose short names the app's code uses), which no registry serves. No band is there:
// connects and notify registrations fail, and every device reads as disconnected.
// The client the app talks to devices through. Results are posted to the main thread.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.a.c.f;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.util.UUID;

public class BluetoothClient {
    private static final int STATUS_DISCONNECTED = 0;
    private static final int REQUEST_FAILED = -1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    /** Disconnects the device; none is connected. */
    public void a(String mac) {
    }

    /** Connection state of the device: 2 connected, 0 disconnected. */
    public int b(String mac) {
        return STATUS_DISCONNECTED;
    }

    /** Registers for notifications of a characteristic. */
    public void a(String mac, UUID service, UUID character, BleNotifyResponse response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    /** Writes to a characteristic of the device; with none connected, the write fails. */
    public void write(String mac, UUID service, UUID character, byte[] value, f response) {
        handler.post(() -> response.onResponse(REQUEST_FAILED));
    }

    /** Registers a connection-state listener of the device. */
    public void b(String mac, BleConnectStatusListener listener) {
        i.a(context).register(mac, listener);
    }
}
