// Stand-in for the inuker Bluetooth LE library (com.inuker.bluetooth.library, in the vendor's
// shaded copy whose short names the app's code uses), which no registry serves. No band is there:
// connects and notify registrations fail, and every device reads as disconnected.
// Outcome of a connect: code 0 connected, negative failed.
package com.inuker.bluetooth.library.connect.response;

public interface BleConnectResponse {
    void onResponse(int code);
}
