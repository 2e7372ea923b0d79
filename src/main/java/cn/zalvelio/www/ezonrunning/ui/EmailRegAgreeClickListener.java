/*
 * Keeps the binding and the activity from its constructor, and doClick hands the tapped view on to
 * the activity.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeat taps are dropped before they reach EmailRegActivity.onClick.
 */
class EmailRegAgreeClickListener extends DebouncingOnClickListener {

    /**
     * Stored but not read by this class; only activity is used.
     */
    final EmailRegActivity_ViewBinding binding;
    final EmailRegActivity activity;

    EmailRegAgreeClickListener(EmailRegActivity_ViewBinding emailRegActivity_ViewBinding, EmailRegActivity emailRegActivity) {
        binding = emailRegActivity_ViewBinding;
        activity = emailRegActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
