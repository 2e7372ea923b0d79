/*
 * Turns each of CodeTokenSaver's five change broadcasts into a message for its handler, so the
 * matching reload from storage runs on that handler's looper and not inside onReceive.
 */
package cn.zalvelio.www.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrorio.lib.base.utils.EZLog;

class CodeTokenActionReceiver extends BroadcastReceiver {

    final CodeTokenSaver owner;

    CodeTokenActionReceiver(CodeTokenSaver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        EZLog.d("CodeTokenSaver", "action :" + action);
        // Calling equals on the constant means a null action matches nothing; actions outside the
        // five are only logged and then dropped.
        if (CodeTokenSaver.codeChangeAction.equals(action)) {
            owner.handler.sendEmptyMessage(1);
        } else if (CodeTokenSaver.tokenChangeAction.equals(action)) {
            owner.handler.sendEmptyMessage(2);
        } else if (CodeTokenSaver.userIdChangeAction.equals(action)) {
            owner.handler.sendEmptyMessage(3);
        } else if (CodeTokenSaver.deviceListChangeAction.equals(action)) {
            owner.handler.sendEmptyMessage(4);
        } else if (CodeTokenSaver.deviceTypeListChangeAction.equals(action)) {
            owner.handler.sendEmptyMessage(5);
        }
    }
}
