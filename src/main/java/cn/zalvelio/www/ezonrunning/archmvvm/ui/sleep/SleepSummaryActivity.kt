/*
 * Hosts a ViewPager2 of SingleSleepSummaryFragment pages that show sleep summaries by week, month
 * or year. The injected SleepViewModel drives everything: its day-count LiveData sets the page
 * count, the radio group writes the selected type into it, and refreshSummary starts the first
 * load. The inner adapter builds item IDs from the selected type and the position. Because of
 * that, a type switch gives every page a new ID and fresh fragments, which are cached per ID in a
 * sparse array.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.sleep

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sleep.SleepViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.SleepComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import javax.inject.Inject

class SleepSummaryActivity : BaseActivity() {

    /**
     * These are the values passed to setSelectedType and multiplied by 500 in the adapter's item
     * IDs.
     */
    companion object {
        const val Week = 0
        const val Month = 1
        const val Year = 2
    }

    @Inject
    lateinit var viewModel: SleepViewModel

    /**
     * This is the page count returned by getItemCount. It stays 0, leaving the pager empty, until
     * getDayNumLiveData first emits.
     */
    private var dateSize : Int = 0

    override fun activityResId(): Int {
        return R.layout.activity_sleep_summary
    }

    override fun finish() {
        (findViewById<ViewPager2>(R.id.viewPager2)?.adapter as? SleepPageAdapter)?.clear()
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //返回键
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // 注入
        SleepComponentImpl.builder()
            .setComponent(FragmentViewModelModule(this))
            .build()
            .inject(this)

        findViewById<ViewPager2>(R.id.viewPager2).apply {
            // Keeps up to four pages on each side of the current one alive.
            offscreenPageLimit = 4
            adapter = SleepPageAdapter(this@SleepSummaryActivity)
        }

        // The adapter is only told to refresh here. A type change therefore shows new pages once
        // this LiveData emits a count.
        viewModel.getDayNumLiveData().observe(this) {
            this.dateSize = it
            findViewById<ViewPager2>(R.id.viewPager2).adapter?.notifyDataSetChanged()
        }

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            var selectedType = 0
            val whiteColor = ContextCompat.getColor(this, R.color.white)
            when (checkedId) {
                R.id.rbMonth -> {
                    selectedType = Month
                    findViewById<RadioButton>(R.id.rbMonth).setTextColor(whiteColor)
                    findViewById<RadioButton>(R.id.rbYear).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                    findViewById<RadioButton>(R.id.rbWeek).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                }
                R.id.rbYear -> {
                    selectedType = Year
                    findViewById<RadioButton>(R.id.rbYear).setTextColor(whiteColor)
                    findViewById<RadioButton>(R.id.rbMonth).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                    findViewById<RadioButton>(R.id.rbWeek).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                }
                else -> {
                    selectedType = Week
                    findViewById<RadioButton>(R.id.rbWeek).setTextColor(whiteColor)
                    findViewById<RadioButton>(R.id.rbMonth).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                    findViewById<RadioButton>(R.id.rbYear).setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
                }
            }
            viewModel.setSelectedType(selectedType)
        }
        // Starts the initial summary load once the observers and listeners are in place.
        viewModel.refreshSummary()
    }


    private inner class SleepPageAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        private val sparse = SparseArrayCompat<SingleSleepSummaryFragment>()

        /**
         * Maps a page to a type-specific ID, e.g. Month page 3 gives 503 and Year page 3 gives
         * 1003. IDs stay distinct only while each type has fewer than 500 pages.
         */
        private fun itemPosition(position: Int): Int {
            return viewModel.getSelectedType() * 500 + position
        }

        fun clear() {
            sparse.clear()
        }

        override fun createFragment(position: Int): Fragment {
            // 按类型区分的位置，用于缓存已创建的fragment
            val typePosition = itemPosition(position)
            // Reuses a fragment already created for this type and position. The fragment's
            // argument keeps the raw position, not the combined key.
            var fragment = sparse[typePosition]
            if (fragment == null) {
                EZLog.d("SleepViewActivity createFragment typePosition :$typePosition")
                fragment = SingleSleepSummaryFragment().also {
                    it.arguments = Bundle().apply {
                        this.putInt("position", position)
                    }
                }
                sparse.put(typePosition, fragment)
            } else {
                EZLog.d("SleepViewActivity existFragment typePosition:$typePosition")
            }

            return fragment
        }

        override fun getItemCount(): Int {
            return dateSize
        }

        override fun getItemId(position: Int): Long {
            return itemPosition(position).toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            // Mirrors getItemId: only IDs in [type*500, type*500 + itemCount) count as present,
            // e.g. Week with 10 pages accepts 0 to 9. After a type switch, the previous type's
            // fragments are therefore treated as stale and removed.
            val base = viewModel.getSelectedType() * 500L
            return itemId >= base && itemId < base + itemCount
        }
    }


}
