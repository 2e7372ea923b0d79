/*
 * Shows the members of one race in a four-column grid of avatars and nicknames, with a search box
 * and pull-to-refresh. The race id comes from the launching intent, is handed to the injected
 * RaceTeamViewModel, and the view model publishes loading state, toasts and the member list back
 * through LiveData. The activity and its adapter share one mutable list: the list observer refills
 * it in place and then notifies the adapter. Each keystroke in the search box is passed to the
 * view model as the keyword, and the current keyword decides whether an empty result still leaves
 * the search bar visible.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.User.UserCommonInfo
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper

import javax.inject.Inject

/**
 * Lists race members. The race id must be supplied as a long extra, which show() does.
 */
class EzonTeamActMemberActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: RaceTeamViewModel

    /**
     * The adapter holds this same instance, so it must be refilled in place and never reassigned.
     */
    private val dataList = mutableListOf<UserCommonInfo>()

    override fun activityResId() = R.layout.activity_ezon_team_act_member

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        titleTopBar.clipToPadding = false
        titleTopBar.fitsSystemWindows = false

        // Without a race id the screen closes before injection, so viewModel is never initialised
        // and none of the setup below runs.
        if (!intent.hasExtra("KEY_RACE_ID")) {
            ToastHelper.makeText(this, getString(R.string.invalid_game), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Must come before any use of viewModel, because reading an unset lateinit property
        // throws.
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)

        viewModel.toastLiveData.observe(this, Observer {
            it?.let {
                showToast(it)
            }
        })

        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let {
                // Ties the pull-to-refresh spinner to the view model's loading state, so a refresh
                // started by a pull stops spinning when loading ends.
                findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it.isLoading
                if (it.isLoading) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })

        // The -1 default is never reached, because a missing extra has already finished the
        // activity.
        viewModel.setRaceIdAndLoadMembers(intent.getLongExtra("KEY_RACE_ID", -1))

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(this@EzonTeamActMemberActivity, 4)
            // Receives dataList itself rather than a copy, which is why the observer below can
            // update the grid just by mutating that list.
            adapter = FactoryListAdapter(dataList, object : ViewHolderFactory<UserCommonInfo>() {
                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<UserCommonInfo> =
                    MemberInfoViewHolder(itemView)
                override fun layoutId(viewType: Int) = R.layout.item_race_member
            })
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.loadMembers()
        }

        viewModel.getMemberListLiveData().observe(this, Observer {
            it?.let {
                // Replaces the contents instead of the reference, so the adapter sees the new
                // members after notifyDataSetChanged.
                dataList.clear()
                dataList.addAll(it)
                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()

                // A keyword with no matches still shows this empty text, and the search bar stays
                // visible so the keyword can be edited.
                findViewById<TextView>(R.id.tv_nodata).visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE

                // Hide the search bar only when there are no members and no keyword was entered
                if (dataList.isEmpty() && TextUtils.isEmpty(viewModel.getKeyword())) {
                    findViewById<LinearLayout>(R.id.parent_search).visibility = View.INVISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.parent_search).visibility = View.VISIBLE
                }
            }
        })

        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Sends the whole current text on every change. getKeyword() in the list observer
                // reads this value back.
                viewModel.setKeyword(s.toString())
            }
        })
    }

    /**
     * Binds one grid cell: the member's nickname and their small avatar, loaded from smallPath.
     */
    private inner class MemberInfoViewHolder(itemView: View) : FactoryListViewHolder<UserCommonInfo>(itemView) {
        private val iv_img = itemView.findViewById<View>(R.id.iv_img) as ImageView
        private val tv_name = itemView.findViewById<View>(R.id.tv_name) as TextView

        override fun bindView(data: UserCommonInfo, position: Int) {
            tv_name.text = data.nickName
            EzonHttpApi.loadUserIconImage(data.smallPath, iv_img, true)
        }

    }


    companion object {
        /**
         * Starts the member screen for the given race id under the key that initView checks.
         */
        fun show(context: Context, raceId: Long) {
            Intent(context, EzonTeamActMemberActivity::class.java).apply {
                putExtra("KEY_RACE_ID", raceId)
            }.run {
                context.startActivity(this)
            }
        }
    }
}
