/*
 * Shows a month-by-month pager of race listings, with one MarathonListFragment page for each
 * yyyyMM key in datesList. When the view model emits months, the observer refills datesList,
 * rebuilds the tabs and refreshes the adapter. A pending home-hierarchy target then picks the
 * page; without one, the current month is selected after a short delay. A page-switch event on the
 * event bus runs the target check again, so a target that arrives later still moves the pager. The
 * observer, the target check and the adapter all read datesList.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.manager.route.MaraTargetInfo
import cn.zalvelio.www.ezonrunning.manager.route.HomeHierarchyData
import cn.zalvelio.www.ezonrunning.manager.route.PageHierarchyManager
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_marathon_cal.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarathonCalFragment : BaseFragment() {

    companion object {
        fun newInstance() = MarathonCalFragment()
    }

    /**
     * Month keys in yyyyMM form, kept in the order the view model emits them; a pager position is
     * the same as its list index.
     */
    private val datesList = arrayListOf<String>()

    private lateinit var mPageAdapter: MarathonPageAdapter

    @Inject
    lateinit var viewModel: RaceRegistrationViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before viewModel is used below, and it reads parentFragment, so this
        // throws if the fragment is not nested in another fragment.
        AppComponent.builder().subViewModelModule(SubViewModelModule(parentFragment!!)).build().inject(this)

        mPageAdapter = MarathonPageAdapter(childFragmentManager)
        marathon_viewpager.adapter = mPageAdapter
        marathon_viewpager.offscreenPageLimit = 1
        marathon_tab_month.setSelectedTabIndicatorHeight(0)
        marathon_tab_month.setTabTextSize(15f, 15f)
        viewModel.months.observe(this, Observer {
            it?.apply {
                datesList.clear()
                datesList.addAll(this)
                marathon_tab_month.setupWithViewPagerNew(marathon_viewpager)
                mPageAdapter.notifyDataSetChanged()
                // A pending target takes priority, and the current month is chosen only when there
                // is none. For example, if the current yyyyMM key sits at index 3, the pager moves
                // to page 3 after 200 ms; if the key is absent, the page stays as it is.
                if (!checkHaveTargetPage()) {
                    DateUtils.getCurrTime("yyyyMM").let { currTime ->
                        postRunable(Runnable {
                            val index = datesList.indexOf(currTime)
                            if (index >= 0) {
                                marathon_viewpager.currentItem = index
                            }
                        }, 200)
                    }
                }
            }
        })
        viewModel.loadMonths()
        LiveDataEventBus.instance.getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData::class.java)
            .observe(this, Observer {
                // Other event keys on this shared channel are ignored, and the !! throws if a null
                // event is posted.
                if (it!!.eventKey == "EVENT_BUS_KEY_HOME_HIERARCHY") {
                    checkHaveTargetPage()
                }
            })
    }

    // 存在待跳转的目标页面时切换到对应月份
    private fun checkHaveTargetPage(): Boolean {
        // Returns true only when months are loaded and a level-3 hierarchy entry exists. The entry
        // is removed even when its data is not a MaraTargetInfo or has no dataDay, so each target
        // is used once.
        EZLog.d("dataId checkHaveTargetPage: ${!datesList.isEmpty()}")
        if (!datesList.isEmpty()) {
            val targetInfo: HomeHierarchyData? = PageHierarchyManager.Instance.getHierarchyData(
                "EVENT_BUS_KEY_HOME_HIERARCHY", 3
            )
            if (targetInfo != null) {
                val target = targetInfo.data as? MaraTargetInfo
                EZLog.d("dataId MaraTargetInfo: ${target}")
                target?.apply {
                    EZLog.d("dataId info: ${this}")
                    dataDay?.let {
                        EZLog.d("dataId day: ${it}")
                        // The first six characters of dataDay give the yyyyMM key, so a shorter
                        // dataDay throws here. The dataId is then posted to that month's LiveData.
                        val month = it.substring(0, 6)
                        viewModel.getMonthLiveData(month)
                            .postValue(dataId)
                        GlobalScope.launch {
                            delay(100)
                            withContext(Dispatchers.Main) {
                                EZLog.d("dataId  withContext day: ${it}")
                                // Picks the first month key that prefixes the day. A day that
                                // starts with the key at index 2 selects page 2, and no match
                                // gives -1, which maxOf turns into page 0.
                                var index = datesList.indexOfFirst { m ->
                                    it.startsWith(m)
                                }
                                index = maxOf(0, index)
                                EZLog.d("dataId index: ${index}")
                                // Skips the page switch if the fragment's view was destroyed
                                // during the 100 ms delay.
                                if (view != null) marathon_viewpager.setCurrentItem(index, true)
                            }
                        }
                    }
                }
                PageHierarchyManager.Instance.removeHierarchyData(targetInfo.nameKey)
                return true
            }
        }
        return false
    }

    override fun fragmentResId(): Int = R.layout.fragment_marathon_cal

    private inner class MarathonPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return MarathonListFragment.newInstance(datesList[position])
        }

        override fun getCount(): Int = datesList.size

        override fun getPageTitle(position: Int): CharSequence {
            // Each title reformats the yyyyMM key with the pattern from string resource
            // com_gen_text472.
            return DateUtils.formatTime("yyyyMM", LibAppHelper.getString(R.string.com_gen_text472), datesList[position])
        }

    }
}
