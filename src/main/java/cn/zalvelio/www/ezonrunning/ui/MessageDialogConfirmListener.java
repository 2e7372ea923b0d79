/*
 * When the Strava dialog is confirmed, the view model sets the stored Strava refresh token to an
 * empty string. Cancelling leaves the token unchanged.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ActionListener;

public final class MessageDialogConfirmListener implements ActionListener {
    final cn.zalvelio.www.ezonrunning.ui.StravaClickListener owner;

    MessageDialogConfirmListener(final cn.zalvelio.www.ezonrunning.ui.StravaClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEnter() {
        this.owner.activity.getPersonInfoViewModel().setStravaRefreshToken("");
    }

    @Override
    public void onCancel() {
    }
}
