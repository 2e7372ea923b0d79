/*
 * Bound service that starts the step sensor pipeline when created and reports steps to one client
 * over a Messenger. A client registers by sending a message with what 0 and replyTo set. Each step
 * then sends a what 2 message whose bundle holds SystemClock.elapsedRealtime under "time", not the
 * listener's time argument. Unbinding drops the client, and destruction unregisters the sensors.
 */
package cn.zalvelio.www.steplib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import cn.zalvelio.www.steplib.core.StepListener;
import cn.zalvelio.www.steplib.core.StepSensorManager;

import com.cyrorio.lib.base.utils.EZLog;

public class StepService extends Service implements StepListener {
    private Messenger messenger = new Messenger(new IncomingHandler());
    private Messenger clientMessenger;

    private void sendTime(long time) {
        try {
            // Nothing is sent until a client has registered, and a failed send is only printed.
            if (clientMessenger != null) {
                Message message = Message.obtain(null, 2);
                Bundle bundle = new Bundle();
                bundle.putLong("time", time);
                message.setData(bundle);
                clientMessenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStep(long time) {
        EZLog.d("onStepChange ........... time : " + time);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        sendTime(elapsedRealtime);
    }

    @Override
    public void onSteps(long time, int steps) {
        // One message is sent per reported step, so a count of zero or less sends none.
        for (int i = 0; i < steps; i++) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            sendTime(elapsedRealtime);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StepSensorManager.getInstance().setContext(getApplicationContext());
        StepSensorManager.getInstance().setStepListener(this);
        StepSensorManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes any foreground notification.
        stopForeground(true);
        StepSensorManager.getInstance().unregister();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        clientMessenger = null;
        return super.onUnbind(intent);
    }


    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // The sender's replyTo becomes the single client, and a later registration
                    // replaces it.
                    clientMessenger = message.replyTo;
                    break;
                default:
                    super.handleMessage(message);
            }
        }
    }


}
