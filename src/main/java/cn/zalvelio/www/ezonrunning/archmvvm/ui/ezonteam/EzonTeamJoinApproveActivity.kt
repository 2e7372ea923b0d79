/*
 * Shows the pending requests to join one group and lets the viewer reject or pass each one, or
 * pass them all at once. initView injects the view model through the team component and sets its
 * groupId from the launch Intent. It then wires the list, pull-to-refresh and pass-all button, and
 * calls observerData. observerData subscribes to the view model's toast, loading and pending-list
 * LiveData, then starts the first load. Row buttons and pass-all only call into the view model;
 * the screen changes only when those observed streams emit.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.EzonTeamManageViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.R as EzonHttpR

import com.zalvelio.protocbuf.entity.EzonGroup
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper

import java.text.SimpleDateFormat

import javax.inject.Inject

class EzonTeamJoinApproveActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: EzonTeamManageViewModel
    /**
     * Backing list shared with MyAdapter and read by position. It is replaced wholesale on each
     * pending-list emission and never edited by row actions.
     */
    private val data = mutableListOf<EzonGroup.Pending>()

    companion object {
        private const val GroupId = "GroupId"
        @JvmStatic
        fun show(context: Context, groupId: Long) {
            val i = Intent(context, EzonTeamJoinApproveActivity::class.java)
            i.putExtra(GroupId, groupId)
            context.startActivity(i)
        }
    }

    override fun topBarId(): Int {
        return EzonHttpR.id.title_bar
    }

    override fun activityResId(): Int {
        return R.layout.activity_ezon_team_join_approve
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Needed because getLongExtra below would otherwise silently fall back to 0 as the group
        // id.
        if (!intent.hasExtra(GroupId)) {
            ToastHelper.makeText(this, getString(R.string.invalid_group_id), Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Injection must run before anything touches viewModel; reading the lateinit field earlier
        // throws.
        EzonTeamComponent.builder().let {
            it.setEzonTeamModule(TeamViewModelModule(this))
            it.build()
        }.inject(this)
        // groupId is set before observerData starts the first load, so that load uses this group.
        viewModel.groupId = intent.getLongExtra(GroupId, 0)
        findViewById<RecyclerView>(R.id.recycleview_join).apply {
            layoutManager = LinearLayoutManager(this@EzonTeamJoinApproveActivity)
            ConditionalDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                resources.getDimensionPixelSize(R.dimen.dp1)
            ).let {
                addItemDecoration(it)
            }
            adapter = MyAdapter()
        }
        // A pull only asks for a reload. The spinner is turned off by the loaddingLiveData
        // observer, not here.
        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.loadPendingList()
        }
        findViewById<TextView>(R.id.tv_team_pass_all).setOnClickListener {
            viewModel.approveAllPending()
        }
        observerData()
    }

    /**
     * format parses the compact 14-digit applyTime, and outFormat renders it as year.month.day
     * hour:minute. Both are shared by every row bind.
     */
    private val format = SimpleDateFormat("yyyyMMddHHmmss")
    private val outFormat = SimpleDateFormat("yyyy.MM.dd HH:mm")
    private fun observerData() {
        viewModel.toastLiveData.observe(this, Observer { message ->
            message?.let {
                ToastHelper.makeText(this, it, Toast.LENGTH_LONG).show()
            }
        })
        viewModel.loaddingLiveData.observe(this, Observer { loading ->
            loading?.let {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
            }
        })
        // Each emission replaces the rows and redraws them all. Pass-all is hidden while nothing
        // is pending.
        viewModel.getPendingList().observe(this, Observer {
            it?.let {
                data.clear()
                data.addAll(it)
                findViewById<RecyclerView>(R.id.recycleview_join).adapter?.notifyDataSetChanged()
                if (data.isEmpty()) {
                    findViewById<TextView>(R.id.tv_team_pass_all).visibility = View.GONE
                } else
                    findViewById<TextView>(R.id.tv_team_pass_all).visibility = View.VISIBLE
            }
        })
        // The first load is requested only after all three observers are attached.
        viewModel.loadPendingList()
    }


    /**
     * Item count and binding come straight from the activity's data list.
     */
    private inner class MyAdapter : RecyclerView.Adapter<ImgViewHolder>() {

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(viewHolder: ImgViewHolder, position: Int) {
            viewHolder.bindData(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImgViewHolder {
            val inflate =
                layoutInflater.inflate(R.layout.item_ezon_team_pending_join, parent, false)
            return ImgViewHolder(inflate)
        }
    }

    inner class ImgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iv_user: ImageView = itemView.findViewById<ImageView>(com.zalvelio.health.android.R.id.iv_user)
        private val iv_user_sex: ImageView = itemView.findViewById<ImageView>(R.id.iv_user_sex)
        private val tv_user_name: TextView = itemView.findViewById<TextView>(com.zalvelio.health.android.R.id.tv_user_name)
        private val tv_last_distance: TextView = itemView.findViewById<TextView>(R.id.tv_last_distance)
        private val tv_time: TextView = itemView.findViewById<TextView>(R.id.tv_time)
        private val tv_reject: TextView = itemView.findViewById<TextView>(R.id.tv_reject)
        private val tv_pass: TextView = itemView.findViewById<TextView>(R.id.tv_pass)
        fun bindData(pending: EzonGroup.Pending) {
            EzonHttpApi.loadAvatar(pending.userIcon, iv_user, true)
            tv_user_name.setText(pending.userName)
            // Metres are turned into kilometres as a Double, so 12500 shows as 12.5km and 5000 as
            // 5.0km.
            tv_last_distance.setText("${pending.totalMetresWeek / 1000.0}km")
            // If applyTime does not parse, runCatching falls back to showing the raw string
            // unchanged.
            tv_time.setText(runCatching { outFormat.format(format.parse(pending.applyTime)) }.getOrDefault(pending.applyTime))
            // Any gender other than female, including an unset value, gets the second icon.
            iv_user_sex.setImageResource(if (pending.userGender == User.UserGender.female) R.mipmap.xingb_mm else R.mipmap.xingb_gg)
            // Listeners are set again on every bind, so a recycled holder always acts on the
            // request it now shows.
            tv_reject.setOnClickListener {
                viewModel.reviewPending(false, pending)
            }
            tv_pass.setOnClickListener {
                viewModel.reviewPending(true, pending)
            }
        }
    }
}
