/*
 * Forwards each debounced click to HeadPhotoActivity.onClick, which takes no arguments, so the
 * tapped view is not passed on. DebouncingOnClickListener filters quick repeat taps before doClick
 * runs.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HeadPhotoClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.HeadPhotoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.HeadPhotoActivity activity;

    HeadPhotoClickListener(final cn.zalvelio.www.ezonrunning.ui.HeadPhotoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.HeadPhotoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onClick();
    }
}
