package cn.zalvelio.www.ezonrunning.ui;

import androidx.viewpager.widget.ViewPager;

class MainPageScrollListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageScrollListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Dragging or settling (any state other than SCROLL_STATE_IDLE) marks the page not idle.
     * Returning to idle does not set it back here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            activity.viewModel.setPageIdle(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.checkPageTab();
    }
}
