package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule

import com.cyrorio.lib.base.ui.base.BaseActivity
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalvelio.protocbuf.entity.Race

import javax.inject.Inject

/**
 * One team activity (race): its title, time, place and picture, the way to its member list, and
 * registration while it is open. Started with the race id; from a scanned code it registers at once.
 */
class EzonTeamActDetailActivity : BaseActivity() {

    @Inject
    lateinit var viewModel: RaceTeamViewModel

    private var raceId = 0L
    private var fromScan = false

    override fun activityResId() = R.layout.activity_ezon_team_act_detail

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        raceId = intent.getLongExtra(KEY_RACE_ID, 0L)
        fromScan = intent.getBooleanExtra(KEY_FROM_SCAN, false)
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)

        viewModel.toastLiveData.observe(this, Observer { it?.let { showToast(it) } })
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let { if (it.isLoading) showLoading() else hideLoading() }
        })
        viewModel.getRaceInfoLiveData().observe(this, Observer { it?.let { showRace(it) } })
        viewModel.getRegRaceLiveData().observe(this, Observer { viewModel.loadRaceDetail() })

        findViewById<View>(R.id.tv_members).setOnClickListener {
            startActivity(Intent(this, EzonTeamActMemberActivity::class.java).putExtra("KEY_RACE_ID", raceId))
        }
        findViewById<TextView>(R.id.tv_reg).setOnClickListener { viewModel.registerRace(raceId.toInt()) }
        viewModel.setRaceIdAndLoadDetail(raceId)
    }

    private fun showRace(raceInfo: Race.RaceInfo) {
        titleTopBar.setTitle(raceInfo.title)
        findViewById<TextView>(R.id.tv_title).text = raceInfo.title
        findViewById<TextView>(R.id.tv_time).text = "${raceInfo.raceStartTime} - ${raceInfo.raceEndTime}"
        findViewById<TextView>(R.id.tv_poi).text = raceInfo.poi
        ImageLoader.getInstance().displayImage(raceInfo.picPath, findViewById<ImageView>(R.id.iv_pic))
        val canReg = !raceInfo.isReged && raceInfo.regStatus == Race.RegLable.can_reg
        findViewById<TextView>(R.id.tv_reg).apply {
            visibility = if (raceInfo.isReged || canReg) View.VISIBLE else View.GONE
            isEnabled = canReg
            text = getString(if (raceInfo.isReged) R.string.has_reg else R.string.apply_join)
        }
        if (fromScan && canReg) {
            fromScan = false
            viewModel.registerRace(raceId.toInt())
        }
    }

    companion object {
        private const val KEY_RACE_ID = "KEY_RACE_ID"
        private const val KEY_FROM_SCAN = "KEY_FROM_SCAN"

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, raceId: Long, fromScan: Boolean = false) {
            context.startActivity(Intent(context, EzonTeamActDetailActivity::class.java)
                .putExtra(KEY_RACE_ID, raceId).putExtra(KEY_FROM_SCAN, fromScan))
        }
    }
}
