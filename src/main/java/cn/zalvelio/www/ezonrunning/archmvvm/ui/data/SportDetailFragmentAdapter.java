/*
 * Supplies the ViewPager2 pages for one sport record. createFragment builds one of four fragment
 * kinds, gives each the same SportMovementEntity as a parcelable argument and caches it by kind.
 * Count, ids and titles all read hasMovementData to show either two or four pages. Without
 * movement data the second slot maps to the detail page, so positions, ids and titles must keep to
 * that mapping when any of them changes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.data;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.ezonrunning.R;
import cn.zalvelio.www.ezonrunning.ui.fragment.BaseShareFragment;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class SportDetailFragmentAdapter extends FragmentStateAdapter {

    public static final String KEY_SPORT_MOVEMENT_ENTITY = "KEY_SPORT_MOVEMENT_ENTITY";

    /**
     * The cache is keyed by page kind after remapping (0 radar, 1 circle, 2 checkin, 3 detail),
     * not by pager position.
     */
    private SparseArray<BaseShareFragment> array = new SparseArray<>();

    private SportMovementEntity entity;

    private boolean hasMovementData = false;

    public SportDetailFragmentAdapter(FragmentActivity fragmentActivity, SportMovementEntity entity) {
        super(fragmentActivity);
        this.entity = entity;
    }


    @NonNull
    @Override
    public BaseShareFragment createFragment(int position) {
        // Without movement data, position 1 becomes kind 3, so the two pages are radar and detail;
        // for example, position 1 yields a DetailFragment.
        if (!hasMovementData && position == 1) {
            position = 3;
        }
        BaseShareFragment fragment = array.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new RadarDetailFragment();
                    break;
                case 1:
                    fragment = new CircleDetailFragment();
                    break;
                case 2:
                    fragment = new CheckinDetailFragment();
                    break;
                case 3:
                    fragment = new DetailFragment();
                    break;
            }
            // Arguments are set only on a newly built fragment; a cached one is returned
            // unchanged.
            if (fragment != null) {
                bundle.putParcelable(KEY_SPORT_MOVEMENT_ENTITY, entity);
                fragment.setArguments(bundle);
                array.put(position, fragment);
            }
        }
        return fragment;
    }


    @Override
    public int getItemCount() {
        return hasMovementData ? 4 : 2;
    }

    @Override
    public long getItemId(int position) {
        // 第一页ID为0，有运动数据时其它页 id 的基数加3。
        return position == 0 ? position : (hasMovementData ? (position + 3) : position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must accept exactly the ids getItemId can return for the current flag: 0 and 1 without
        // movement data, 0, 4, 5 and 6 with it. Ids from the other mode are then reported as gone.
        return itemId == 0 || (hasMovementData ? (itemId >= 4 && itemId <= 6) : itemId == 1);
    }

    /**
     * Titles follow the same remapping as createFragment, so position 1 is titled detail when
     * there is no movement data; any other position returns null.
     */
    public CharSequence getPageTitle(int position) {
        if (hasMovementData) {
            if (position == 0) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_summary);
            } else if (position == 1) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_chart);
            } else if (position == 2) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_checkin);
            } else if (position == 3) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_detail);
            }
        } else {
            if (position == 0) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_summary);
            } else if (position == 1) {
                return ResourceUtil.getString(LibAppHelper.getApplicationNonNull(), R.string.text_data_detail);
            }
        }
        return null;
    }

    /**
     * Only the flag and the cache change here. Count, ids and titles read the flag on each call,
     * so the pager sees the new layout when it next queries the adapter.
     */
    public void setHasMovementData(boolean hasMovementData) {
        this.hasMovementData = hasMovementData;
        if (this.hasMovementData) {
            for (int i = 1; i < array.size(); i++) {
                array.removeAt(i);
            }
        }
    }
}
