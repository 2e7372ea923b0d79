/*
 * Shows a user's sport records as a tabbed pager of per-sport lists, with a collapsible tab bar
 * above it. After injection, initView starts a sync on the view model and subscribes to its live
 * data. Each active-days emission rebuilds titleList and then attaches or refreshes the pager
 * adapter. The adapter creates one AllSportFragment per tab and reads titleList live. The
 * sync-enabled flag animates the tab bar's height open or shut. The companion show method passes
 * an initial tab and an optional movement record, which are applied once, when the adapter is
 * first attached.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archit.ui.AllSportFragment
import cn.zalvelio.www.ezonrunning.archmvvm.repository.TrainingPlanRepository
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.summary.SummaryActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.AllTrainingActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDetailActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.SportDataViewModel
import cn.zalvelio.www.ezonrunning.di.component.fragment.ComponentFactory
import cn.zalvelio.www.ezonrunning.di.viewmodel2.DataViewModelModule
import cn.zalvelio.www.ezonrunning.manager.sport.SportConstants

import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import kotlinx.android.synthetic.main.fragment_all_sport_data.*

import javax.inject.Inject

/**
 * 所有运动 & 训练计划
 */
class AllSportDataFragment : BaseFragment() {
    /**
     * Filled by the inject call in initView, so nothing may touch it before that call.
     */
    @Inject
    lateinit var subViewModel: SportDataViewModel

    /**
     * Child fragments cached by pager position; getItem returns the cached one when present, so
     * each position gets exactly one fragment for this fragment's lifetime.
     */
    private val fragmentList = SparseArray<Fragment>()
    /**
     * Replaced as a whole on each active-days emission; the adapter's count, titles and sport
     * types all come from it.
     */
    private var titleList: MutableList<TitleStruct> = mutableListOf()

    override fun buildTitleTopBar(titlebar: TitleTopBar?) {
        titlebar?.visibility = View.GONE
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_all_sport_data
    }

    /**
     * Starts true to match the tab bar's laid-out, expanded state, so a first sync-enabled value
     * of true starts no animation.
     */
    private var openStatus = true
    /**
     * Zero until the first global layout measures the tab bar; it then stays fixed as the fully
     * open height.
     */
    private var tabLayoutHeight = 0
    private var expandAnimation: ObjectAnimator? = null

    @Keep
    fun setObjectAnimatorUpdateHeight(height: Int) {
        val layoutParams = parent_tab_layout.layoutParams ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        layoutParams.height = height
        parent_tab_layout.layoutParams = layoutParams
        tv_title.alpha = 1f - (height.toFloat() / tabLayoutHeight)
    }

    /**
     * Animates the tab bar between 0 and tabLayoutHeight over 300 ms. A repeated request for the
     * current state does nothing.
     */
    private fun switchExpandTabLayout(isOpen: Boolean) {
        if (this.openStatus == isOpen) {
            return
        }
        this.openStatus = isOpen
        // The cancelled animator's listener snaps the bar to that animator's own target before the
        // new animator runs from its fixed start value.
        expandAnimation?.cancel()
        this.expandAnimation = if (isOpen) {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", 0, tabLayoutHeight)
        } else {
            ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateHeight", tabLayoutHeight, 0)
        }
        this.expandAnimation?.apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // Both callbacks set the exact end height, so the bar never rests at an in-between
                // size, even when interrupted.
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    setObjectAnimatorUpdateHeight(if (isOpen) tabLayoutHeight else 0)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    setObjectAnimatorUpdateHeight(if (isOpen) tabLayoutHeight else 0)
                }
            })
        }
        this.expandAnimation?.start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fitView.visibility = View.VISIBLE
        }
        // Dependency injection must run first, because every later step uses subViewModel.
        val activityComponent = ComponentFactory.builder()
        activityComponent.module(DataViewModelModule(this))
                .build()
                .inject(this)

        subViewModel.startSync()

        val fm = childFragmentManager
        // The adapter is built here but attached only in updateSubFragment, once titles exist.
        mDataAdapter = DataAdapter(fm)
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The header title follows the selected page.
                tv_title.text = view_pager.adapter!!.getPageTitle(position)
            }
        })

        tv_summary.setOnClickListener {
            SummaryActivity.show(context, SportConstants.OUT_SPORT)
        }

        parent_left.setOnClickListener {
            activity!!.finish()
        }
        tv_training.setOnClickListener {
            subViewModel.loadTrainingPlan()
        }
        // The measured height is read on the first layout only. The listener then removes itself,
        // so later collapsed heights never overwrite the open height.
        parent_tab_layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tabLayoutHeight = parent_tab_layout.measuredHeight
                parent_tab_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        subViewModel.getTrainingPlan().observe(this, Observer{
            it?.let {
                // If a plan exists with at least one mission, the current plan's detail opens;
                // otherwise the full training list opens.
                val has = it.userTrainingPlanCurrent.userTrainingPlanInfo.hasTrainPlan();
                if (has && it.userTrainingPlanCurrent.userTrainingMissionListList.isNotEmpty()) {
                    TrainingDetailActivity.showCurrentTraning(context!!, it, TrainingPlanRepository.noType)
                } else {
                    AllTrainingActivity.show(context!!)
                }
            }
        })

        subViewModel.toastLiveData.observe(this, Observer {
            it?.let {
                ToastHelper.makeText(activity, it, Toast.LENGTH_SHORT).show()
            }
        })
        subViewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                if (it.isLoading) {
                    showLoading(it.msg)
                } else {
                    hideLoading()
                }
            }
        })

        // A null value counts as enabled, which expands the tab bar.
        subViewModel.getSyncEnabled().observe(this, Observer {
            switchExpandTabLayout(it ?: true)
        })

        // The "all" tab always comes first. For example, active types [OUT_SPORT_ALT, POOL_SWIM,
        // OPEN_WATER_SWIM] merge to [OUT_SPORT, SWIM], and INDOOR_SPORT and OUT_RIDE are then
        // appended. The tabs become all, outdoor, swim, indoor, ride.
        subViewModel.getActiveDays().observe(this, Observer { it ->
            val array = mutableListOf<TitleStruct>()
            array.add(TitleStruct(getString(R.string.all_sport), SportConstants.ALL_SPORT))
            // Merge related sport types into the tab they are shown under
            var list = it.toMutableList().map {
                var result = it;
                result = if (it == SportConstants.OUT_SPORT_ALT) {
                    SportConstants.OUT_SPORT
                } else if (it == SportConstants.OUT_RIDE_ALT) {
                    SportConstants.OUT_RIDE
                } else if (it == SportConstants.WALK_ALT) {
                    SportConstants.WALK
                } else if (it == SportConstants.CLIMB_ALT) {
                    SportConstants.CLIMB
                } else if (it == SportConstants.POOL_SWIM || it == SportConstants.OPEN_WATER_SWIM) {
                    SportConstants.SWIM;
                } else if (it == SportConstants.INDOOR_SPORT_S || it == SportConstants.INDOOR_SPORT_T ||
                        it == SportConstants.INDOOR_SPORT_X || it == SportConstants.INDOOR_SPORT_F) {
                    SportConstants.INDOOR_SPORT;
                } else {
                    result;
                }
                return@map result;
            }.distinct().toMutableList()
            // Outdoor, indoor and ride tabs are always present and are appended at the end when
            // the data lacks them.
            if (!list.contains(SportConstants.OUT_SPORT)) {
                list.add(SportConstants.OUT_SPORT)
            }
            if (!list.contains(SportConstants.INDOOR_SPORT)) {
                list.add(SportConstants.INDOOR_SPORT)
            }
            if (!list.contains(SportConstants.OUT_RIDE)) {
                list.add(SportConstants.OUT_RIDE)
            }
            array.addAll(list.map {
                val title = when(it){
                    SportConstants.OUT_SPORT -> getString(R.string.out_sport);
                    SportConstants.INDOOR_SPORT -> getString(R.string.indoor_sport);
                    SportConstants.CROSS_COUNTRY_RUN -> getString(R.string.text_cross_country_run);
                    SportConstants.OUT_RIDE -> getString(R.string.out_ride);
                    SportConstants.WALK -> getString(R.string.walk);
                    SportConstants.CLIMB -> getString(R.string.climb);
                    SportConstants.SWIM -> getString(R.string.swim);
                    SportConstants.BADMINTON -> getString(R.string.badminton);
                    SportConstants.COMPOUND_DATA -> getString(R.string.compound_data);
                    SportConstants.ELLIPTICAL -> getString(R.string.text_elliptical);
                    SportConstants.SPINNING -> getString(R.string.text_spinning);
                    SportConstants.YOGA -> getString(R.string.text_yoga);
                    SportConstants.STRENGTH -> getString(R.string.text_strength);
                    else -> ""
                }
                TitleStruct(title, it)
            })
            titleList = array
            updateSubFragment()
        })
    }



    /**
     * The first call attaches the adapter, shows page 0's title, keeps every page alive by setting
     * the offscreen limit to the current count, and applies the launch arguments. Later calls only
     * notify the adapter and rebind the tabs.
     */
    private fun updateSubFragment(){
        var adapter = view_pager.adapter;
        if (adapter == null) {
            view_pager.adapter = mDataAdapter
            tv_title.text = view_pager.adapter!!.getPageTitle(0);
            view_pager.offscreenPageLimit = view_pager.adapter!!.count
            tab_layout.setupWithViewPagerNew(view_pager)
            checkIsFromLastSportData();
        } else {
            adapter.notifyDataSetChanged()
            tab_layout.setupWithViewPagerNew(view_pager)
        }
    }


    private fun checkIsFromLastSportData(){
        arguments?.let {
            // The page argument names a tab by its SUB_PAGE_ constant; with none the first tab is selected.
            val type = when (it.getInt(SUB_PAGE, 0)) {
                SUB_PAGE_INDOOR -> SportConstants.INDOOR_SPORT
                SUB_PAGE_OUTDOOR -> SportConstants.OUT_SPORT
                SUB_PAGE_RIDE -> SportConstants.OUT_RIDE
                else -> SportConstants.ALL_SPORT
            }
            // If no tab has the requested type, indexOfFirst gives -1 and max clamps it to the
            // first tab.
            view_pager.currentItem = Math.max(0, titleList.indexOfFirst { title -> title.type == type })
            // A movement record passed to show opens its detail screen on top of this one.
            val entity : SportMovementEntity? = it.getParcelable(LAST_SPORT_MOVEMENT)
            entity?.let {
                SportDetailBaseActivity.show(
                    context!!,
                    it
                )
            }
        }
    }

    private lateinit var mDataAdapter: DataAdapter

    override fun onDestroyView() {
        // Listeners are removed before cancel, so the cancel callback cannot set the height on
        // views that are already gone.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        expandAnimation=null
        super.onDestroyView()
    }

    private inner class DataAdapter internal constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The count follows titleList directly, so notifyDataSetChanged picks up a new list
         * without rebuilding the adapter.
         */
        override fun getCount(): Int = titleList.size

        private fun getSportType(position: Int): Int {
            return titleList.get(position).type
        }

        override fun getItem(position: Int): Fragment {
            // A cached fragment is reused as it stands; the sport type is read only when a
            // position is first created.
            return fragmentList[position] ?: AllSportFragment.newInstance(getSportType(position)).also {
                fragmentList.put(position, it)
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList.get(position).title
        }
    }

    /**
     * Pairs a tab's title with the sport type that its child list is built for.
     */
    private data class TitleStruct(
        val title: String,
        val type: Int
    )

    companion object {
        const val SUB_PAGE_INDOOR = 1
        const val SUB_PAGE_OUTDOOR = 2
        const val SUB_PAGE_RIDE = 3
        const val SUB_PAGE_ALL = 0
        /**
         * Bundle keys shared by show, which writes them, and checkIsFromLastSportData, which reads
         * them.
         */
        private  var LAST_SPORT_MOVEMENT = "LAST_SPORT_MOVEMENT"
        private  var SUB_PAGE = "subPage"

        @JvmOverloads
        @JvmStatic
        fun show(context: Context, subPage: Int = SUB_PAGE_ALL , entity: SportMovementEntity? = null) {
            val bundle = Bundle()
            bundle.putInt(SUB_PAGE,subPage)
            entity?.let {
                bundle.putParcelable(LAST_SPORT_MOVEMENT,it)
            }
            FragmentLoaderActivity.show(context, "FRAGMENT_ALL_SPORT", bundle)
        }
    }
}
