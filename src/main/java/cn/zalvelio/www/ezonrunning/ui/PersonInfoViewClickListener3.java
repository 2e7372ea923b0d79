package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the debounced click with its view to PersonInfoActivity.onClick, like the other
 * PersonInfo click bindings.
 */
class PersonInfoViewClickListener3 extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity;

    PersonInfoViewClickListener3(final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        this.activity.onClick(it);
    }
}
