/*
 * Shows the user's best performance records in a two-column grid, loaded through
 * BestPerformanceViewModel. initView injects the view model with Dagger and wires swipe-to-refresh
 * to this fragment. It then sets up the grid, attaches observers to the toast, loading and
 * best-score LiveData, and starts the first load by calling onRefresh. The adapter keeps no data
 * of its own: its item count and each bind read the shared scores list, so changes to that list
 * appear only after the adapter is notified.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.BestScroeDataInfo
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.BestPerformanceViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.GridSpacingItemDecoration
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.ChampionView
import com.zalvelio.protocbuf.entity.User
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import javax.inject.Inject

class BestScoreFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModel: BestPerformanceViewModel

    /**
     * This is the backing list for the grid. Position n in the adapter is scores[n], and it is
     * public so code outside this class can replace its contents.
     */
    val scores = arrayListOf<BestScroeDataInfo>()
    /**
     * The adapter is created with the fragment and is attached to the RecyclerView in initView.
     */
    val adapter: RecyclerView.Adapter<*> = BestScoreAdapter()

    override fun buildTitleTopBar(titleTopBar: TitleTopBar) {
        titleTopBar.let {
            it.setTitle(R.string.best_score)
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        }
    }

    override fun fragmentResId() = R.layout.fragment_best_score

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run first. viewModel is lateinit, and reading it before this point
        // throws.
        DaggerAccountComponent.builder()
            .setModule(FragmentViewModelModule(this))
            .build().inject(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_best_score).apply {
            adapter = this@BestScoreFragment.adapter
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.dp5),
                    0
                )
            )
        }
        // All three observers are tied to the fragment's own lifecycle, with this as the owner.
        viewModel.toastLiveData.observe(this, ToastObserver(this))
        viewModel.loaddingLiveData.observe(this, BestScoreLoadingStatusObserver(this))
        viewModel.getBestScoreLiveData().observe(this, BestScoreObserver(this))

        // The first load uses the same path as a pull-to-refresh, so both ask the view model in
        // the same way.
        onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call, whether from the initial setup or a swipe, asks the view model to reload the
     * records. The results and loading state arrive through the observers registered in initView.
     */
    override fun onRefresh() {
        viewModel.loadBestPerformance()
    }

    private inner class BestScoreAdapter() : RecyclerView.Adapter<BestScoreViewHolder>() {

        override fun onBindViewHolder(holder: BestScoreViewHolder, position: Int) {
            holder.bind(position)
        }

        override fun getItemCount(): Int {
            return scores.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BestScoreViewHolder {
            // The item is inflated against the parent so its layout params resolve, but it is not
            // attached, because RecyclerView adds it itself.
            return BestScoreViewHolder(
                layoutInflater.inflate(
                    R.layout.item_best_score,
                    parent,
                    false
                )
            )
        }

    }

    private inner class BestScoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val timeView = itemView.findViewById<TextView>(R.id.tv_score_time)
        private val titleView = itemView.findViewById<TextView>(R.id.tv_score_title)
        private val contentView = itemView.findViewById<TextView>(R.id.tv_score_content)
        /**
         * This view's id comes from a different R class than the other three.
         */
        private val championView = itemView.findViewById<ChampionView>(com.zalvelio.health.android.R.id.championView)

        fun bind(position: Int) {
            val champion = scores[position]
            // When model is null, the three text views are not touched and keep their current
            // text.
            champion.model?.run {
                timeView.text = completeTime
                titleView.text = performanceName
                // The race distances and the longest time are shown as durations, and the longest
                // distance is passed to formatKMKeepOneNumber with "km" appended. In each case a
                // bestResult of 0 shows "---", and any other performance type always shows "---".
                contentView.text = when (performanceType) {
                    User.UserPerformanceType.Best_42KM,
                    User.UserPerformanceType.Best_21KM,
                    User.UserPerformanceType.Best_10KM,
                    User.UserPerformanceType.Best_5KM,
                    User.UserPerformanceType.Best_Long_Time -> {
                        if (bestResult == 0) "---" else FormatUtils.formatDurationOptional(
                            true,
                            bestResult
                        )
                    }
                    User.UserPerformanceType.Best_Long_Metres -> if (bestResult == 0) "---" else NumberUtils.formatKMKeepOneNumber(
                        bestResult
                    ) + "km"
                    else -> "---"
                }
            }
            // Both branches are needed because holders are recycled: without the pause, a reused
            // view would keep animating for a record with no new data.
            if (champion.haveNewData) {
                championView.startAnim()
            } else {
                championView.pauseAnim()
            }
        }

    }
}
