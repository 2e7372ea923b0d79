/*
 * Reports the outcome of a file share started by ThirdPlatManager.shareFile. Each reaction is
 * posted through owner.postToMain, so toasts and result callbacks run on the main looper. Cancel
 * only shows a toast. Completion shows a success toast for Facebook alone and then calls
 * notifySucceeded for every platform. Error shows a failure toast that includes the throwable's
 * message and then calls notifyFailed.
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

class FacebookAuthListener implements PlatformActionListener {
    final ThirdPlatManager owner;

    FacebookAuthListener(ThirdPlatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancel leaves the owner's resultCallback set and sends no statistics event.
        owner.postToMain(() -> ToastHelper.makeText(owner.getContext(), LibAppHelper.getString(R.string.com_gen_text424), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        owner.postToMain(() -> {
                if (Facebook.NAME.equals(platform.getName())) {
                    ToastHelper.makeText(owner.getContext(), LibAppHelper.getString(R.string.com_gen_text422), Toast.LENGTH_SHORT).show();
                }
                // notifySucceeded fires and clears the one-shot resultCallback, so a later outcome
                // does not reach that callback again.
                owner.notifySucceeded();
            });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The stack trace is printed on the calling thread before the toast is posted.
        throwable.printStackTrace();
        owner.postToMain(() -> {
                ToastHelper.makeText(owner.getContext(), LibAppHelper.getString(R.string.com_gen_text423) + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                owner.notifyFailed();
            });
    }
}
