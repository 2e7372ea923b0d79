/*
 * Runnable that shows a short toast on the owner's activity, using the given message or a generic
 * add-failed text.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.text.TextUtils;
import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.widget.ToastHelper;

class ShowAddFailToastTask implements Runnable {
    final DeviceBindCallback owner;
    final String message;

    ShowAddFailToastTask(DeviceBindCallback deviceBindCallback, String message) {
        this.owner = deviceBindCallback;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // TextUtils.isEmpty is true for null and for "", so either one falls back to
        // text_device_add_failed. Any other message is shown as given.
        ToastHelper.makeText(this.owner.activity, TextUtils.isEmpty(this.message) ? this.owner.activity.getString(R.string.text_device_add_failed) : this.message, Toast.LENGTH_SHORT).show();
    }
}
