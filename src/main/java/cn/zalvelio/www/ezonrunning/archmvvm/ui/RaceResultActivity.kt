/*
 * Shows the result of a finished race. The race data arrives as a Serializable extra, which only
 * show puts in. initView reads it, fills the text views with timestamps reformatted from
 * fourteen-digit strings, plus the rank and participant count, loads the medal icon and starts two
 * animations that onPause and onResume pause and resume. Tapping the result detail looks up the
 * linked movement record locally on a background coroutine. If it is not found, the record is
 * pulled from the server, and the detail screen opens either way.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast

import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.ui.data.SportDetailBaseActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonteam.EzonTeamActDetailActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RaceRegActivity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.race.RankListActivity
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.MovementManager
import cn.zalvelio.www.http.R as HttpR
import com.cyrorio.lib.base.widget.ToastHelper

import com.zalvelio.protocbuf.entity.Race
import com.cyrorio.lib.base.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_race_result.*

import java.text.SimpleDateFormat
import java.util.Locale

class RaceResultActivity : BaseActivity() {
    /**
     * Parses the compact year-month-day-hour-minute-second form of the race timestamps; the two
     * formats below only render the parsed Date.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
    private val timeOutFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.US)
    private val outputFormat: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)
    /**
     * Assigned at the start of initView; any access before that throws.
     */
    private lateinit var raceInfo: Race.RaceInfo

    override fun activityResId(): Int = R.layout.activity_race_result

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or wrongly typed extra makes this cast throw.
        raceInfo = intent.getSerializableExtra(key) as Race.RaceInfo
        tv_race_name.text = raceInfo.title
        tv_race_time.text =
            "${format(raceInfo.raceStartTime, timeFormat, outputFormat)} ~ ${format(raceInfo.raceEndTime, timeFormat, outputFormat)}"
        // The same successTime is shown twice: as a date here and as hour:minute on the next line.
        tv_race_medal_date.text = format(raceInfo.successTime, timeFormat, outputFormat)
        tv_race_medal_time.text = format(raceInfo.successTime, timeFormat, timeOutFormat)
        tv_race_rank.text = getString(R.string.how_num_place, raceInfo.rankingIndex)
        tv_race_sum_person.text = getString(R.string.how_num_p, raceInfo.fakeNum)
        tv_result_detail.setOnClickListener {
            // Every path below must call hideLoadingForce, or the loading indicator stays up.
            showLoading()
            cn.zalvelio.www.ezonrunning.app.launchInGlobal {
                // Runs inside launchInGlobal, off the click handler; the UI work of the local
                // branch is wrapped in runOnMain.
                val item = DaoManager.getSportMovementEntityDao().findMovementById(raceInfo.metaId)
                if (item != null) {
                    runOnMain {
                        hideLoadingForce()
                        // Either deletion flag set to 1 counts as removed, so a dialog replaces
                        // the detail screen.
                        if (item.isDeleted == 1 || item.isLocalDeleted == 1) {
                            MessageDialog(this@RaceResultActivity).apply {
                                setMessage(getString(R.string.sport_data_has_del))
                                setGrayButton(true)
                                show()
                            }
                        } else {
                            SportDetailBaseActivity.show(this@RaceResultActivity, item)
                        }
                    }
                } else {
                    // Not stored locally: fetch the record from the server
                    MovementManager.getInstance()
                        .pullMovementList(raceInfo.metaId, object : MovementManager.EntityResultCallback {
                            override fun onResult(code: Int, message: String?, entity: SportMovementEntity?) {
                                hideLoadingForce()
                                // Code 0 is success, and entity is then dereferenced with !!.
                                if (code == 0) {
                                    SportDetailBaseActivity.show(this@RaceResultActivity, entity!!)
                                } else {
                                    ToastHelper.makeText(
                                        this@RaceResultActivity,
                                        if (TextUtils.isEmpty(message)) {
                                            getString(R.string.get_sport_data_fail)
                                        } else {
                                            message
                                        },
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        })
                }
            }
        }

        tv_race_detail.setOnClickListener {
            // A race without a url opens the team activity detail by raceId; otherwise the
            // registration screen gets the full race info.
            if (TextUtils.isEmpty(raceInfo.url)) {
                EzonTeamActDetailActivity.show(this, raceInfo.raceId)
            } else {
                RaceRegActivity.show(this, raceInfo)
            }
        }
        tv_race_ranklist.setOnClickListener { RankListActivity.show(this, raceInfo) }
        // Loaded only when a medal path exists; otherwise the ImageView keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(raceInfo.raceMedalPath)) {
            EzonHttpApi.loadMedalIconSafe(
                raceInfo.raceMedalPath,
                iv_race_medal,
                R.mipmap.icon_medal_default_small,
                false
            )
        }
        // Started once here; the lifecycle overrides below only pause and resume them.
        scatterView.startAnim()
        championView.startAnim()
    }

    override fun topBarId() = HttpR.id.title_bar

    override fun onPause() {
        super.onPause()
        scatterView.pauseAnim()
        championView.pauseAnim()
    }

    override fun onResume() {
        super.onResume()
        scatterView.resumeAnim()
        championView.resumeAnim()
    }

    /**
     * Empty input yields an empty string; a non-empty string that does not match inF makes parse
     * throw ParseException, which is not caught here.
     */
    private fun format(t: String, inF: SimpleDateFormat, outF: SimpleDateFormat): String {
        if (TextUtils.isEmpty(t)) {
            return ""
        }
        return outF.format(inF.parse(t))
    }

    companion object {
        /**
         * The same key is used to write the extra in show and to read it in initView.
         */
        private const val key = "RACEInfo"

        @JvmStatic
        fun show(context: Context, raceInfo: Race.RaceInfo) {
            val intent = Intent(context, RaceResultActivity::class.java).apply {
                putExtra(key, raceInfo)
            }
            context.startActivity(intent)
        }
    }
}
