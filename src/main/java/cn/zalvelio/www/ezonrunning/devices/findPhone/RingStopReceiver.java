/*
 * Stops RingService's ringing when the find-phone stop broadcast arrives. RingService registers
 * this receiver under the same literal action checked here, which
 * FindPhoneController.cancelNotification sends.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RingStopReceiver extends BroadcastReceiver {
   final RingService ringService;

   RingStopReceiver(RingService service) {
      this.ringService = service;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP".equals(intent.getAction())) {
         this.ringService.stopRinging();
      }
   }
}
