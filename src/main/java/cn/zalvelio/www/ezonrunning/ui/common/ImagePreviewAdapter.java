/*
 * Supplies the pager's pages, one ImagePreviewFragment per stored item, created from the list when
 * the pager asks for a position.
 */
package cn.zalvelio.www.ezonrunning.ui.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends FragmentPagerAdapter {
    private ArrayList<ImagePreviewItem> items = new ArrayList<>();

    public ImagePreviewAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItems(List<ImagePreviewItem> items) {
        // The item references are copied into this adapter's own list, so later changes to the
        // caller's list do not change getCount.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return ImagePreviewFragment.newInstance(this.items.get(position));
    }
}
