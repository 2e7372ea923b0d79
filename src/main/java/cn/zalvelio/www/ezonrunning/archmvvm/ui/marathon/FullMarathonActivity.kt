/*
 * Shows one race's result summary. show() puts a calendar id and a race id into the intent.
 * initView builds RaceCalendarViewModel from a new AppComponent, observes calendarItemsModel, and
 * only then asks the view model to load the items for those two ids. Each emitted model refills
 * the title bar and four text views.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.marathon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceCalendarViewModel
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

/**
 * The whole result of one race of the calendar: its title, how many finished, the distance run
 * and the ranks, as the calendar items of (calendar id, race id) give them.
 */
@InitLayoutRes(layoutId = R.layout.activity_full_marathon, titleBarId = cn.zalvelio.www.http.R.id.title_bar, translucentStatusBar = true)
class FullMarathonActivity : BaseActivity() {

    companion object {
        private const val KEY_CALENDAR_ID = "KEY_CALENDAR_ID"
        private const val KEY_RACE_ID = "KEY_RACE_ID"

        @JvmStatic
        fun show(context: Context, raceCalenderId: Long, raceId: Long) {
            val intent = Intent(context, FullMarathonActivity::class.java)
            intent.putExtra(KEY_CALENDAR_ID, raceCalenderId)
            intent.putExtra(KEY_RACE_ID, raceId)
            context.startActivity(intent)
        }
    }

    lateinit var viewModel: RaceCalendarViewModel

    override fun initView(savedInstanceState: Bundle?) {
        // The injector's static setter assigns the view model from a fresh component; it has to
        // precede the observer and load calls below.
        FullMarathonActivity_MembersInjector.injectViewModel(this,
                AppComponent.builder().subViewModelModule(SubViewModelModule(this)).build().marathonRaceViewModel())
        observeToastAndLoading(viewModel)
        viewModel.calendarItemsModel.observe(this, Observer { model ->
            titleTopBar?.setTitle(model.title)
            findViewById<TextView>(R.id.tv_full_title).text = model.title
            findViewById<TextView>(R.id.tv_full_complete).text = getString(R.string.start_full_complete, model.completeNum)
            // Metres are turned into kilometres for the format string, e.g. a totalMetre of 42195
            // becomes 42.195.
            findViewById<TextView>(R.id.tv_full_metres).text = getString(R.string.start_full_km, model.totalMetre / 1000f)
            // Ranks are joined with ", "; an empty rank list leaves the text empty.
            findViewById<TextView>(R.id.tv_full_ranks).text = model.rankListList.joinToString(", ")
        })
        // Called after observing, so the result lands in an attached observer. Missing extras
        // arrive as 0 and are passed on unchanged.
        viewModel.loadCalendarItems(intent.getLongExtra(KEY_CALENDAR_ID, 0L), intent.getLongExtra(KEY_RACE_ID, 0L))
    }
}
