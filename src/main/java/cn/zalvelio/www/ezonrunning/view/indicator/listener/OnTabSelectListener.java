package cn.zalvelio.www.ezonrunning.view.indicator.listener;

/**
 * Told when a tab of a {@link cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout} is tapped:
 * {@link #onTabSelect} for a tab that was not the current one, {@link #onTabReselect} for the
 * current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
