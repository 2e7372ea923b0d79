/*
 * Shows a screen with four tabs and switches between child fragments by hiding and showing them
 * inside one container, not by paging. A tab tap or a routed page event calls switchToPosition,
 * which creates or finds the child, moves the indicator and may expand the tab bar. The tab bar
 * collapses and expands by animating its height through a reflective setter, driven by the sub
 * view model's expand flag. Views, view models and the adapter are set up in initView, which must
 * finish before any tab switch runs.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.util.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.PagerAdapter
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.EzonClassFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub.RaceFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.MaraPostSquareListFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon.MarathonCalFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.RaceListActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.manager.common.QrCodeManager
import cn.zalvelio.www.ezonrunning.manager.route.HomeHierarchyData
import cn.zalvelio.www.ezonrunning.manager.route.PageHierarchyManager
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import com.google.android.material.tabs.TabLayout
import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DeviceUtils
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_find.*

@InitLayoutRes(layoutId = R.layout.fragment_find)
class FindFragment : BaseFragment() {
    @Inject
    lateinit var mainViewModel: MainViewModel
    // Not injected by the annotation; initView assigns it from a separately built component before
    // its observers are registered.
    lateinit var subViewModel: RaceRegistrationViewModel

    lateinit var adapter: PagerAdapter
    // Holds 0 until the first layout pass measures the tab bar, so any expand or collapse before
    // then animates between 0 and 0.
    private var tabLayoutHeight = 0
    private var titleList = mutableListOf<String>()
    private var currPosition = 0
    // Starts true to match the tab bar's expanded state after layout, so a first request to expand
    // does nothing.
    private var openStatus = true
    // Kept so a running animation can be cancelled when the direction changes.
    private var expandAnimation: ObjectAnimator? = null
    // Caches child fragments by tab position, filled lazily by showPage; the adapter, the key
    // handler and result forwarding all read from it.
    private val fragmentList = SparseArray<BaseFragment>()

    private fun animIndicator(isLeft: Boolean) {
        // Moving left slides from the indicator's full width back to 0; moving right slides from 0
        // to the width minus 15dp.
        val startPosition = if (isLeft) view_indicator.width.toFloat() else 0f
        val endPosition = if (isLeft) 0f else view_indicator.width - resources.getDimensionPixelSize(R.dimen.dp15).toFloat()
        val animator = ObjectAnimator.ofFloat(view_indicator, "translationX", startPosition, endPosition)
        animator.duration = 200
        animator.interpolator = AccelerateInterpolator()
        animator.start()
    }

    private fun checkHaveTargetPage(hierarchyData: HomeHierarchyData?) {
        // A missing hierarchy or missing levelSec falls back to tab 0, and a negative level such
        // as -1 is clamped to 0.
        val index = Math.max(0, hierarchyData?.levelSec ?: 0)
        switchToPosition(index)
        // Also moves the tab bar's own selection so it matches the page just shown.
        tab_layout_view.clickPosition(index)
    }

    private fun initTitleList() {
        // The order here sets the adapter's titles and count, and must match the position branches
        // in showPage.
        titleList.add(getString(R.string.style_square))
        titleList.add(getString(R.string.events))
        titleList.add(getString(R.string.event_cal))
        titleList.add(getString(R.string.run_class))
    }

    // Called by reflection through the property name "ObjectAnimatorUpdateHeight", so shrinking
    // must not remove or rename it.
    @Keep
    fun setObjectAnimatorUpdateHeight(height: Int) {
        // Reuses the existing layout params when there are any, and creates match-parent params
        // otherwise.
        val params = parent_tab_layout.layoutParams?.apply {
            this.height = height
        } ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        parent_tab_layout.layoutParams = params
        // The title fades in as the bar shrinks; with a measured height of 120, a height of 60
        // gives alpha 0.5 and 0 gives full opacity.
        tv_title.alpha = 1 - height.toFloat() / tabLayoutHeight
    }

    private fun showPage(position: Int) {
        tv_title.text = adapter.getPageTitle(position)
        val transaction = childFragmentManager.beginTransaction()
        // Checks the cache first, then the fragment manager by class-name tag, because children
        // restored after recreation exist there but not in the cache.
        var fragment = fragmentList[position]
        if (fragment == null) {
            if (position == 0) {
                fragment = childFragmentManager.findFragmentByTag(MaraPostSquareListFragment::class.java.name) as MaraPostSquareListFragment?
                if (fragment == null) {
                    fragment = MaraPostSquareListFragment.newInstance()
                    transaction.add(R.id.vp_parent, fragment, MaraPostSquareListFragment::class.java.name)
                }

            } else if (position == 1) {
                fragment = childFragmentManager.findFragmentByTag(RaceFragment::class.java.name) as RaceFragment?
                if (fragment == null) {
                    fragment = RaceFragment.newInstance()
                    transaction.add(R.id.vp_parent, fragment, RaceFragment::class.java.name)
                }
            } else if (position == 2) {
                fragment = childFragmentManager.findFragmentByTag(MarathonCalFragment::class.java.name) as MarathonCalFragment?
                if (fragment == null) {
                    fragment = MarathonCalFragment.newInstance()
                    transaction.add(R.id.vp_parent, fragment, MarathonCalFragment::class.java.name)
                }
            } else if (position == 3) {
                fragment = childFragmentManager.findFragmentByTag(EzonClassFragment::class.java.name) as EzonClassFragment?
                if (fragment == null) {
                    fragment = EzonClassFragment.newInstance()
                    transaction.add(R.id.vp_parent, fragment, EzonClassFragment::class.java.name)
                }
            }
            fragmentList.put(position, fragment)
        }
        // Every cached child other than the target is hidden, so only one is visible in the
        // container.
        fragmentList.forEach { _, item ->
            if (item != fragment) {
                transaction.hide(item!!)
            }
        }
        transaction.show(fragment!!)
        // Allows committing after the state is saved, at the cost of losing this change if the
        // state is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun switchExpandTabLayout(isOpen: Boolean) {
        // Returns early when the bar is already in the requested state, which stops repeated
        // expand flags from restarting the animation.
        if (openStatus == isOpen) {
            return
        }

        openStatus = isOpen
        // Listeners are removed before cancelling, so the old animation's cancel callback cannot
        // snap the height back to its own target.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        expandAnimation = if (isOpen) {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", 0, tabLayoutHeight)
        } else {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", tabLayoutHeight, 0)
        }
        expandAnimation?.apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    // On cancel or end, the height is set to the final value for this direction,
                    // so the bar always ends fully open or fully closed.
                    setObjectAnimatorUpdateHeight(if (isOpen) tabLayoutHeight else 0)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    setObjectAnimatorUpdateHeight(if (isOpen) tabLayoutHeight else 0)
                }
            })
        }
        expandAnimation?.start()
    }

    private fun switchToPosition(position: Int) {
        currPosition = position
        showPage(position)
        // Position 0 slides the indicator left, and every other position slides it right.
        animIndicator(position == 0)
        tv_title.text = adapter.getPageTitle(position)
        iv_scan.visibility = View.VISIBLE
        // Only the first tab forces the bar open; the other tabs keep whatever expand state they
        // had.
        if (position == 0) {
            switchExpandTabLayout(true)
            if (!isHidden) {
                // The app bar is only changed while this fragment is visible, so a hidden fragment
                // does not affect the host's app bar.
                mainViewModel.showFindAppbarLayout(true)
            }
        }
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        initTitleList()
        view_top_fit.visibility = if (BaseActivity.isKitkatVersionUp()) View.VISIBLE else View.GONE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first, because the observers below read mainViewModel.
        MainComponentImpl.builder()
                .setMainModule(CommonViewModelModule(this))
                .build()
                .inject(this)

        AppComponent.builder()
                .subViewModelModule(SubViewModelModule(this))
                .build()
                .raceRegistrationViewModel()
                .also {
                    subViewModel = it
                }

        mainViewModel.syncProgress.observe(this, Observer {
            line_progress_bar.updateProgress(it!!)
        })

        // Expand requests from the child pages toggle the tab bar and, when visible, the host's
        // app bar as well.
        subViewModel.switchExpand.observe(this, Observer {
            it?.let { isExpand ->
                switchExpandTabLayout(isExpand)
                if (!isHidden) {
                    mainViewModel.showFindAppbarLayout(isExpand)
                }
            }
        })

        adapter = FindFragmentAdapter(childFragmentManager)
        tab_layout_view.setupWithAdapter(adapter)
        // 这里拿出个指示器手动修改长度
        tab_layout_view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tab_layout_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (tab_layout_view.tabCount > 1) {
                    // With two or more tabs, the indicator gets the first tab's custom view width
                    // plus 10dp on each side; for example, 80px plus 2×20px at 2x density gives
                    // 120px.
                    view_indicator.layoutParams.width = tab_layout_view.getTabAt(0)!!.customView!!.measuredWidth + DeviceUtils.dip2px(context, 10.0f) * 2
                    view_indicator.requestLayout()
                }
            }
        })

        parent_tab_layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A one-shot capture of the expanded height, used as the animation's full size and
                // as the denominator for the title alpha.
                tabLayoutHeight = parent_tab_layout.measuredHeight
                parent_tab_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        tab_layout_view.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Each tab selection routes through switchToPosition, which sets currPosition for
                // onHiddenChanged.
                switchToPosition(tab!!.position)
            }
        })
        tv_my_race.setOnClickListener {
            RaceListActivity.show(it.context)
        }
        iv_scan.setOnClickListener {
            QrCodeManager.getInstance().requestCameraPermission(activity)
        }
        iv_tools.setOnClickListener {
            EventClickManager.trackToolsBoxClick()

            WebActivity.show(context, WebActivity.toolBoxUrl)
        }
        // Routing events with this key bring the fragment to the requested tab while it is alive.
        LiveDataEventBus.instance.getChannel("MainActivityPageSwitchEventChannel", LiveDataEventData::class.java).observe(this) {
            if (it!!.eventKey == "EVENT_BUS_KEY_HOME_HIERARCHY") {
                val targetPage = it.data as? HomeHierarchyData
                checkHaveTargetPage(targetPage)
            }
        }

        // Applies any pending routing target when the fragment starts, reading with the same key
        // the event bus uses; with no data, tab 0 is shown.
        checkHaveTargetPage(PageHierarchyManager.Instance.getHierarchyData("EVENT_BUS_KEY_HOME_HIERARCHY", 2))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to every cached child, because this fragment cannot tell which child started
        // the request.
        fragmentList.forEach { _, fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the current child is told, because the others are already hidden by showPage.
        val fragment = fragmentList[currPosition]
        fragment?.onHiddenChanged(hidden)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) : Boolean {
        // Delegates to the child at the selected tab, and reports the key as unhandled when that
        // child is not cached.
        val fragment = fragmentList[tab_layout_view.selectedTabPosition]
        return fragment?.onKeyDown(keyCode, event) ?: false
    }

    // Supplies titles and a count to the tab layout; items come only from the cache that showPage
    // fills.
    private inner class FindFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]!!
        }

        override fun getCount(): Int {
            // Four after initTitleList runs, which sets the number of tabs.
            return titleList.size
        }
    }
}
