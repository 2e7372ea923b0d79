/*
 * Moves the activity's indicator dot to each page the pager reports as selected. All other page
 * callbacks keep the default empty behavior.
 */
package cn.zalvelio.www.ezonrunning.ui.common;

import androidx.viewpager.widget.ViewPager;

class ImagePreviewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ImagePreviewActivity activity;

    ImagePreviewPageChangeListener(ImagePreviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.view_pager_indicator.setMPointIndex(position);
    }
}
