/*
 * Writes a list of alarms to the watch one at a time, blocking the thread that runs it until each
 * write's reply arrives. run builds an action per alarm, attaches an AlarmSendCallback, writes it
 * and waits on lock. The callback sets the aborted and succeeded flags and calls notifyResponse.
 * After the loop, the outer callback gets code 0 or -1 together with the success flag.
 */
package com.zalvelio.sportwatch.ble.sync2;

import cn.zalvelio.www.ble.BLEManager;

import com.zalvelio.sportwatch.ble.parser.ParserAction;
import com.zalvelio.sportwatch.ble.command.set.SetAlarmAction;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.AlarmEntity;

import java.util.List;

public class AlarmSendTask implements Runnable {
    private List<AlarmEntity> alarms;
    private ResultCallback<Boolean> callback;
    private final Object lock = new Object();
    private boolean responded = false;
    boolean aborted = false;
    boolean succeeded = false;

    public AlarmSendTask(List<AlarmEntity> data, ResultCallback<Boolean> callback) {
        this.alarms = data;
        this.callback = callback;
    }

    private void awaitResponse() {
        try {
            synchronized (this.lock) {
                while (!this.responded) {
                    this.lock.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final void notifyResponse() {
        synchronized (this.lock) {
            this.responded = true;
            this.lock.notify();
        }
    }

    @Override
    public void run() {
        // Starts as success, so an empty list reports code 0 with true.
        succeeded = true;
        for (int i = 0; i < alarms.size(); i++) {
            AlarmEntity alarm = alarms.get(i);
            boolean enable = alarm.isEnable();
            String time = alarm.getTime();
            int remindType = alarm.getRemindType();
            String repeatType = alarm.getRepeatType();
            // The action carries the alarm's 1-based position and the total, so the second of
            // three alarms is sent as 2 of 3.
            ParserAction action = SetAlarmAction.create(enable, time, remindType, repeatType, i + 1, alarms.size());
            action.setOnBleRequestCallback(new AlarmSendCallback(this));
            synchronized (this.lock) {
                // Cleared before each write, because the previous alarm's reply left it true and
                // would otherwise let this wait pass at once.
                this.responded = false;
            }
            BLEManager.getInstance().writeToWatch(action);
            // Waits for notifyResponse from AlarmSendCallback, also when it came before the wait.
            awaitResponse();
            if (aborted) {
                break;
            }
        }
        if (callback != null) {
            callback.onCallback(succeeded ? 0 : -1, succeeded);
        }
    }
}
