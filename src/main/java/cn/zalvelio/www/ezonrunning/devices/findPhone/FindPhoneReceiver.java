/*
 * Passes stop broadcasts to FindPhoneController.showStopDialog. The controller registers this
 * receiver for the same action, and the action check skips any other intent.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvelio.sportwatch.ble.service.BleServiceActions;

class FindPhoneReceiver extends BroadcastReceiver {
   final FindPhoneController controller;

   FindPhoneReceiver(FindPhoneController controller) {
      this.controller = controller;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(BleServiceActions.FIND_PHONE_STOP.equals(intent.getAction())) {
         this.controller.showStopDialog();
      }
   }
}
