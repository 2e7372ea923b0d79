package cn.zalvelio.www.ezonrunning.ui.fragment;

import cn.zalvelio.www.ezonrunning.view.LineItemView;

/**
 * Stateless listener that ignores switch changes, so one shared instance serves every caller.
 */
final class NoOpSwitchListener implements LineItemView.OnSwitchCheckedChangeListener {
    public static final NoOpSwitchListener INSTANCE = new NoOpSwitchListener();

    @Override
    public final void onCheckedChanged(LineItemView view, boolean isChecked) {
    }
}
