/*
 * Runnable that holds a receiver's context and intent so that phone-state handling in
 * ENCSManager.handleCallState can be posted to a handler and run later.
 */
package cn.zalvelio.www.ble.encs;

import android.content.Context;
import android.content.Intent;

class DelayedReceiverTask implements Runnable {

    final EncsReceiver receiver;
    final Context context;
    final Intent intent;

    DelayedReceiverTask(EncsReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Reaches the manager through the receiver, so the call goes to whichever manager that
        // receiver was built with.
        this.receiver.manager.handleCallState(this.context, this.intent);
    }
}
