// Stand-in for the inuker Bluetooth LE library (com.inuker.bluetooth.library, in the vendor's
// shaded copy whose short names the app's code uses), which no registry serves. No band is there:
// connects and notify registrations fail, and every device reads as disconnected.
// Retries and timeouts of a connect.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    private int connectRetry;
    private int connectTimeout;
    private int serviceDiscoverRetry;
    private int serviceDiscoverTimeout;

    public static class Builder {
        private final BleConnectOptions options = new BleConnectOptions();

        /** Connect retries. */
        public Builder a(int retry) {
            options.connectRetry = retry;
            return this;
        }

        /** Connect timeout, ms. */
        public Builder b(int timeout) {
            options.connectTimeout = timeout;
            return this;
        }

        /** Service discovery retries. */
        public Builder c(int retry) {
            options.serviceDiscoverRetry = retry;
            return this;
        }

        /** Service discovery timeout, ms. */
        public Builder d(int timeout) {
            options.serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions a() {
            return options;
        }
    }
}
