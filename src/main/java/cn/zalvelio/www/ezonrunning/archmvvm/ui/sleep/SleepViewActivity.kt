/*
 * Shows a swipeable list of sleep evaluations, one SingleSleepFragment page per entry, with the
 * selected entry's date as the title. After injection, the activity observes the view model's
 * evaluation list, records its size for the adapter's page count, switches between the no-data
 * text and the pager, and then asks the view model to load. On the first load with more than one
 * entry, it opens page 1 and later scrolls back to page 0, saving a preference so this swipe hint
 * happens only once.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.SleepComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class SleepViewActivity : BaseActivity() {
    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * Read once when the activity is constructed; checkHasGuide flips it and persists it under the
     * same key.
     */
    private var hasGuide = SPUtils.readSP("sleepGuide", false)

    /**
     * Backs getItemCount, so it must be updated before notifyDataSetChanged is called.
     */
    private var dataSize = 0

    override fun activityResId(): Int {
        return R.layout.activity_sleep_view
    }

    override fun finish() {
        (findViewById<ViewPager2>(R.id.viewPager2)?.adapter as? SleepPageAdapter)?.clear()
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before viewModel is touched below; the lateinit property would throw otherwise.
        SleepComponentImpl.builder().setComponent(FragmentViewModelModule(this)).build().inject(this)

        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager2)
        viewPager2.offscreenPageLimit = 4
        viewPager2.adapter = SleepPageAdapter(this)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateTitle(position)
            }
        })

        viewModel.getEvalListLiveData().observe(this, { list ->
            dataSize = list.size
            if (dataSize == 0) {
                findViewById<TextView>(R.id.tvNoData).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager2).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvNoData).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager2).visibility = View.VISIBLE
                // For example, with 3 entries and no saved hint, page 1 is selected and titled,
                // and checkHasGuide then returns the pager to page 0.
                if (dataSize > 1 && !hasGuide) {
                    findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(1)
                    updateTitle(1)
                } else {
                    updateTitle(0)
                }
                viewPager2.adapter?.notifyDataSetChanged()
                checkHasGuide()
            }
        })
        viewModel.loadSleepEvals()
    }

    override fun onRightClick() {
        show(SleepSummaryActivity::class.java)
    }

    // Shows the second page once, then scrolls back to the first as a swipe hint
    private fun checkHasGuide() {
        // Both flags are set before the delayed scroll, so a later list emission does not start
        // the hint again.
        if (dataSize > 1 && !hasGuide) {
            hasGuide = true
            SPUtils.saveSP("sleepGuide", true)
            lifecycleScope.launch {
                // Launched in lifecycleScope, so it is cancelled if the activity is destroyed
                // within the 500 ms.
                delay(500)
                runOnMain {
                    findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(0)
                }
            }
        }
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    private inner class SleepPageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val sparse = SparseArrayCompat<SingleSleepFragment>()

        fun clear() {
            sparse.clear()
        }

        override fun createFragment(position: Int): Fragment {
            // Reuses a fragment cached for this index; otherwise it creates one with the page
            // index as the "position" argument and caches it.
            return sparse.get(position)?.also {
                EZLog.d("SleepViewActivity existFragment :$position")
            } ?: run {
                EZLog.d("SleepViewActivity createFragment :$position")
                SingleSleepFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", position)
                    }
                    sparse.put(position, this)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataSize
        }
    }

    private fun updateTitle(position: Int) {
        // When no entry is returned, the current title is left unchanged.
        val data = viewModel.getEvalAt(position)
        if (data != null) {
            // Reformats startTime from the yyyyMMddHHmmss pattern to the yyyy-MM-dd pattern.
            titleTopBar.setTitle(DateUtils.formatTime("yyyyMMddHHmmss", "yyyy-MM-dd", data.startTime))
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context) {
            // Starts the screen without extras; the data comes from the view model's own load.
            context.startActivity(Intent(context, SleepViewActivity::class.java))
        }
    }
}
