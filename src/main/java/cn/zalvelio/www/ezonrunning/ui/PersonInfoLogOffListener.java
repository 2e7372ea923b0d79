/*
 * When the dialog is confirmed, opens FragmentLoaderActivity from the person-info screen with the
 * FRAGMENT_LOG_OFF_CAPTCHA key. Cancelling leaves the user where they are.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

class PersonInfoLogOffListener implements ActionListener {
    final PersonInfoActivity activity;

    PersonInfoLogOffListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onEnter() {
        FragmentLoaderActivity.show(activity, "FRAGMENT_LOG_OFF_CAPTCHA");
    }

    @Override
    public void onCancel() {
    }
}
