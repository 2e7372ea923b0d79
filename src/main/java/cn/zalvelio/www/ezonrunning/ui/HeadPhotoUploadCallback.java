/*
 * Handles the server reply to a head-photo upload. The loading indicator is hidden for every code.
 * Only code 0 refreshes the cached user info, shows an updated toast and finishes the activity;
 * any other code leaves the screen open with no message.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.widget.Toast;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.widget.ToastHelper;

class HeadPhotoUploadCallback implements ResultCallback<User.UploadUserIconResponse> {
    final HeadPhotoActivity activity;

    HeadPhotoUploadCallback(HeadPhotoActivity headPhotoActivity) {
        this.activity = headPhotoActivity;
    }

    @Override
    public void onResult(int code, String msg, User.UploadUserIconResponse response) {
        this.activity.hideLoading();
        if (code == 0) {
            UserCacheManager.getInstance().refreshUserInfo();
            ToastHelper.makeText(this.activity, this.activity.getString(R.string.text_updated), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
