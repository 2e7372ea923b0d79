/*
 * Click listener holding a person-info activity and its view binding. It forwards the clicked view
 * to the activity's shared onClick, so the view is what separates this click from the others.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoUserProtocolClickListener extends DebouncingOnClickListener {
    final PersonInfoActivity target;
    final PersonInfoActivity_ViewBinding binding;

    PersonInfoUserProtocolClickListener(PersonInfoActivity_ViewBinding personInfoActivity_ViewBinding, PersonInfoActivity personInfoActivity) {
        this.binding = personInfoActivity_ViewBinding;
        this.target = personInfoActivity;
    }

    /**
     * DebouncingOnClickListener passes on only the first of clicks that arrive before it
     * re-enables itself.
     */
    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
