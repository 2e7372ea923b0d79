/*
 * Finishes a medal share. Loading is hidden for every reply. Only code 0 shares the server's image
 * URL, main title, subtitle and link through the chosen channel using ThirdPlatManager; any other
 * code shares nothing.
 */
package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager;
import cn.zalvelio.www.http.ResultCallback;

import com.zalvelio.protocbuf.entity.Medal;

class MedalShareResultCallback implements ResultCallback<Medal.MedalShareResponse> {
    final MedalShareListener owner;
    final String shareChannel;

    MedalShareResultCallback(MedalShareListener medalShareListener, String shareChannel) {
        this.owner = medalShareListener;
        this.shareChannel = shareChannel;
    }

    @Override
    public void onResult(int code, String msg, Medal.MedalShareResponse result) {
        this.owner.activity.hideLoading();
        if (code == 0) {
            ThirdPlatManager instance = ThirdPlatManager.getInstance();
            // The platform type is set on the shared manager before shareDefault, so this share
            // uses type 1.
            instance.setPlatformType(1);
            instance.shareDefault(this.shareChannel, result.getImgurl(), result.getMtitle(), result.getStitle(), result.getUrl());
        }
    }
}
