/*
 * Routes three broadcast actions to ENCSManager: forwarded notifications, phone-state changes and
 * incoming SMS. A forwarded notification goes to writeNotification when the connected device
 * passes none of the three ENCS notify support checks, and to dispatchNotification otherwise. A
 * phone-state broadcast that carries a number is handled at once and stamps manager.lastTime. One
 * without a number is deferred through manager.mainHandler, so the receiver and
 * DelayedReceiverTask share that handler's queue and the lastTime field.
 */
package cn.zalvelio.www.ble.encs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.encs.entity.ENCSNotification;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.cyrorio.lib.base.utils.EZLog;

class EncsReceiver extends BroadcastReceiver {

    final ENCSManager manager;

    EncsReceiver(ENCSManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The notification arrives as a parcelable under the ENCSNotification extra key, which is
        // the key NotificationService uses when it sends this action.
        if (ENCSManager.ACTION_NAME.equals(intent.getAction())) {
            EZLog.d("ENCS mReceiver ACTION_ENCS_NOTIFY >>>>>>>>>>>");
            BLEDeviceScanResult device = BLEManager.getInstance().getConnectedDeviceResult();
            ENCSNotification notification = (ENCSNotification)intent.getParcelableExtra("ENCSNotification");
            // The choice depends only on the currently connected device: passing any one of the
            // three support checks selects dispatchNotification.
            if (!BleDeviceUtils.supportsEncsNotify(device) && !BleDeviceUtils.supportsEncsNotifyV2(device) && !BleDeviceUtils.supportsEncsNotifyV3(device)) {
                this.manager.writeNotification(notification);
            } else {
                this.manager.dispatchNotification(notification);
            }
        } else if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
            ENCSManager encsManager = this.manager;
            // Phone-state broadcasts are dropped while the manager has no main handler, because
            // both branches below rely on it.
            if (encsManager.mainHandler != null) {
                String incomingNumber = intent.getStringExtra("incoming_number");
                EZLog.d("ENCS ACTION_PHONE_STATE_CHANGED,........ incoming_number :" + incomingNumber);
                if (!TextUtils.isEmpty(incomingNumber)) {
                    ENCSManager current = this.manager;
                    current.lastTime = System.currentTimeMillis();
                    // Clears every pending callback and message on mainHandler, including any
                    // deferred DelayedReceiverTask, so an earlier number-less state cannot run
                    // after this numbered one.
                    current.mainHandler.removeCallbacksAndMessages(null);
                    this.manager.handleCallState(context, intent);
                } else if (System.currentTimeMillis() - this.manager.lastTime > 4000L) {
                    // 无来电号码时延迟处理，避免紧随来电的状态广播重复触发
                    this.manager.mainHandler.removeCallbacksAndMessages(null);
                    // A number-less broadcast is handled only when more than 4000 ms have passed
                    // since the last numbered one. For example, one arriving 2500 ms after a
                    // numbered state is ignored. One arriving at 5000 ms cancels any earlier
                    // deferred task and runs 300 ms later.
                    this.manager.mainHandler.postDelayed(new DelayedReceiverTask(this, context, intent), 300L);
                }
            }
        } else if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            this.manager.handleSms(context, intent);
        }
    }
}
