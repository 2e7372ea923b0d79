/*
 * Click listener holding a person-info activity and its view binding. Each click goes to the
 * activity's shared onClick, where the clicked view tells it apart.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoNicknameClickListener extends DebouncingOnClickListener {
    final PersonInfoActivity target;
    final PersonInfoActivity_ViewBinding binding;

    PersonInfoNicknameClickListener(PersonInfoActivity_ViewBinding personInfoActivity_ViewBinding, PersonInfoActivity personInfoActivity) {
        this.binding = personInfoActivity_ViewBinding;
        this.target = personInfoActivity;
    }

    /**
     * Debouncing drops clicks that arrive before the listener re-enables itself after the current
     * one.
     */
    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
