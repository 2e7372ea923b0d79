/*
 * Builds the mission screen in code from a serialized mission passed in the start intent. The
 * companion's two show methods each store a different extra. initView reads whichever is present,
 * sets the weekday title and adds one TextView per mission step under the node container.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.NumberUtils

/**
 * One day's training mission: its steps (running steps by distance and pace, others by minutes and
 * heart rate), or the rest-day text. Opened with the plan's mission, or with the user's mission
 * record, which also shows its date.
 */
@InitLayoutRes(layoutId = R.layout.activity_training_mission_detail, titleBarId = R.id.title_bar)
class TrainingMissionDetailActivity : BaseActivity() {
    companion object {
        private const val KEY_MISSION = "KEY_TRAINING_MISSION"
        private const val KEY_USER_MISSION = "KEY_USER_TRAINING_MISSION"

        fun show(context: Context, trainingMission: Trainingplan.TrainingMission) {
            context.startActivity(Intent(context, TrainingMissionDetailActivity::class.java).putExtra(KEY_MISSION, trainingMission))
        }

        fun show(context: Context, userTrainingMission: Trainingplan.UserTrainingMission) {
            context.startActivity(Intent(context, TrainingMissionDetailActivity::class.java).putExtra(KEY_USER_MISSION, userTrainingMission))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mission: Trainingplan.TrainingMission
        // The user-mission extra is checked first, so it wins if both are present. Without either
        // extra, the cast of the null result throws, so start this screen only through show.
        if (intent.hasExtra(KEY_USER_MISSION)) {
            val userMission = intent.getSerializableExtra(KEY_USER_MISSION) as Trainingplan.UserTrainingMission
            mission = userMission.trainingMission
            findViewById<TextView>(R.id.tv_mission_date).text = userMission.missionDate
        } else {
            mission = intent.getSerializableExtra(KEY_MISSION) as Trainingplan.TrainingMission
        }
        titleTopBar.setTitle(FormatUtils.getWeekdayName(mission.weekIndex))
        val parent = findViewById<LinearLayout>(R.id.parent_mission_nodes)
        // A rest day shows only the rest text and returns, so its step list is never read.
        if (mission.dayoff) {
            parent.addView(TextView(this).apply { text = getString(R.string.run_off) })
            return
        }
        for (node in mission.missionNodeListList) {
            val detail = if (node.isRace) {
                // The repeat count comes from the mission, not the step, so every race step on a
                // day shows the same mainRepeat value.
                getString(R.string.pace_km, NumberUtils.formatKMKeepOneNumber(node.distance), FormatUtils.formatPaceDefault(node.pace.toFloat()), mission.mainRepeat)
            } else {
                "${node.minute}min  ${node.initHr}bpm"
            }
            parent.addView(TextView(this).apply { text = "${node.name}  $detail" })
        }
    }
}
