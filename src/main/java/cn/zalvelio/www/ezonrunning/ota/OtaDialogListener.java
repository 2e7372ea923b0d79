/*
 * Handles the update prompt's buttons. Both clear dialogShowing so the prompt can open again, and
 * confirm continues with verifyDeviceAndStart, skipping the battery check when a warning text was
 * given.
 */
package cn.zalvelio.www.ezonrunning.ota;

import android.text.TextUtils;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class OtaDialogListener implements ActionListener {
    final OtaUpdateHelper owner;
    final String warningText;

    OtaDialogListener(OtaUpdateHelper helper, String warning) {
        this.owner = helper;
        this.warningText = warning;
    }

    @Override
    public void onCancel() {
        owner.dialogShowing = false;
    }

    @Override
    public void onEnter() {
        owner.dialogShowing = false;
        owner.verifyDeviceAndStart(TextUtils.isEmpty(warningText));
    }
}
