/*
 * Reports the outcome of a share made by ThirdPlatManager.shareImagePath, posting work to the main
 * looper through owner.postToMain. Cancel produces no toast and no callback. Completion and error
 * behave as in the other share listeners: a Facebook-only success toast or a failure toast, then
 * notifySucceeded or notifyFailed.
 */
package cn.zalvelio.www.ezonrunning.share;

import android.widget.Toast;

import cn.zalvelio.www.ezonrunning.R;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.widget.ToastHelper;

import java.util.HashMap;

class SilentShareListener implements PlatformActionListener {
    final ThirdPlatManager owner;

    SilentShareListener(ThirdPlatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        owner.postToMain(() -> {
                if (Facebook.NAME.equals(platform.getName())) {
                    ToastHelper.makeText(owner.getContext(), LibAppHelper.getString(R.string.com_gen_text422), Toast.LENGTH_SHORT).show();
                }
                // Success is reported for every platform, even where no toast is shown.
                owner.notifySucceeded();
            });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        owner.postToMain(() -> {
                ToastHelper.makeText(owner.getContext(), LibAppHelper.getString(R.string.com_gen_text423) + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                // The failure toast appends the throwable's localized message to the generic
                // failure text.
                owner.notifyFailed();
            });
    }
}
