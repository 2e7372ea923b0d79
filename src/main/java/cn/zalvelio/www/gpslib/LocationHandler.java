/*
 * Runs on the main looper and handles each message sent to the service's Messenger. The sender's
 * replyTo is first added to the client list. Then the what code -2, -3, -4 or -5 initialises,
 * resumes, stops or pauses the sport; any other code only registers the sender.
 */
package cn.zalvelio.www.gpslib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

class LocationHandler extends Handler {

    final LocationService service;

    LocationHandler(LocationService service,Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Messenger replyTo = msg.replyTo;
        if (replyTo != null) {
            if (!service.clients.contains(replyTo)) {
                // This is the same lock broadcastLocation takes when dropping failed clients. The
                // second contains check stops a duplicate add between the first check and taking
                // the lock.
                synchronized (LocationService.class) {
                    if (!service.clients.contains(replyTo)) {
                        service.clients.add(replyTo);
                    }
                }
            }
        }
        switch (msg.what) {
            case -2:
                service.initSport();
                break;
            case -3:
                service.resumeSport();
                break;
            case -4:
                service.stopSport();
                break;
            case -5:
                service.pauseSport();
                break;
        }
    }
}
