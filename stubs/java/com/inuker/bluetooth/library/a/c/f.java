// Stand-in for the inuker Bluetooth LE library (com.inuker.bluetooth.library, in the vendor's
// shaded copy whose short names the app's code uses), which no registry serves. No band is there:
// connects and notify registrations fail, and every device reads as disconnected.
// A response handle the app passes through to its password check; nothing is called on it.
package com.inuker.bluetooth.library.a.c;

public interface f {
}
