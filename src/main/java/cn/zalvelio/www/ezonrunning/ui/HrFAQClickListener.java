/*
 * Forwards each debounced click to HrFAQActivity.onClick together with the tapped view, so onClick
 * gets the actual view. DebouncingOnClickListener drops quick repeat taps first.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HrFAQClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.HrFAQActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.HrFAQActivity activity;

    HrFAQClickListener(final cn.zalvelio.www.ezonrunning.ui.HrFAQActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.HrFAQActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        activity.onClick(it);
    }
}
