package cn.zalvelio.www.ezonrunning.ui;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * Handles the settings update reply. The three values are the targets that were sent, and they are
 * passed on only after a zero result code.
 */
final class TargetSetResultCallback implements ResultCallback<User.UpdateUserSettingsResponse> {
    final TargetSetActivity activity;
    final int firstValue;
    final int secondValue;
    final int thirdValue;

    TargetSetResultCallback(TargetSetActivity targetSetActivity, int i, int i2, int i3) {
        this.activity = targetSetActivity;
        this.firstValue = i;
        this.secondValue = i2;
        this.thirdValue = i3;
    }

    @Override
    public final void onResult(int i, String str, User.UpdateUserSettingsResponse updateUserSettingsResponse) {
        // Loading is hidden on every reply. A non-zero code shows nothing more.
        this.activity.hideLoading();
        if (i == 0) {
            // Targets are sent first, then the user cache is refreshed, then the toast is shown.
            TargetSetActivity.sendTargets(this.activity, this.firstValue, this.secondValue, this.thirdValue);
            UserCacheManager.getInstance().refreshUserInfo();
            ToastHelper.makeText(this.activity, this.activity.getString(R.string.text_updated), 0).show();
        }
    }
}
