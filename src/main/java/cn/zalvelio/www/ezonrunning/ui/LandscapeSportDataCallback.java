/*
 * Receives downloaded movement data for the landscape sport data screen. If the activity is
 * finishing, the reply is ignored. Code 0 stores the result in movementData and then calls
 * showData, which relies on that field being set. Any other code shows a download-failure toast.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.app.Activity;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.http.MovementManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.widget.ToastHelper;

class LandscapeSportDataCallback implements MovementManager.MovementDataCallback {
    final LandscapeSportDataActivity activity;

    LandscapeSportDataCallback(LandscapeSportDataActivity landscapeSportDataActivity) {
        this.activity = landscapeSportDataActivity;
    }

    @Override
    public void onResult(int code, String msg, Movement.MovementData result) {
        if (!activity.isFinishing()) {
            if (code == 0) {
                activity.movementData = result;
                activity.showData();
                return;
            }
            // This local variable shadows the field but refers to the same instance, and it serves
            // as the toast's context.
            Activity activity = this.activity;
            ToastHelper.makeText(activity, activity.getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
