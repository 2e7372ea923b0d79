/*
 * Extends the debouncing base class, so taps it filters out never reach doClick. The constructor
 * keeps both references.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes the debounced click with its view to PersonInfoActivity.onClick, like the other
 * PersonInfo click bindings.
 */
class PersonInfoGoogleClickListener extends butterknife.internal.DebouncingOnClickListener {
    /**
     * Stored but never read here; doClick uses only the activity.
     */
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity;

    PersonInfoGoogleClickListener(final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.PersonInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        this.activity.onClick(it);
    }
}
