/*
 * Shows a two-column staggered feed of runner posts, topped by a full-width header with
 * "recommend" and "just me" tabs, plus a floating button for starting a new post. Data flows from
 * RunnerMienViewModel LiveData into dataList, and the inner MaraPostAdapter renders dataList.
 * Event-bus channels for likes, deletions and refreshes are routed back into the view model. A
 * shared RaceRegistrationViewModel carries the expand state: this fragment's scroll listener
 * writes it, and its own observer reads it back to slide the post button. Video playback via Jzvd
 * is paused, resumed and released with the fragment lifecycle, and coroutine Jobs started by item
 * view holders are tracked weakly and cancelled on destroy.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LikeEventData
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.BaseMaraPostItemViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.MaraPostVideoViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.mara.viewholder.MaraPostViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.utils.ExpandScrollListener
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.sub.RaceRegistrationViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.component.sub.AppComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.di.viewmodel2.SubViewModelModule
import cn.zalvelio.www.ezonrunning.proxy.ImagePickProxy
import cn.zalvelio.www.ezonrunning.proxy.PickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.SpaceItemDecoration
import cn.zalvelio.www.ezonrunning.utils.PlayerStateChecker
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity
import cn.jzvd.Jzvd

import com.zalvelio.protocbuf.entity.Race
import com.vincent.videocompressor.i
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.widget.TitleTopBar

import java.lang.ref.WeakReference

import javax.inject.Inject

import kotlinx.coroutines.Job

/**
 * Must be created with a parent fragment when no training camp ID argument is given, because
 * initView then dereferences parentFragment with !!.
 */
class MaraPostSquareListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * View type codes: the header row is always adapter position 0, and each post is typed as
     * video or image by getItemViewType.
     */
    private var Type_Header = 0
    private val Type_Item_Img = 1
    private val Type_Item_Video = 2

    /**
     * Stays false until the first non-null list arrives, which keeps the adapter empty so the
     * header is not drawn before data exists.
     */
    private var hasLoaded = false
    private var response = Race.GetRunnerMienListResponse.newBuilder().build()
    private val dataList = arrayListOf<Race.RunnerThoughtModel>()

    /**
     * Width of one column: the screen width minus dp30 of gutters, halved. For example, 1080 px
     * with dp30 = 90 px gives 495 px.
     */
    private var itemMaxWidth = 0

    /**
     * Holds the Jobs only weakly, so finished Jobs can be collected. Cleared references are pruned
     * when scrolling stops and by cancel(true).
     */
    private val jobWeakList = arrayListOf<WeakReference<Job>>()

    @Inject
    lateinit var viewModel: RunnerMienViewModel
    private lateinit var gridLayoutManager: StaggeredGridLayoutManager
    /**
     * Not injected; initView assigns it from AppComponent before observeLiveData uses it.
     */
    lateinit var subViewModel: RaceRegistrationViewModel

    private var expandAnimation: ObjectAnimator? = null

    companion object {
        fun newInstance(): MaraPostSquareListFragment {
            return MaraPostSquareListFragment()
        }
    }

    /**
     * Slides the post button's bottom margin between dp25 and dp50+dp25. The animator sets the
     * "ObjectAnimatorUpdateMargin" property, which it resolves to setObjectAnimatorUpdateMargin.
     */
    private fun animPostButton(expand: Boolean) {
        // Cancelling the running animator first stops two animators from writing the same margin
        // at once.
        expandAnimation?.cancel()
        expandAnimation = if (expand) {
            ObjectAnimator.ofInt(
                    this,
                    "ObjectAnimatorUpdateMargin",
                    resources.getDimensionPixelSize(R.dimen.dp25),
                    resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25)
            )
        } else {
            ObjectAnimator.ofInt(
                    this,
                    "ObjectAnimatorUpdateMargin",
                    resources.getDimensionPixelSize(R.dimen.dp50) + resources.getDimensionPixelSize(R.dimen.dp25),
                    resources.getDimensionPixelSize(R.dimen.dp25)
            )
        }
        expandAnimation?.apply {
            duration = 600
            // The overshoot interpolator carries the margin past its end value before it settles,
            // over 600 ms.
            interpolator = OvershootInterpolator()
            start()
        }
    }

    /**
     * 取消所有请求
     */
    private fun cancel(clear: Boolean) {
        // References whose Job has already been collected return null and are skipped. With clear
        // false the entries stay in the list.
        for (wj in jobWeakList) {
            wj.get()?.cancel()
        }
        if (clear) {
            jobWeakList.clear()
        }
    }

    /**
     * 记录Job，销毁时统一取消
     */
    private fun trustJob(job: Job?) {
        // A null Job is ignored, so callers can pass whatever they get back without checking it.
        if (job != null) {
            jobWeakList.add(WeakReference(job))
        }
    }

    private fun observeLiveData() {
        // A null value counts as not expanded, so the button drops back to dp25.
        subViewModel.switchExpand.observe(this, Observer {
            // 展开状态变化时切换发布按钮位置
            animPostButton(it == true)
        })
        viewModel.loaddingLiveData.observe(this, Observer<LoadingStatus> {
            // A null status turns the refresh spinner off.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).isRefreshing = it?.isLoading ?: false
        })
        observeToast(viewModel)
        viewModel.getRunnerMienList().observe(this, Observer {
            // Each emission replaces the whole list, so paging must deliver the full list and not
            // just the new page; after that the adapter is redrawn in full.
            if (it != null) {
                hasLoaded = true
                response = it
                dataList.clear()
                dataList.addAll(it.thoughtListList)
                // The post button stays hidden in the layout until the first list has loaded.
                requireView().findViewById<ImageView>(R.id.iv_post_new).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            }
        })
        // 点赞事件-刷新数据
        LiveDataEventBus.instance.getChannel("PostLikeEventChannel", LikeEventData::class.java).observe(this, Observer {
            // The like state is updated inside the view model; the redrawn list then arrives
            // through the getRunnerMienList observer.
            viewModel.updateThumbState(it.raceRunnerThought, it.userThumbUpId)
        })
        // 删除当前动态事件
        LiveDataEventBus.instance.getChannel("DelPostEventChannel", Long::class.java).observe(this, Observer {
            viewModel.removeThought(it)
        })
        // 刷新事件
        LiveDataEventBus.instance.getChannel("RefreshMaraPostListEventChannel", Boolean::class.java).observe(this, Observer {
            onRefresh()
        })
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)
        titleTopBar?.run {
            this.title = getString(R.string.train_style)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun createViewInit(savedInstanceState: Bundle?) {
        super.createViewInit(savedInstanceState)
        itemMaxWidth = (DeviceUtils.getScreenWidth(context) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2
    }

    override fun fragmentResId(): Int {
        return  R.layout.fragment_mara_post_square
    }

    override fun initView(savedInstanceState: Bundle?) {
        val trainingCampId = arguments?.getLong("EXTRA_FRAGMENT_MARA_POST_SQUARE_TRAINING_CAMP_ID", 0L) ?: 0L
        // Injection must run before observeLiveData and the adapter use viewModel, which is
        // lateinit.
        MaraPostComponentImpl.builder()
            .setComponent(MaraViewModelModule(this))
            .build()
            .inject(this)
        // 没有训练营ID时使用父Fragment级别的子ViewModel，否则使用Activity级别的
        if (trainingCampId == 0L) {
            // parentFragment!! throws if this fragment is not nested when trainingCampId is 0.
            subViewModel = AppComponent.builder()
                .subViewModelModule(
                    SubViewModelModule(parentFragment!!)
                ).build().raceRegistrationViewModel()
        } else {
            subViewModel = AppComponent.builder()
                .subViewModelModule(
                    SubViewModelModule(activity!!)
                ).build().raceRegistrationViewModel()
        }

        // Observers are registered before reloadForRace, so the first results and loading states
        // are received.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)
        observeLiveData()

        // The first load always uses the recommend sort, matching tab 0 of the header.
        viewModel.reloadForRace(trainingCampId, Race.EzonSortableType.recommend)

        //发表新动态
        requireView().findViewById<ImageView>(R.id.iv_post_new).setOnClickListener {
            ImagePickProxy.Instance.startPick(it.context, object : PickListener {
                override fun onPick(pathList: List<String>, isTakePicture: Boolean) {
                    // An empty or null selection opens nothing.
                    if (!pathList.isNullOrEmpty()) {
                        // 选择了视频且超出限制时提示
                        if (pathList.any { path -> path.endsWith("mp4") }) {
                            // If any picked path ends in "mp4", the last path is checked through
                            // i.b against 45. Above that, a toast is shown and the editor is not
                            // opened.
                            if (i.b(pathList.last()) > 45L) {
                                showToast(getString(R.string.tip_video))
                                return
                            }
                        }
                        // The editor gets the same trainingCampId, so the new post goes to the
                        // same feed context.
                        MaraPostEditActivity.show(it.context, trainingCampId, ArrayList<String>(pathList), isTakePicture)
                    }
                }
            })
        }
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps after scrolling.
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        val spanCount = 2
        val spacing = resources.getDimensionPixelSize(R.dimen.dp5)
        // The span count passed to the decoration must match the layout manager's 2 columns, or
        // the spacing would be computed per the wrong column.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpaceItemDecoration(spanCount, spacing))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = MaraPostAdapter()
        // Reports expand changes into the shared subViewModel, and animPostButton picks them up
        // through the switchExpand observer.
        val expandScrollListener = ExpandScrollListener(object : ExpandScrollListener.OnExpandChangeListener {
            override fun onExpandChaned(expand: Boolean) {
                subViewModel.setSwitchExpand(expand)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(expandScrollListener)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pagination is checked only once scrolling settles, which also prunes dead Job
                // references.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    removeInvalidJob()
                    val lastCompletelyVisibleItemPositions = gridLayoutManager.findLastCompletelyVisibleItemPositions(null)
                    if (lastCompletelyVisibleItemPositions == null || lastCompletelyVisibleItemPositions.isEmpty()) {
                        return
                    }
                    if (dataList.isNotEmpty()) {
                        // Adapter positions include the header, so 10 posts span positions 0 to
                        // 10. loadMore fires once any column fully shows position 9 or later.
                        if (lastCompletelyVisibleItemPositions.max()!! >= dataList.size - 1) {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        })
    }

    private fun removeInvalidJob() {
        jobWeakList.removeAll { it.get() == null }
    }

    override fun onDestroy() {
        // Pending item Jobs are cancelled before the base teardown, and all Jzvd players are
        // released afterwards.
        cancel(true)
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    override fun onDestroyView() {
        // The animator targets this fragment's view, so it is stopped here to keep it from calling
        // requireView after the view is gone.
        expandAnimation?.removeAllListeners()
        expandAnimation?.cancel()
        expandAnimation = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding the fragment releases players only while something is actually playing.
            if (PlayerStateChecker.instance.isPlaying()) {
                Jzvd.releaseAllVideos()
            }
        }
    }

    private var needResume = false
    override fun onPause() {
        super.onPause()
        // needResume records that playback was paused here, so onResume resumes only what this
        // fragment paused.
        if (PlayerStateChecker.instance.isPlaying()) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        if (needResume) {
            needResume = false
            Jzvd.goOnPlayOnResume()
        }
    }

    /**
     * Kept from shrinking because ObjectAnimator finds this setter by reflection from the
     * "ObjectAnimatorUpdateMargin" property name.
     */
    @Keep
    fun setObjectAnimatorUpdateMargin(value: Int) {
        // If the button's parent does not give FrameLayout params, nothing changes. Assigning the
        // params back makes the view lay out again with the new margin.
        val marginParams = requireView().findViewById<ImageView>(R.id.iv_post_new).layoutParams as? FrameLayout.LayoutParams
        marginParams?.apply {
            bottomMargin = value
            requireView().findViewById<ImageView>(R.id.iv_post_new).layoutParams = this
        }
    }

    inner class MaraPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // One header row plus one row per post, and zero rows until the first load.
            return if (hasLoaded) {
                1 + dataList.size
            } else {
                0
            }
        }

        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return Type_Header
            }
            // The -1 offset skips the header. A post with a non-empty videoPath gets the video
            // layout; any other post gets the image layout.
            val itemInfo = dataList[position - 1]
            if (!itemInfo.videoPath.isNullOrEmpty()) {
                return Type_Item_Video
            }
            return Type_Item_Img
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MaraPostHeaderViewHolder) {
                holder.bindData()
            }else if(holder is BaseMaraPostItemViewHolder) {
                // Listeners are set again on every bind because holders are recycled across posts.
                holder.likeListener = (object : BaseMaraPostItemViewHolder.OnClickLikeListener {
                    override fun onClickLike(data: Race.RunnerThoughtModel) {
                        viewModel.toggleThumb(data)
                    }

                })
                holder.viewOnLineListener = object : BaseMaraPostItemViewHolder.OnViewOnLineLisetner {
                    // Lets the holder ask whether the fragment is currently visible.
                    override fun onVisible(): Boolean = isVisible

                    override fun trustThisJob(job: Job?) {
                        trustJob(job)
                    }
                }
                // The holder gets the post, its adapter position and the column width computed in
                // createViewInit.
                holder.bindData(dataList[position - 1], position, itemMaxWidth)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                Type_Header -> {
                    val view = layoutInflater.inflate(R.layout.layout_item_mara_post_list_header, parent, false)
                    (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true

                    MaraPostHeaderViewHolder(view)
                }
                Type_Item_Video -> {
                    val view = layoutInflater.inflate(R.layout.layout_item_mara_post_list_video, parent, false)
                    MaraPostVideoViewHolder(view)
                }
                else -> {
                    val view = layoutInflater.inflate(R.layout.layout_item_mara_post_list, parent, false)
                    MaraPostViewHolder(view)
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            (holder as? BaseMaraPostItemViewHolder)?.detached()
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            (holder as? BaseMaraPostItemViewHolder)?.detached()
        }
    }

    inner class MaraPostHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val parent_info_card = itemView.findViewById(R.id.parent_info_card) as View
        private val indicator_tab = itemView.findViewById(R.id.indicator_tab) as CommonTabLayout

        /**
         * Maps view-model state back to a tab: the justMe flag forces tab 1; otherwise recommend
         * sort gives tab 0 and any other sort gives tab 1.
         */
        private fun getCurrTabPosition(): Int {
            val justMe = viewModel.isJustMe()
            if (justMe) {
                return 1
            }
            val sortType = viewModel.getSortType()
            return when (sortType) {
                Race.EzonSortableType.recommend -> 0
                else -> 1
            }
        }

        /**
         * Tab 0 sets recommend sort with the justMe argument left at its default; any other tab
         * sets justMe with create_time sort.
         */
        fun updateTabPosition(position: Int) {
            when (position) {
                0 -> {
                    viewModel.setJustMeAndSortType(sortType = Race.EzonSortableType.recommend)
                }
                else -> {
                    viewModel.setJustMeAndSortType(true, Race.EzonSortableType.create_time)
                }
            }
        }

        fun bindData() {
            // The info card is always hidden in this feed.
            parent_info_card.visibility = View.GONE

            val tabNames = arrayOf<CharSequence>(
                    getString(R.string.recommend),
                    getString(R.string.just_look_me)
            )

            val tabEntityList = arrayListOf<CustomTabEntity>()
            tabNames.forEach { name ->
                tabEntityList.add(TabEntity(name.toString(), 0, 0))
            }
            indicator_tab.setTabData(tabEntityList)
            // The selected tab is restored from view-model state on every bind, so a recycled
            // header shows the current filter.
            indicator_tab.currentTab = getCurrTabPosition()
            indicator_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    updateTabPosition(position)
                }

                // Tapping the selected tab again does nothing.
                override fun onTabReselect(position: Int) {

                }
            })
        }
    }
}
