/*
 * Handles Messenger messages for the sport service and turns message codes 1 to 5 into calls on
 * the current SportSessionManager: resume-if-running, pause, stop, resume and report. Any replyTo
 * messenger is stored first, so later replies go to the latest sender.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.core;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

final class MessengerCallback implements Handler.Callback {
   final SportServiceClient service;

   MessengerCallback(SportServiceClient service) {
      this.service = service;
   }

   @Override
   public final boolean handleMessage(Message msg) {
      Messenger messenger = msg.replyTo;
      if (messenger != null) {
         this.service.setRemoteMessenger(messenger);
      }

      SportSessionManager core;
      // A code is dropped without error when no core exists yet, and codes outside 1 to 5 are
      // ignored.
      switch (msg.what) {
      case 1:
         core = this.service.getSportCore();
         if (core != null) {
            core.resumeIfRunning();
         }
         break;
      case 2:
         core = this.service.getSportCore();
         if (core != null) {
            core.pauseSport();
         }
         break;
      case 3:
         core = this.service.getSportCore();
         if (core != null) {
            core.stopSport();
         }
         break;
      case 4:
         core = this.service.getSportCore();
         if (core != null) {
            core.resumeSport();
         }
         break;
      case 5:
         core = this.service.getSportCore();
         if (core != null) {
            core.requestReport();
         }
         break;
      default:
         break;
      }

      // Returning true marks every message as handled, including ignored ones.
      return true;
   }
}
