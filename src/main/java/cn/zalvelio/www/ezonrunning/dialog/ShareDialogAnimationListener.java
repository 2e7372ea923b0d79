package cn.zalvelio.www.ezonrunning.dialog;

import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;

/**
 * Clears closing only after onAnimationFinished returns, so the flag stays set while that call
 * runs.
 */
class ShareDialogAnimationListener extends AnimationEndListener {
    final ShareDialog dialog;

    ShareDialogAnimationListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ShareDialog.onAnimationFinished(dialog);
        dialog.closing = false;
    }
}
