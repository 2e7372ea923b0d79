/*
 * When the dialog is confirmed, asks the activity to request user info again. Cancelling does
 * nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

class PersonInfoDialogListener implements ActionListener {
    final PersonInfoActivity activity;

    PersonInfoDialogListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onEnter() {
        activity.requestUserInfo();
    }

    @Override
    public void onCancel() {
    }
}
