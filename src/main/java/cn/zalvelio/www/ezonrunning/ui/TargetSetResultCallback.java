/*
 * Completes saving the daily targets once the server replies. The loading indicator is always
 * hidden. On code 0, the steps, kcals and distance captured at construction are sent with
 * TargetSetActivity.sendTargets, the cached user info is refreshed and an updated toast appears.
 * Any other code sends nothing and shows no message.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.widget.Toast;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.ResultCallback;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.cyrorio.lib.base.widget.ToastHelper;

final class TargetSetResultCallback implements ResultCallback<User.UpdateUserSettingsResponse> {
    final TargetSetActivity activity;
    final int steps;
    final int kcals;
    final int distance;

    TargetSetResultCallback(TargetSetActivity targetSetActivity, int steps, int kcals, int distance) {
        this.activity = targetSetActivity;
        this.steps = steps;
        this.kcals = kcals;
        this.distance = distance;
    }

    @Override
    public final void onResult(int code, String msg, User.UpdateUserSettingsResponse updateUserSettingsResponse) {
        this.activity.hideLoading();
        if (code == 0) {
            TargetSetActivity.sendTargets(this.activity, this.steps, this.kcals, this.distance);
            UserCacheManager.getInstance().refreshUserInfo();
            ToastHelper.makeText(this.activity, this.activity.getString(R.string.text_updated), Toast.LENGTH_SHORT).show();
        }
    }
}
