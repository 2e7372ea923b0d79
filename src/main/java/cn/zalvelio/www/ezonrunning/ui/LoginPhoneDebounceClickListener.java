/*
 * A second debounced click listener for the phone-login screen. Like its sibling, it only relays
 * the clicked view to the activity's onClick, so that handler has to tell the views apart.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginPhoneDebounceClickListener extends DebouncingOnClickListener {
    final LoginPhoneActivity_ViewBinding binding;
    final LoginPhoneActivity activity;

    LoginPhoneDebounceClickListener(LoginPhoneActivity_ViewBinding loginPhoneActivity_ViewBinding, LoginPhoneActivity loginPhoneActivity) {
        this.binding = loginPhoneActivity_ViewBinding;
        this.activity = loginPhoneActivity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
