/*
 * Handles a tap on the Strava entry of the third-party screen, choosing by url. If url is empty,
 * WebActivity opens for a result with the Strava request code, authorize URL and redirect URI.
 * Otherwise a confirm dialog appears, and its OK button clears the stored refresh token through
 * MessageDialogConfirmListener.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.text.TextUtils;
import android.view.View;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog;

final class StravaClickListener implements android.view.View.OnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity activity;
    final String url;
     StravaClickListener(final cn.zalvelio.www.ezonrunning.ui.ThirdPartyApplicationActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View it) {
        // TextUtils.isEmpty returns true for both null and "", so either one takes the
        // authorization path.
        if (TextUtils.isEmpty(this.url)) {
            WebActivity.startForResult(this.activity, ThirdPartyApplicationActivity.getStravaRequestCode(this.activity), ThirdPartyApplicationActivity.getAuthorizeUrl(this.activity), ThirdPartyApplicationActivity.getRedirectUri(this.activity));
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this.activity);
        messageDialog.setMessage(this.activity.getString(R.string.strava_tip));
        messageDialog.setOkText(this.activity.getString(R.string.text_sure));
        messageDialog.setCancelText(this.activity.getString(R.string.text_cancel));
        messageDialog.setListener(new MessageDialogConfirmListener(this));
        messageDialog.show();
    }
}
