package cn.zalvelio.www.ezonrunning.ui;

import androidx.viewpager.widget.ViewPager;

class MainPageScrollListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageScrollListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Dragging or settling (any state other than 0, idle) marks the page not idle. Returning to
     * idle does not set it back here.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        if (i != 0) {
            activity.viewModel.setPageIdle(false);
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.checkPageTab();
    }
}
