/*
 * Shows the members of one training camp in a pull-to-refresh list. The static show method starts
 * the activity with the camp id. initView reads the id back, injects the view model, wires the
 * refresh gesture and the RecyclerView to the shared data list, then observes the view model and
 * asks it to load members for that camp. Each member list the view model emits replaces data and
 * refreshes the whole adapter, while the loading state drives the refresh spinner.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.trainingcamp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.TrainingCampHomeViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.http.EzonHttpApi

import com.zalvelio.protocbuf.entity.TrainingCamp.TrainingCampMemberModel
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.ui.base.preload.Preload

import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.activity_ezon_team_training_camp_member, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
@Preload(preloadCmdId = [8])
class TrainingCampMemberActivity : BaseActivity() {

    /**
     * Filled by the Dagger inject call in initView, so nothing may read it before that call runs.
     */
    @Inject
    lateinit var viewModel: TrainingCampHomeViewModel

    companion object {
        private const val keyTrainingCampId = "keyTrainingCampId"

        /**
         * The id goes in as a Long under the key initView reads, and again as a one-element string
         * array under EXTRA_PRE_LOADER.
         */
        fun show(context: Context, trainingCampId: Long) {
            val intent = Intent(context, TrainingCampMemberActivity::class.java)
            intent.putExtra("keyTrainingCampId", trainingCampId)
            intent.putExtra("EXTRA_PRE_LOADER", arrayOf(trainingCampId.toString()))
            context.startActivity(intent)
        }
    }

    /**
     * The adapter shares this list by reference, so it is changed in place rather than replaced; a
     * new list would not reach the adapter.
     */
    private val data = mutableListOf<TrainingCampMemberModel>()

    /**
     * Needs the injected viewModel, which is why initView calls this only after injection.
     */
    private fun observeLiveData() {
        observeToast(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer {
            findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it.isLoading
        })
        // Clear-then-add replaces every row, so an empty emission empties the screen; the adapter
        // is not told about single changes, hence the full notify.
        viewModel.getCampMembers().observe(this, Observer {
            data.clear()
            data.addAll(it)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, treated as no camp: a toast is shown and setup stops before
        // injection, so the list is never built.
        val trainingCampId = intent.getLongExtra("keyTrainingCampId", 0L)
        if (trainingCampId == 0L) {
            showToast(getString(R.string.team_sport_id))
            return
        }

        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)

        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener {
            viewModel.loadCampMembers()
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@TrainingCampMemberActivity)
            adapter = FactoryListAdapter(data, object : ViewHolderFactory<TrainingCampMemberModel>() {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_training_camp_member
                }

                override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<TrainingCampMemberModel> {
                    return TrainingCampMemberViewHolder(itemView)
                }
            })
        }

        // Observers are registered before the load request so the first loading state and member
        // list reach the UI.
        observeLiveData()

        viewModel.setCampIdAndLoadMembers(trainingCampId)
    }


    private inner class TrainingCampMemberViewHolder(itemView: View) : FactoryListViewHolder<TrainingCampMemberModel>(itemView) {
        private val ivUser = itemView.findViewById<View>(com.zalvelio.health.android.R.id.iv_user) as ImageView
        private val ivUserGender = itemView.findViewById<View>(R.id.iv_user_sex) as ImageView
        private val tvUserName = itemView.findViewById<View>(com.zalvelio.health.android.R.id.tv_user_name) as TextView
        private val tvLastTime = itemView.findViewById<View>(R.id.tv_last_time) as TextView

        override fun bindView(data: TrainingCampMemberModel, position: Int) {
            EzonHttpApi.loadUserIconImage(data.userIcon, ivUser, true)
            tvUserName.text = data.userName
            // A null or empty last run time shows as three dashes.
            tvLastTime.text = if (TextUtils.isEmpty(data.lastRunTime)) "---" else data.lastRunTime
            // Every gender other than female, including an unset one, gets the second icon.
            ivUserGender.setImageResource(if (data.userGender == User.UserGender.female) R.mipmap.xingb_mm else R.mipmap.xingb_gg)
        }

    }

}
