/*
 * When a share channel is chosen, shows loading and asks the server for share content for this
 * medal id. The channel goes to MedalShareResultCallback, which hides loading and performs the
 * share.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.dialog.ShareDialog;
import cn.zalvelio.www.http.EzonHttpApi;

class MedalShareListener implements ShareDialog.OnShareListener {
    final MedalActivity activity;

    final int medalId;

    MedalShareListener(MedalActivity medalActivity, int medalId) {
        this.activity = medalActivity;
        this.medalId = medalId;
    }

    @Override
    public void onShare(String channel) {
        this.activity.showLoading();
        EzonHttpApi.shareMedalInfo(this.activity, this.medalId, new MedalShareResultCallback(this, channel));
    }
}
