/*
 * Shows one race activity loaded by RaceTeamViewModel. initView injects the view model, reads the
 * race id and the fromTeam flag, and subscribes to the race info. Only then does it ask the view
 * model to load the detail. Each emission runs showRace, which rewrites every view and the
 * registration and team handlers from that RaceInfo. The members link uses the intent's race id,
 * while the registration and team links use the loaded info.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.ezonteam.RaceTeamViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonTeamComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.TeamViewModelModule
import cn.zalvelio.www.ezonrunning.utils.DisplayOptions
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.zalvelio.protocbuf.entity.Race
import com.nostra13.universalimageloader.core.ImageLoader
import javax.inject.Inject

/**
 * A team activity (race) by id: its cover, title, times, place, distance and text; registration while not registered,
 * and its members. Opened from outside its team (fromTeam false: a scanned code or a link), it also
 * leads to the team's home page.
 */
@InitLayoutRes(layoutId = R.layout.activity_ezon_team_act_detail, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class EzonTeamActDetailActivity : BaseActivity() {

    companion object {
        private const val KEY_RACE_ID = "KEY_RACE_ID"
        private const val KEY_FROM_TEAM = "KEY_FROM_TEAM"

        /**
         * fromTeam defaults to true, which hides the team link. JvmOverloads also gives Java
         * callers a two-argument form.
         */
        @JvmStatic
        @JvmOverloads
        fun show(context: Context, raceId: Long, fromTeam: Boolean = true) {
            val intent = Intent(context, EzonTeamActDetailActivity::class.java)
            intent.putExtra(KEY_RACE_ID, raceId)
            intent.putExtra(KEY_FROM_TEAM, fromTeam)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var viewModel: RaceTeamViewModel

    override fun initView(savedInstanceState: Bundle?) {
        EzonTeamComponent.builder().setEzonTeamModule(TeamViewModelModule(this)).build().inject(this)
        // A missing id reads as 0 and is still passed to the view model.
        val raceId = intent.getLongExtra(KEY_RACE_ID, 0L)
        // The default true matches show's default, so an intent without the flag hides the team
        // link.
        val fromTeam = intent.getBooleanExtra(KEY_FROM_TEAM, true)
        observeToastAndLoading(viewModel)
        // showRace runs again on every emission while the activity is active, so a reloaded race
        // refreshes all fields.
        viewModel.getRaceInfoLiveData().observe(this, Observer { showRace(it, fromTeam) })
        findViewById<View>(R.id.tv_act_members).setOnClickListener { EzonTeamActMemberActivity.show(this, raceId) }
        viewModel.setRaceIdAndLoadDetail(raceId)
    }

    private fun showRace(info: Race.RaceInfo, fromTeam: Boolean) {
        titleTopBar?.setTitle(info.title)
        findViewById<TextView>(R.id.tv_act_title).text = info.title
        findViewById<TextView>(R.id.tv_act_time).text = "${time(info.raceStartTime)} ~ ${time(info.raceEndTime)}"
        findViewById<TextView>(R.id.tv_act_poi).text = info.poi
        // Metres are shown as kilometres: 21097 passes 21.097f to the format. Zero or less shows
        // nothing.
        findViewById<TextView>(R.id.tv_act_distance).text = if (info.targetMetres > 0) getString(R.string.start_full_km, info.targetMetres / 1000f) else ""
        findViewById<TextView>(R.id.tv_act_des).text = info.raceDescribeText
        ImageLoader.getInstance().displayImage(info.picPath, findViewById<ImageView>(R.id.iv_act_bg), DisplayOptions.backgroundOptions())
        val reg = findViewById<TextView>(R.id.tv_act_reg)
        // Hidden once the user is registered; the click handler is set either way.
        reg.visibility = if (info.isReged) View.GONE else View.VISIBLE
        reg.setOnClickListener { RaceRegActivity.show(this, info) }
        val team = findViewById<View>(R.id.tv_act_team)
        // Hidden when opened from within the team or when the race has group id 0. For example, a
        // link to a race with ezonGroupId 0 still shows no team link.
        team.visibility = if (fromTeam || info.ezonGroupId == 0L) View.GONE else View.VISIBLE
        team.setOnClickListener { EzonTeamHomePageFragment.show(this, info.ezonGroupId, info.raceId) }
    }

    /**
     * Turns the compact yyyyMMddHHmmss timestamp into the "yyyy.MM.dd HH:mm" display form; used
     * for both ends of the time range.
     */
    private fun time(value: String) = DateUtils.formatTime("yyyyMMddHHmmss", "yyyy.MM.dd HH:mm", value)
}
