/*
 * A Runnable that, when run, broadcasts a success result for the stored key: code 0 with a single
 * Boolean true.
 */
package com.zalvelio.sportwatch.ble;

class ServiceCallTask implements Runnable {
    final RequestService service;
    final String key;

    ServiceCallTask(RequestService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public void run() {
        this.service.broadcastCallback(this.key, 0, new Boolean[]{Boolean.valueOf(true)});
    }
}
