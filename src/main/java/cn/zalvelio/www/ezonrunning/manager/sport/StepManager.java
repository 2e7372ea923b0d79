/*
 * Binds to StepService and keeps the live step counters of a session. Once bound,
 * StepServiceConnection stores the service Messenger and requestSteps sends message 0 with
 * replyMessenger, so updates come back to StepHandler, which changes stepData according to mode
 * and notifies the single listener with a copy. Callers switch mode with startCounting,
 * pauseCounting and stopCounting and can reset or restore stepData. The package-private messenger,
 * stepData and mode are shared with StepHandler and StepServiceConnection.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.manager.entity.StepTimeData;
import cn.zalvelio.www.steplib.service.StepService;

public class StepManager {

    Messenger messenger;
    private StepListener listener;

    private StepManager() {
    }

    /**
     * Precondition: messenger must be set, which happens in onServiceConnected; a RemoteException
     * from a dead service is only printed.
     */
    private void sendMessage(int messageType) {
        Message msg = new Message();
        msg.replyTo = replyMessenger;
        msg.what = messageType;
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static StepManager instance;

    /**
     * The instance is built on the first call, so its StepHandler field binds to the first
     * caller's thread Looper.
     */
    protected static synchronized StepManager getInstance() {
        if (instance == null) {
            synchronized (StepManager.class) {
                if (instance == null) {
                    instance = new StepManager();
                }
            }
        }
        return instance;
    }

    public interface StepListener {
        void onStepChanged(StepTimeData stepTimeData);
    }

    private ServiceConnection connection;
    private Handler handler = new StepHandler(this);
    StepTimeData stepData = new StepTimeData();
    /**
     * Sent as replyTo on each request, so the service's replies land in handler on that Looper.
     */
    private Messenger replyMessenger = new Messenger(handler);
    // 0 = stopped, 1 = counting sport steps, 2 = counting pause steps
    int mode = 0;

    private void createConnection() {
        connection = new StepServiceConnection(this);
    }

    final void requestSteps() {
        this.sendMessage(0);
    }

    /**
     * Binds only once: a second call while connection is set does nothing, and BIND_AUTO_CREATE
     * starts the service if needed.
     */
    protected void bindStepService() {
        if (connection == null) {
            createConnection();
            Intent intent = new Intent(AbsRunningApplication.getApplication(), StepService.class);
            AbsRunningApplication.getApplication().bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        }
    }

    /**
     * Stopping the started service does not end it while a BIND_AUTO_CREATE binding remains;
     * unbindStepService must also run.
     */
    protected void stopStepService(Context context) {
        Intent intent = new Intent(context, StepService.class);
        context.stopService(intent);
    }

    protected void notifyListener(StepTimeData stepTimeData) {
        if (listener != null) {
            listener.onStepChanged(stepTimeData);
        }
    }

    protected void setListener(StepListener stepListener) {
        listener = stepListener;
    }

    /**
     * Copies a saved snapshot into the existing stepData, which StepHandler keeps using, and then
     * resumes sport counting.
     */
    protected void restoreStepData(StepTimeData stepTimeData) {
        this.stepData.copyFrom(stepTimeData);
        this.startCounting();
    }

    protected void pauseCounting() {
        mode = 2;
    }

    protected void startCounting() {
        mode = 1;
    }

    /**
     * Zeroes stepData in place, keeping the object StepHandler updates, and switches to sport
     * counting.
     */
    protected void resetCounting() {
        stepData.reset();
        this.startCounting();

    }

    protected void stopCounting() {
        mode = 0;
    }

    /**
     * Clearing connection lets a later bindStepService bind again.
     */
    protected void unbindStepService() {
        if (connection != null) {
            AbsRunningApplication.getApplication().unbindService(connection);
            connection = null;
        }
    }
}
