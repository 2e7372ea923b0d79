/*
 * Passes each debounced click, with its view, to PersonInfoActivity.onClick, which handles the
 * clicks from all the person-info listeners. DebouncingOnClickListener filters quick repeat taps
 * before doClick.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoVersionClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity;

    PersonInfoVersionClickListener(final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        this.activity.onClick(it);
    }
}
