/*
 * Forwards each debounced click, with the tapped view, to PersonInfoActivity.onClick, the same
 * method used by the other person-info listeners. DebouncingOnClickListener drops rapid repeat
 * taps.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoPhoneClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity;

    PersonInfoPhoneClickListener(final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        this.activity.onClick(it);
    }
}
