/*
 * Base for ViewPager page-change callbacks that ignores scroll events by default, so subclasses
 * need only supply onPageSelected.
 */
package cn.zalvelio.www.ezonrunning.pager;

import androidx.viewpager.widget.ViewPager;

public abstract class PageSelectListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
