/*
 * Shows the team tab. It injects its view model, then observes that model's loading, toast and "my
 * group" streams. It reloads the user's group at start, on a retry tap, on a team-refresh event
 * and on a user-change event. Each group response picks the child fragment shown in R.id.content:
 * the group's home page if the user has a group, or a search fragment with a create-team button if
 * not. Child fragments are found by tag and switched with show/hide, so each one is built once and
 * then reused.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamEditActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamHomePageFragment
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamSearchFragment
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import com.zalvelio.protocbuf.entity.EzonGroup
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import kotlinx.android.synthetic.main.fragment_main_ezon_team.*
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_main_ezon_team)
class MainTeamFragment : BaseFragment() {
    /*=================================以下是声明变量================================*/

    @Inject
    lateinit var ezonTeamHomeViewModel: EzonTeamViewModel

    /*=================================以下是生命周期相关================================*/

    override fun createViewInit(savedInstanceState: Bundle?) {
        view_top_fit.visibility = View.VISIBLE
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before the view model is touched below, because reading the lateinit
        // field earlier would throw.
        EzonTeamComponent.builder()
            .setEzonTeamModule(TeamViewModelModule(this))
            .build()
            .inject(this)
        iv_team_rank.setOnClickListener {
            FragmentLoaderActivity.show(activity, "FRAGMENT_EZON_TEAM_ALL")
        }
        // Only true starts the loading animation. False is ignored here, because ending the load
        // is handled by the loaded stream.
        ezonTeamHomeViewModel.mineLoadingLiveDataPublic.observe(this, Observer {
            if (it){
                loadingView.loadding()
            }
        })
        ezonTeamHomeViewModel.toastLiveData.observe(this, Observer {
            showToast(it)
        })
        ezonTeamHomeViewModel.mineLoadedLiveDataPublic.observe(this, Observer {
            loadingView.loadEndAutoHide(it, true)
            // False means the load failed, so a retry tap sends the same request again.
            if (!it) {
                loadingView.setOnRetryClickListener {
                    loadContent()
                }
            }
        })
        ezonTeamHomeViewModel.ezonGroupMineLiveData.observe(this, Observer { resp ->
            showMainContent(resp)
        })
        LiveDataEventBus.instance.getChannel("EzonTeamRefreshEventChannel", LiveDataEventData::class.java)
                .observe(this, Observer { bus ->
                    bus?.let {
                        // The channel can carry other keys, and only this key triggers a reload.
                        if (it.eventKey == "EVENT_BUS_KEY_REFRESH_EZON_TEAM_GROUP_ID") {
                            loadContent()
                        }
                    }
                })

        // The string payload is ignored, so any user change reloads the group.
        LiveDataEventBus.instance.getChannel("UserChangedEventChannel", String::class.java)
            .observe(this, Observer { bus ->
                loadContent()
            })
        // The first load comes after every observer is registered, so its results reach them.
        loadContent()
    }

    private fun loadContent() {
        ezonTeamHomeViewModel.loadEzonGroupMine()
    }

    /**
     * 显示tag对应的fragment（不存在时创建），并隐藏rightTag对应的fragment
     */
    private fun showFragment(tag: String, rightTag: String, create: (tag: String) -> Fragment) {
        var fragment: Fragment?
        val childFragmentManager = childFragmentManager
        fragment = childFragmentManager.findFragmentByTag(tag)
        val rightFragment = childFragmentManager.findFragmentByTag(rightTag)
        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // A missing fragment is built by the lambda and added under its tag, so later calls find
        // it. For example, if a response switches from no group to a group, "MyTeam" is created
        // and shown and "Recommend" is hidden but kept.
        if (fragment == null) {
            fragment = create.invoke(tag)
            fragmentTransaction.add(R.id.content, fragment, tag)
            fragmentTransaction.show(fragment!!)
        } else {
            fragmentTransaction.show(fragment)
        }
        // The other tag may not exist yet, as on the very first response.
        if (rightFragment != null) {
            fragmentTransaction.hide(rightFragment)
        }
        fragmentTransaction.commit()
    }

    private fun showMainContent(resp: EzonGroup.EzonGroupMineResponse) {
        if (resp.hasEzonGroupMine()) {
            //有团队的，以填充ezonTeamId
            iv_team_ope.visibility = View.INVISIBLE
            // "MyTeam" and "Recommend" are each other's partner, so showing one hides the other.
            showFragment("MyTeam", "Recommend")
            {
                // The group id is read only when this fragment is first created. Later responses
                // find the tagged fragment and skip this lambda.
                EzonTeamHomePageFragment.newInstance(resp.ezonGroupMine.ezonGroupId)
            }
        } else {
            //无团队的，显示创建团队按钮和团队搜索
            iv_team_ope.visibility = View.VISIBLE
            iv_team_ope.text = getString(R.string.team_create_new)
            // The click listener is set again on each response without a group, and each new one
            // replaces the last.
            iv_team_ope.setOnClickListener {
                EzonTeamEditActivity.show(it.context)
            }

            showFragment("Recommend", "MyTeam")
            {
                EzonTeamSearchFragment()
            }
        }
    }
}
