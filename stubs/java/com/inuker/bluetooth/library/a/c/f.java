// Stand-in for the inuker Bluetooth LE library (com.inuker.bluetooth.library, in the vendor's
// shaded copy whose short names the app's code uses), which no registry serves. No band is there:
// connects and notify registrations fail, and every device reads as disconnected.
// Outcome of a write to a device: 0 written, else failed.
package com.inuker.bluetooth.library.a.c;

public interface f {
    void onResponse(int code);
}
