package cn.zalvelio.www.ezonrunning.ui;

import androidx.viewpager.widget.ViewPager;

class MainPageScrollListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageScrollListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Dragging or settling (any state other than SCROLL_STATE_IDLE) marks the page not idle;
     * returning to idle marks it idle again.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        activity.viewModel.setPageIdle(state == ViewPager.SCROLL_STATE_IDLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.checkPageTab();
    }
}
