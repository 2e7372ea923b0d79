/*
 * Debounced ButterKnife click listener for MainActivity. Clicks that pass the debounce are sent to
 * the activity's single onClick handler.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainClickListener extends DebouncingOnClickListener {

    final MainActivity_ViewBinding binding;
    final MainActivity activity;

    MainClickListener(MainActivity_ViewBinding mainActivity_ViewBinding, MainActivity mainActivity) {
        binding = mainActivity_ViewBinding;
        activity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
