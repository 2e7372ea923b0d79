/*
 * Handles confirmation of the find-phone dialog by clearing the controller's dialogShown flag and
 * cancelling the notification and ringing; cancelling the dialog does nothing.
 */
package cn.zalvelio.www.ezonrunning.devices.findPhone;

import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class FindPhoneDialogListener implements ActionListener {
   final FindPhoneController controller;


   FindPhoneDialogListener(FindPhoneController controller) {
      this.controller = controller;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onEnter() {
      this.controller.dialogShown = false;
      FindPhoneController.cancelNotification(AbsRunningApplication.getApplication());
   }
}
