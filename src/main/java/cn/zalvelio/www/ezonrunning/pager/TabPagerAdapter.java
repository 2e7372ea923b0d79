/*
 * Fragment pager adapter that serves the fragments given through setPages by position, and gives
 * every tab the same title string.
 */
package cn.zalvelio.www.ezonrunning.pager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.zalvelio.www.ezonrunning.common.R;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
  private List<BaseFragment> pages;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public void setPages(ArrayList<BaseFragment> pages) {
    // The list is stored as given, so later changes to it are seen by the pager.
    this.pages = pages;
  }

  @Override
  public int getCount() {
    // pages starts null, so setPages must be called before the pager asks for the count.
    return pages.size();
  }

  @Override
  public Fragment getItem(int position) {
    // Returns the stored fragment itself; position must lie between 0 and getCount minus 1.
    return pages.get(position);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
      // The position is ignored, so all tabs show one shared title.
      return LibAppHelper.getString(R.string.define_plan);
  }
}
