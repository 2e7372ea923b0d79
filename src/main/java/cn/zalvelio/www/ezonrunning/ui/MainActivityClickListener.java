/*
 * Forwards each debounced click, with its view, to MainActivity.onClick. DebouncingOnClickListener
 * filters quick repeat taps so onClick is not called twice for one rapid double tap.
 */
package cn.zalvelio.www.ezonrunning.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityClickListener extends butterknife.internal.DebouncingOnClickListener {
    final cn.zalvelio.www.ezonrunning.ui.MainActivity_ViewBinding binding;
    final cn.zalvelio.www.ezonrunning.ui.MainActivity activity;

    MainActivityClickListener(final cn.zalvelio.www.ezonrunning.ui.MainActivity_ViewBinding binding, final cn.zalvelio.www.ezonrunning.ui.MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View it) {
        activity.onClick(it);
    }
}
