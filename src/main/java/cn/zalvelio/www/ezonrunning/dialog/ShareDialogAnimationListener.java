package cn.zalvelio.www.ezonrunning.dialog;

import android.view.animation.Animation;

import cn.zalvelio.www.ezonrunning.common.AnimationEndListener;

/**
 * Ends the pull-down: dismiss() while closing is set closes the dialog at once.
 */
class ShareDialogAnimationListener extends AnimationEndListener {
    final ShareDialog dialog;

    ShareDialogAnimationListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
        dialog.closing = false;
    }
}
