/*
 * Handles the result of the camera permission check that QrCodeManager.startScan begins. If
 * permission is granted it opens the zxing capture screen, and if not it shows a long toast.
 */
package cn.zalvelio.www.ezonrunning.manager.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.ezonrunning.utils.PermissionRequester;

import com.google.zxing.client.android.CaptureActivity;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.widget.ToastHelper;

/**
 * 二维码，相机权限结果
 */
class PermissionResultCallback implements PermissionRequester.Callback {

    final QrCodeManager owner;

    final Activity activity;

    PermissionResultCallback(QrCodeManager qrCodeManager, Activity activity) {
        this.owner = qrCodeManager;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivity(intent);
        } else {
            ToastHelper.makeText(activity, LibAppHelper.getString(R.string.com_gen_text366), Toast.LENGTH_LONG).show();
        }
        // This runs for both results, so the activity that asked never stays open once the result
        // has come in.
        activity.finish();
    }

}
