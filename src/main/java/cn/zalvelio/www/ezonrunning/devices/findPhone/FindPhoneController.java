/*
 * Shows an undismissable find-phone dialog when a stop action arrives, either as a broadcast while
 * the receiver is registered or in the bundle the activity was launched with. FindPhoneReceiver
 * and the launch-intent check both lead to showStopDialog. The dialogShown flag stops a second
 * dialog from stacking on an open one, and FindPhoneDialogListener clears it when the user
 * confirms. Call registerStopReceiver before unregisterStopReceiver, on the same activity.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class FindPhoneController {
    /**
     * Must equal FindPhoneService's notification id, because cancelNotification removes the
     * notification that service posts under this id.
     */
    private static int notificationId = 1000;
    private Activity activity;
    private BroadcastReceiver stopReceiver = new FindPhoneReceiver(this);
    /**
     * Package-private so FindPhoneDialogListener can clear it in onEnter; no other code resets it.
     */
    boolean dialogShown = false;

    public FindPhoneController(Activity activity) {
        this.activity = activity;
    }


    // Removes the find-phone notification and tells the ringing service to stop
    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        context.sendBroadcast(new Intent("com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP"));
    }

    final void showStopDialog() {
        if (!this.dialogShown) {
            // The dialog attaches to whatever activity is on top, not to the one held here. If no
            // activity is on top, nothing is shown and dialogShown stays false, so a later call
            // can try again.
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                MessageDialog dialog = new MessageDialog(ActivityStack.getInstance().getTopActivity());
                dialog.setDismissable(false);
                dialog.setTitle(ResourceUtil.getString(this.activity, R.string.tips_find_myphone));
                dialog.setGrayButton(true);
                dialog.setMessage((CharSequence) ResourceUtil.getString(this.activity, R.string.tips_find_myphone));
                dialog.setListener(new FindPhoneDialogListener(this));
                dialog.show();
                this.dialogShown = true;
            }
        }

    }

    public void unregisterStopReceiver() {
        // Android throws IllegalArgumentException for a receiver that was never registered, so
        // call this only after registerStopReceiver.
        this.activity.unregisterReceiver(stopReceiver);
    }

    public void registerStopReceiver() {
        IntentFilter intentFilter = new IntentFilter(BleServiceActions.FIND_PHONE_STOP);
        this.activity.registerReceiver(stopReceiver, intentFilter);
        // FindPhoneService puts a bundle under KEY_BUNDLE whose FIND_PHONE_STOP entry holds that
        // same string. If the activity was launched with it, the dialog shows at once instead of
        // waiting for a broadcast.
        Bundle bundle = this.activity.getIntent().getBundleExtra("KEY_BUNDLE");
        if (bundle != null) {
            String extra = bundle.getString(BleServiceActions.FIND_PHONE_STOP, "");
            if (BleServiceActions.FIND_PHONE_STOP.equals(extra)) {
                this.showStopDialog();
            }
        }
    }
}
