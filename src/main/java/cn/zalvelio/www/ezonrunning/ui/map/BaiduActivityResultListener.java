/*
 * Receives the result of a movement-data download for the Baidu full-map activity. A result code
 * of zero stores the data on the activity and displays it. Any other code shows a short failure
 * toast, and the message string is not used.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.commoaui.R;
import cn.zalvelio.www.http.MovementManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.widget.ToastHelper;

class BaiduActivityResultListener implements MovementManager.MovementDataCallback {
    final BaiduFullMapActivity activity;

    BaiduActivityResultListener(BaiduFullMapActivity baiduFullMapActivity) {
        activity = baiduFullMapActivity;
    }

    @Override
    public void onResult(int i, String s, Movement.MovementData movementData) {

        if (i == 0) {
            activity.movementData = movementData;

            // This runs after the assignment above, so showData reads the newly downloaded data.
            activity.showData();
        } else {
            ToastHelper.makeText(activity, activity.getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
