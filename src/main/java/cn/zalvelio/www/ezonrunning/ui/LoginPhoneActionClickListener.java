/*
 * Debounced ButterKnife click listener for LoginPhoneActivity. DebouncingOnClickListener filters
 * rapid repeat clicks, then doClick passes the clicked view to the activity's onClick.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneActionClickListener extends DebouncingOnClickListener {

    final LoginPhoneActivity_ViewBinding binding;
    final LoginPhoneActivity activity;

    LoginPhoneActionClickListener(LoginPhoneActivity_ViewBinding loginPhoneActivity_ViewBinding, LoginPhoneActivity loginPhoneActivity) {
        binding = loginPhoneActivity_ViewBinding;
        activity = loginPhoneActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
