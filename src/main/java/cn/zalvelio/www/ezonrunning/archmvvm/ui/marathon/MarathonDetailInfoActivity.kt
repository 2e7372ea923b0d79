/*
 * Shows one marathon of the race calendar. The calendar id from the intent goes to
 * RaceCalendarViewModel, whose calendarModel emissions fill the title, city, registration link and
 * one tappable row per item. Each row opens FullMarathonActivity with this calendar's id and an id
 * built from the row's position. The view model is set by hand from a new AppComponent before
 * anything else reads it.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

/**
 * One marathon of the race calendar by its calendar id (the "RaceDetail" route): title and city,
 * its registration page while registration is open, and its items (distances).
 */
@InitLayoutRes(layoutId = R.layout.activity_marathon_detail_info, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class MarathonDetailInfoActivity : BaseActivity() {

    companion object {
        private const val KEY_CALENDAR_ID = "KEY_CALENDAR_ID"

        @JvmStatic
        fun show(context: Context, raceCalenderId: Long) {
            val intent = Intent(context, MarathonDetailInfoActivity::class.java)
            intent.putExtra(KEY_CALENDAR_ID, raceCalenderId)
            context.startActivity(intent)
        }
    }

    lateinit var marathonRaceViewModel: RaceCalendarViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // Assigned explicitly rather than through @Inject; the observers below read the field, so
        // this must come first.
        MarathonDetailInfoActivity_MembersInjector.injectMarathonRaceViewModel(this,
                AppComponent.builder().subViewModelModule(SubViewModelModule(this)).build().marathonRaceViewModel())
        observeToastAndLoading(marathonRaceViewModel)
        marathonRaceViewModel.calendarModel.observe(this, Observer { model ->
            titleTopBar?.setTitle(model.title)
            findViewById<TextView>(R.id.tv_marathon_title).text = model.title
            findViewById<TextView>(R.id.tv_marathon_city).text = model.city
            val reg = findViewById<View>(R.id.tv_marathon_reg)
            reg.visibility = if (model.isAllowReg) View.VISIBLE else View.GONE
            // The listener is set even when the view is hidden; a GONE view gets no taps, so the
            // page opens only while registration is allowed.
            reg.setOnClickListener { WebActivity.show(this, model.regUrl) }
            // its items (distances), each opening its finishers' page; item ids are 1, 2, ... in order
            val items = findViewById<LinearLayout>(R.id.ll_marathon_items)
            // Cleared on every emission so that a repeated model doesn't add duplicate rows.
            items.removeAllViews()
            model.mpListList.forEachIndexed { index, item ->
                items.addView(TextView(this).apply {
                    text = item.title
                    // index + 1L: the first distance (index 0) opens race id 1, and the third
                    // opens race id 3, always under model.raceCalenderId.
                    setOnClickListener { FullMarathonActivity.show(context, model.raceCalenderId, index + 1L) }
                })
            }
        })
        // Sent after the observers are attached; a missing extra gives 0.
        marathonRaceViewModel.setCalendarId(intent.getLongExtra(KEY_CALENDAR_ID, 0L))
    }
}
