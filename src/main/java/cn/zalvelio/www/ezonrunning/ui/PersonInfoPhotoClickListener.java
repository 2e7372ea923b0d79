/*
 * Click listener holding a person-info activity and its view binding. It hands the clicked view to
 * the activity's onClick, which all four person-info listeners share.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonInfoPhotoClickListener extends DebouncingOnClickListener {
    final PersonInfoActivity target;
    final PersonInfoActivity_ViewBinding binding;

    PersonInfoPhotoClickListener(PersonInfoActivity_ViewBinding personInfoActivity_ViewBinding, PersonInfoActivity personInfoActivity) {
        this.binding = personInfoActivity_ViewBinding;
        this.target = personInfoActivity;
    }

    /**
     * Clicks that arrive before the debouncing listener re-enables itself are ignored.
     */
    @Override // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
