/*
 * Forwards each debounced click, with the tapped view, to PersonInfoActivity.onClick, which also
 * receives clicks from the other person-info listeners. Quick repeat taps are filtered first.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoFbClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity;

    PersonInfoFbClickListener(final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        this.activity.onClick(it);
    }
}
