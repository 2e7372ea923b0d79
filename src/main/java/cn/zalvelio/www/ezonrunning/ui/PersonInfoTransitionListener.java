/*
 * When the shared-element enter transition ends, detaches itself from that transition and only
 * then calls observeUserInfo. User info is therefore observed only after the transition has
 * finished.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.transition.Transition;

import cn.zalvelio.www.ezonrunning.pager.TransitionListenerAdapter;

class PersonInfoTransitionListener extends TransitionListenerAdapter {
    final PersonInfoActivity activity;

    PersonInfoTransitionListener(PersonInfoActivity personInfoActivity) {
        this.activity = personInfoActivity;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        activity.getWindow().getSharedElementEnterTransition().removeListener(this);
        activity.observeUserInfo();
    }
}
