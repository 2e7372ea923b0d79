/*
 * Lists races with pull-to-refresh and sends each tap to a registration, result, group detail or
 * join screen depending on race kind and registration status. Data flows from
 * `subViewModel.raceList` into the fragment's own `raceInfoList`, which the adapter holds. Updates
 * therefore clear and refill that same list, then notify the adapter. Scrolling writes the view
 * model's expand switch; the fragment observes it back and animates the bottom margin of
 * `iv_race_new`. Refreshes come from the swipe gesture, three event bus channels and one initial
 * call once all observers are registered.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main.sub

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.RaceResultActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamCreateActActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceAdapter
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity
import cn.zalvelio.www.ezonrunning.archmvvm.utils.ExpandScrollListener
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_race.*

class RaceFragment : BaseFragment(), RaceAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Injected in `initView`, and must be set before `observeLiveData` runs.
    @Inject
    lateinit var subViewModel: RaceRegistrationViewModel

    // Kept so that a new toggle can cancel the running animation and `onDestroyView` can stop it.
    private var expandAnimation: ObjectAnimator? = null
    // This same instance is handed to `RaceAdapter`, so it must be changed in place; assigning a
    // new list would leave the adapter showing the old one.
    private var raceInfoList = mutableListOf<Race.RaceInfo>()

    private var raceAdapter: RaceAdapter? = null

    override fun fragmentResId() = R.layout.fragment_race

    override fun initView(savedInstanceState: Bundle?) {
        // `parentFragment!!` throws when this fragment is not nested.
        AppComponent.builder().subViewModelModule(SubViewModelModule(parentFragment!!)).build().inject(this)
        raceAdapter = RaceAdapter(raceInfoList, this)
        val v = recycleViewRace
        v.layoutManager = LinearLayoutManager(v.context)
        v.adapter = raceAdapter
        // Draws a `dp1`-high divider in the `ezon_bg_system_gray` attribute color between rows.
        val divider = v.resources.getDimensionPixelSize(R.dimen.dp1)
        val dividerColor = getColorFromAttr(R.attr.ezon_bg_system_gray)
        v.addItemDecoration(DividerItemDecoration(divider, dividerColor))
        v.addOnScrollListener(ExpandScrollListener(object : ExpandScrollListener.OnExpandChangeListener {
            override fun onExpandChaned(expand: Boolean) {
                subViewModel.setSwitchExpand(expand)
            }
        }))
        recycleViewRace.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Each listener keeps its own total. For example, `dy` values of 20 then 15 reach 35,
            // which is over 30 and collapses the switch.
            private var scrollY = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Switch the expand state once the accumulated scroll passes 30px either way
                scrollY += dy
                if (scrollY > 30) {
                    subViewModel.setSwitchExpand(false)
                } else if (scrollY < -30) {
                    subViewModel.setSwitchExpand(true)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollY = 0
                }
            }


        })

        // A pull gesture calls `onRefresh`, which asks the view model for the race list.
        swipeLayout.setOnRefreshListener(this)

        iv_race_new.setOnClickListener {
            EzonTeamCreateActActivity.show(it.context)
        }

        // Runs after the adapter and listeners are set, because the observers touch `swipeLayout`,
        // `iv_race_new` and `raceAdapter`.
        observeLiveData()
    }

    override fun onDestroyView() {
        // Listeners are removed and the animator is cancelled so that it stops calling
        // `setObjectAnimatorUpdateMargin` once the view is gone.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        super.onDestroyView()
    }

    private fun animPostButton(open: Boolean) {

        // Cancels any running animation so that two animators never drive the margin at once.
        if (expandAnimation != null) expandAnimation!!.cancel()
        // Opening animates the margin from `dp25` to `dp50` + `dp25`, and closing reverses it; at
        // a density of 2 that is 50px to 150px. `ObjectAnimator` finds
        // `setObjectAnimatorUpdateMargin` from the property name by reflection.
        expandAnimation =
            if (open) ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin", resources.getDimensionPixelSize(R.dimen.dp25), resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25)) else ObjectAnimator.ofInt(this, "ObjectAnimatorUpdateMargin", resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25), resources.getDimensionPixelSize(R.dimen.dp25))
        expandAnimation?.apply {
            duration = 600
            // The overshoot interpolator briefly carries the margin past its end value before it
            // settles.
            interpolator = OvershootInterpolator()
            start()
        }
    }

    override fun onItemClick(position: Int, raceInfo: Race.RaceInfo) {
        // Official races open registration until the status is `race_success`, then open results.
        // Group and personal races open results on success. Otherwise they open either the join
        // dialog or the activity detail. Any other race kind does nothing.
        if (raceInfo.raceType == Race.EzonRaceKind.Official_Race) {
            if (raceInfo.regStatus != Race.RegLable.race_success) {
                RaceRegActivity.show(requireActivity(), raceInfo)
            } else {
                RaceResultActivity.show(requireActivity(), raceInfo)
            }
        } else if (raceInfo.raceType == Race.EzonRaceKind.Ezon_Group_Race || raceInfo.raceType == Race.EzonRaceKind.Person_Race) {
            if (raceInfo.regStatus != Race.RegLable.race_success) {
                // Only a group race where the user's role is `Ezon_Group_Mass` goes through the
                // confirm dialog.
                if (raceInfo.raceType == Race.EzonRaceKind.Ezon_Group_Race && raceInfo.ezonGroupRoleId == EzonGroup.EzonGroupRole.Ezon_Group_Mass) {
                    joinRaceInfo(raceInfo)
                } else {
                    EzonTeamActDetailActivity.show(requireActivity(), raceInfo.raceId)
                }
            } else {
                RaceResultActivity.show(requireActivity(), raceInfo)
            }
        }
    }

    private fun joinRaceInfo(raceInfo: Race.RaceInfo) {
        // Cancel does nothing. Confirm opens the group home page with the race's group and race
        // ids.
        val dialog = MessageDialog(requireActivity())
        dialog.setMessage(getString(R.string.text_join_race_tips))
        dialog.setOkText(getString(R.string.sure_join))
        dialog.setListener(object : ActionListener {
            override fun onCancel() {
            }

            override fun onEnter() {
                EzonTeamHomePageFragment.show(requireActivity(), raceInfo.ezonGroupId, raceInfo.raceId)
            }

        })
        dialog.show()
    }

    private fun observeLiveData() {
        subViewModel.switchExpand.observe(this, Observer {
            // `it == true` treats a null value as collapsed.
            animPostButton(it == true)
        })
        subViewModel.loaddingLiveData.observe(this, Observer {
            // A null loading state stops the refresh spinner.
            swipeLayout.isRefreshing = it?.isLoading ?: false
        })
        observeToast(subViewModel)
        subViewModel.raceList.observe(this, Observer {
            // A null list still clears the rows, leaving an empty list. The create button is shown
            // once any list arrives.
            raceInfoList.clear()
            it?.let { list -> raceInfoList.addAll(list) }
            iv_race_new.visibility = View.VISIBLE
            raceAdapter?.notifyDataSetChanged()
        })

        LiveDataEventBus.instance.getChannel("EzonRaceRefreshEventChannel", LiveDataEventData::class.java).observe(this, Observer {
            // Events on this channel refresh only when they carry this key; null events are
            // ignored.
            if (it != null && it.eventKey == "EVENT_BUS_KEY_REFRESH_RACE_LIST") {
                onRefresh()
            }
        })
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java).observe(this, Observer {
            if (it != null && it.eventKey == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                onRefresh()
            }
        })

        // Any value on this channel triggers a refresh, without checking a key.
        LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java).observe(this, Observer {
            onRefresh()
        })
        // Runs after every observer is registered, so the first result reaches them.
        onRefresh()
    }

    /**
     * iv_race_new的属性动画的estimator函数， animator,需要设置layoutParam的bottomMargin属性，所以需要通过反射调用此函数
     * estimator参数通过反射进行调用
     */
    @Keep
    fun setObjectAnimatorUpdateMargin(margin: Int) {
        // Only `FrameLayout` parameters are updated; any other parent type leaves the margin
        // unchanged.
        val layoutParams = iv_race_new.layoutParams
        val params = layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            params.bottomMargin = margin
            // Setting the parameters again makes the new margin take effect in layout.
            iv_race_new.layoutParams = params
        }
    }

    override fun onRefresh() {
        // Swipes and event bus messages also arrive here; each one asks the view model to load the
        // list again.
        subViewModel.loadRaceList()
    }

    companion object {
        fun newInstance(): RaceFragment {
            return RaceFragment()
        }
    }
}
