/*
 * Supplies one fragment page per string in data; the page count follows the list size, and each
 * page is a new WarmUpItemFragment.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.warmup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WarmUpItemAdapter(fm: FragmentManager, private val data: List<String>): FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
       return data.size
    }

    override fun getItem(position: Int): Fragment {
        return WarmUpItemFragment()
    }
}
