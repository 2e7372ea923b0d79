/*
 * Receives the result of a movement-data download for the Baidu full-map activity. On success it
 * stores the data and triggers its display; on any error it shows a short failure toast.
 */
package cn.zalvelio.www.ezonrunning.ui.map;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.commoaui.R;

import com.zalvelio.protocbuf.entity.Movement;
import com.cyrorio.lib.base.widget.ToastHelper;
import cn.zalvelio.www.http.MovementManager;

class BaiduDataCallback implements MovementManager.MovementDataCallback {

    BaiduDataCallback(BaiduFullMapActivity activity) {
        this.activity = activity;
    }

    final BaiduFullMapActivity activity;

    @Override
    public void onResult(int errCode, String desc, Movement.MovementData data) {
        // Only error code 0 counts as success and desc is never read. On failure the activity's
        // movementData is left unchanged.
        if (errCode == 0) {
            activity.movementData = data;
            // The data is assigned before showData runs, so it is already in place on the activity
            // when showData starts.
            activity.showData();
        } else {
            ToastHelper.makeText(activity, activity.getString(R.string.data_download_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
