/*
 * Shows one race's runner posts as a two-column staggered grid under a full-width header, with
 * swipe-to-refresh and a load-more request near the end of the list. The injected view model
 * pushes the loading flag, toast text and post list through LiveData. Each list emission replaces
 * dataList and redraws the adapter, while event-bus channels send like, delete and refresh events
 * back to the view model. The adapter puts the header at position 0 and maps every later position
 * to dataList[position - 1], choosing a video or image holder per post. Picture-rotation
 * coroutines are tracked weakly and cancelled on recycle, detach and destroy, and video playback
 * follows the activity's pause and resume.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zalvelio.protocbuf.entity.Race
import com.vincent.videocompressor.i
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.entity.LikeEventData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerMienViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.proxy.ImagePickProxy
import cn.zalvelio.www.ezonrunning.proxy.PickListener
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.SpaceItemDecoration
import cn.zalvelio.www.ezonrunning.utils.PlayerStateChecker
import cn.zalvelio.www.ezonrunning.view.CustomJzvdStd
import cn.zalvelio.www.ezonrunning.view.indicator.CommonTabLayout
import cn.zalvelio.www.ezonrunning.view.indicator.listener.CustomTabEntity
import cn.zalvelio.www.ezonrunning.view.indicator.listener.OnTabSelectListener
import cn.zalvelio.www.ezonrunning.view.indicator.listener.TabEntity
import cn.zalvelio.www.http.EzonHttpApi
import cn.jzvd.Jzvd

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import java.lang.ref.WeakReference
import java.util.ArrayList

import javax.inject.Inject

/**
 * Needs a non-zero raceCalenderId extra, which show() supplies. Without it, initView finishes the
 * activity before anything is injected or bound.
 */
@InitLayoutRes(layoutId = R.layout.activity_mara_post_list, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class MaraPostListActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * Assigned by the component injection in initView, so it must not be read earlier; reading a
     * lateinit property before assignment throws.
     */
    @Inject
    lateinit var viewModel: RunnerMienViewModel
    /**
     * Latest list response, starting as an empty default instance. The header reads its picture
     * count, completion flag and map image, so the header must be bound only after a real response
     * arrives.
     */
    private var response: Race.GetRunnerMienListResponse = Race.GetRunnerMienListResponse.newBuilder().build()

    /**
     * Set in onPause only when a video was playing, and consumed once in onResume so playback
     * resumes just in that case.
     */
    private var needResume = false
    /**
     * Width of one grid column in pixels. Image requests and item heights are sized from it.
     */
    private var itemMaxWidth = 0
    private lateinit var  gridLayoutManager: StaggeredGridLayoutManager
    /**
     * Holds exactly the thoughts of the most recent response. It is cleared and refilled on each
     * emission, never appended to.
     */
    private val dataList: MutableList<Race.RunnerThoughtModel> = mutableListOf()

    /**
     * Weak references let finished or collected jobs drop out; removeInvalidJob prunes entries
     * whose job reads null.
     */
    private val jobWeakList = mutableListOf<WeakReference<Job>>()
    /**
     * Stays false until the first non-null response, keeping getItemCount at 0 so the header never
     * binds against the empty default response.
     */
    private var hasLoaded = false

    /**
     * Cancels every job still reachable. With isClear the list is also emptied, which onDestroy
     * uses.
     */
    private fun cancel(isClear: Boolean) {
        jobWeakList.forEach {
            it.get()?.cancel()
        }
        if (isClear) {
            jobWeakList.clear()
        }
    }

    private fun observeLiveData() {
        viewModel.run {
            // Mirrors the view model's loading state onto the refresh spinner; a null value stops
            // the spinner.
            loaddingLiveData.observe(this@MaraPostListActivity) {
                findViewById<SwipeRefreshLayout>(R.id.swipeLayout).run {
                    isRefreshing = it?.isLoading ?: false
                }
            }

            toastLiveData.observe(this@MaraPostListActivity) {
                it?.run { ToastHelper.makeText(this@MaraPostListActivity, this, Toast.LENGTH_SHORT).show() }
            }

            // Each response is stored for the header, copied into dataList and followed by a full
            // redraw. hasLoaded is set first so the redraw sees the header plus items.
            getRunnerMienList().observe(this@MaraPostListActivity) { response ->
                if (response != null) {
                    hasLoaded = true
                    this@MaraPostListActivity.response = response
                    dataList.clear()
                    dataList.addAll(response.thoughtListList)
                    // The new-post button is shown only when the response reports hasCompleted.
                    findViewById<ImageView>(R.id.iv_post_new).visibility = if (response.hasCompleted) View.VISIBLE else View.GONE
                    findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                }
            }
        }
        // Like events from other screens are applied to the view model's copy of the thought, and
        // the list redraws through the response observer.
        LiveDataEventBus.instance.getChannel("PostLikeEventChannel", LikeEventData::class.java).observe(this) { data ->
            viewModel.updateThumbState(data.raceRunnerThought, data.userThumbUpId)
        }

        // A deleted thought's id is handed to the view model for removal.
        LiveDataEventBus.instance.getChannel("DelPostEventChannel", Long::class.java).observe(this) { raceRunnerThoughtId ->
            viewModel.removeThought(raceRunnerThoughtId)
        }

        // Any value on this channel, true or false, triggers the same refresh as a swipe.
        LiveDataEventBus.instance.getChannel("RefreshMaraPostListEventChannel", Boolean::class.java).observe(this) {

            onRefresh()
        }
    }

    /**
     * Drops references whose job has already been collected, so the list doesn't grow across
     * scrolling.
     */
    private fun removeInvalidJob() {
        jobWeakList.removeAll { it.get() == null }
    }

    /**
     * Null jobs are ignored; only real coroutines are tracked for later cancellation.
     */
    private fun trustJob(job: Job?) {
        if (job != null) {
            jobWeakList.add(WeakReference(job))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra reads as 0, which is treated the same as an explicit 0.
        val raceCalenderId = intent.getLongExtra(Key_raceCalenderId, 0)
        if (raceCalenderId == 0L) {
            finish()
            return
        }
        // Screen width minus the dp30 margin, split across two columns. A 1080 px screen where
        // dp30 is 90 px gives (1080 - 90) / 2 = 495 px.
        itemMaxWidth = (DeviceUtils.getScreenWidth(this) - resources.getDimensionPixelSize(R.dimen.dp30)) / 2


        // Injection must happen before observeLiveData and reloadForRace, since both use
        // viewModel.
        MaraPostComponentImpl.builder()
            .setComponent(MaraViewModelModule(this))
            .build().inject(this)


        findViewById<SwipeRefreshLayout>(R.id.swipeLayout).setOnRefreshListener(this)

        observeLiveData()

        viewModel.reloadForRace(raceCalenderId)


        // Opens the picker. A valid pick goes to the edit screen carrying this race id and a copy
        // of the picked paths.
        findViewById<ImageView>(R.id.iv_post_new).setOnClickListener {
            ImagePickProxy.Instance.startPick(
                    this, object : PickListener {
                override fun onPick(pickList: MutableList<String>, fromCapture: Boolean) {
                    if (pickList.isNotEmpty()) {
                        // The pick is refused with a toast when any path ends in mp4 and the
                        // number i.b returns for the last path is above 45.
                        val checkVideoErr = pickList.any {
                            it.endsWith("mp4")
                        } && i.b(pickList.last()) > 45
                        if (checkVideoErr) {
                            showToast(getString(R.string.tip_video))
                            return
                        }

                        MaraPostEditActivity.show(this@MaraPostListActivity, raceCalenderId, ArrayList(pickList), fromCapture)
                    }
                }

            })

        }

        // GAP_HANDLING_NONE stops the layout manager from reshuffling items between spans to close
        // gaps.
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            this.setHasFixedSize(true)
            this.layoutManager = gridLayoutManager
            // Adds dp5 spacing for a two-column layout.
            this.addItemDecoration(SpaceItemDecoration(2, resources.getDimensionPixelSize(R.dimen.dp5)))
            this.adapter = MaraPostAdapter()
        }

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        removeInvalidJob()
                        // On scroll idle, the highest fully visible position across both spans is
                        // compared with dataList.size - 1. With 9 posts, positions [7, 8] give a
                        // max of 8, and 8 >= 8 requests the next page. Because the header shifts
                        // positions by one, this fires once the second-to-last post is fully
                        // shown.
                        gridLayoutManager.findLastCompletelyVisibleItemPositions(null)?.run {
                            if (isNotEmpty()) {
                                if (!dataList.isNullOrEmpty()) {
                                    max()!!.run {
                                        if (this>= dataList.size - 1) {
                                            viewModel.loadMore()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    override fun onBackPressed() {
        // When the video player consumes the back press, for example to leave full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Rotation jobs are cancelled before teardown so none keeps loading images into destroyed
     * views.
     */
    override fun onDestroy() {
        cancel(true)
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    /**
     * Playback is paused only if it was running, and the flag remembers to resume it.
     */
    override fun onPause() {
        super.onPause()
        if (PlayerStateChecker.instance.isPlaying) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Resumes only playback that onPause paused, then resets the flag.
     */
    override fun onResume() {
        super.onResume()
        if (needResume) {
            needResume = false
            Jzvd.goOnPlayOnResume()
        }
    }

    /**
     * Position 0 is always the header; every other position p shows dataList[p - 1].
     */
    private inner class MaraPostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var Type_Header = 0
        private val Type_Item_Img = 1
        private val Type_Item_Video = 2

        /**
         * A post with a non-empty videoPath gets the video layout; all other posts use the image
         * layout.
         */
        override fun getItemViewType(position: Int): Int {
            when {
                position == 0 -> {
                    return Type_Header
                }

                !TextUtils.isEmpty(dataList[position - 1].videoPath) -> {
                    return Type_Item_Video
                }
                else -> {
                    return Type_Item_Img
                }
            }
        }

        /**
         * Before the first response there are no rows at all. After it, the header is added to the
         * post count, so 5 posts give 6 rows.
         */
        override fun getItemCount(): Int {
            return if (hasLoaded) dataList.size + 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == Type_Header) {
                val itemView = layoutInflater.inflate(R.layout.layout_item_mara_post_list_header, parent, false)
                // Full span makes the header stretch across both columns instead of taking one.
                val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
                layoutParams.isFullSpan = true
                return MaraPostHeaderViewHolder(itemView)
            } else if (viewType == Type_Item_Video) {
                val itemView = layoutInflater.inflate(R.layout.layout_item_mara_post_list_video, parent, false)
                return MaraPostVideoViewHolder(itemView)
            } else {
                val itemView = layoutInflater.inflate(R.layout.layout_item_mara_post_list, parent, false)
                return MaraPostViewHolder(itemView)

            }
        }

        /**
         * The header binds from the stored response, while post holders bind from dataList using
         * the adapter position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is MaraPostHeaderViewHolder -> {
                    holder.bindData()
                }
                is BaseMaraPostItemViewHolder -> {
                    holder.bindData(position)
                }
            }
        }

        /**
         * Recycling and detaching both call detached, so rotation jobs, pending image loads or the
         * current video stop whichever happens first.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            if (holder is BaseMaraPostItemViewHolder) {
                holder.detached()
            }
        }

        override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
            super.onViewDetachedFromWindow(holder)
            if (holder is BaseMaraPostItemViewHolder) {
                holder.detached()
            }
        }
    }

    /**
     * Image post holder that shows the first picture and, for multi-picture posts, cycles through
     * all of them.
     */
    private inner class MaraPostViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

        /**
         * The pending bitmap request, kept so detached can cancel it.
         */
        private var loadTask: FutureTarget<Bitmap>? = null

        val ivImaSwitcher: ImageSwitcher = itemView.findViewById(R.id.iv_img)

        private var job: Job? = null


        /**
         * The factory is installed only while the switcher has no children, so rebinding a
         * recycled holder does not add more image views.
         */
        private fun initImageSwitcher() {
            ivImaSwitcher.reset()
            if (ivImaSwitcher.childCount == 0) {
                ivImaSwitcher.setFactory {
                    ImageView(this@MaraPostListActivity).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
            }
        }

        /**
         * The bitmap is requested at column width by itemCalHeight, which the base bindData has
         * already set. The listener puts the result into the switcher on the UI thread.
         */
        fun load(path: String) {
            loadTask = Glide.with(this@MaraPostListActivity)
                .asBitmap()
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning true marks the failure as handled; the switcher keeps whatever
                        // it showed before.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        EZLog.d("dataSource :$dataSource")
                        // A null bitmap is skipped. Otherwise the drawable is built from the
                        // activity's resources and set on the main thread.
                        resource?.run {
                            runOnUiThread {
                                ivImaSwitcher.setImageDrawable(BitmapDrawable(resources, this))
                            }
                        }
                        return true
                    }

                })
                .load(Uri.parse(path))
                .apply(RequestOptions().centerCrop())
                .submit(itemMaxWidth,itemCalHeight)
        }

        /**
         * Posts without pictures load nothing. One picture loads once, and several start a
         * rotation job.
         */
        private fun startLoadImg(thoughtModel: Race.RunnerThoughtModel) {
            val picturesCount = thoughtModel.pictureListCount
            if (picturesCount > 0) {
                val picture = thoughtModel.pictureListList[0]

                // 错开所有定义的动画，令其不执行动画
                ivImaSwitcher.inAnimation = null
                ivImaSwitcher.outAnimation = null

                if (picturesCount > 1) {//多张图
                    job = launchInGlobal {
                        // cycle through the pictures until the job is cancelled
                        var index = 0
                        while (true) {
                            // The modulo wraps the index, so three pictures load in the order 0,
                            // 1, 2, 0, … with a 3000 ms delay after each load.
                            load(thoughtModel.pictureListList[index % picturesCount].path)
                            index++
                            delay(3000)
                        }
                    }
                    // Registered so onDestroy can cancel it even if the holder never detaches.
                    trustJob(job)
                } else {
                    load(picture.path)
                }
            }
        }


        /**
         * The previous rotation is cancelled first so a recycled holder doesn't keep cycling the
         * old post's pictures. The super call must run before loading because it sets
         * itemCalHeight.
         */
        override fun bindData(position: Int) {
            super.bindData(position)
            job?.cancel()
            val thoughtModel = dataList[position - 1]
            initImageSwitcher()
            startLoadImg(thoughtModel)
        }

        /**
         * Clearing both fields after cancelling keeps a later detach from cancelling them again.
         */
        override fun detached() {
            job?.cancel()
            job = null
            loadTask?.cancel(true)
            loadTask = null
        }

    }


    /**
     * Video post holder. Its thumbnail comes from the post's first picture entry, which holds the
     * frame's size and path.
     */
    private inner class MaraPostVideoViewHolder(itemView: View) : BaseMaraPostItemViewHolder(itemView) {

        private val videoPlayer: CustomJzvdStd = itemView.findViewById(com.zalvelio.health.android.R.id.video_player)

        override fun bindData(position: Int) {
            super.bindData(position)
            val thoughtModel = dataList[position - 1]
            val videoPath = thoughtModel.videoPath
            // The first picture supplies the video's width, height and thumbnail path.
            val videoInfo = thoughtModel.pictureListList[0]

            // A thumbnail view is created only once per player and then reused across rebinds.
            if (videoPlayer.thumbImageView == null) {
                val thumbImageView = ImageView(this@MaraPostListActivity).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                videoPlayer.thumbImageView = thumbImageView
            }
            // The size comes from the first picture entry, and setUp binds the player to the
            // post's video and share content.
            videoPlayer.setVideoSize(videoInfo.width, videoInfo.height)
            videoPlayer.setUp(videoPath, thoughtModel.shareContent, 1)
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE

            // The thumbnail is center-cropped to the same column width and height used for the
            // item frame.
            Glide.with(this@MaraPostListActivity).asBitmap().load(Uri.parse(videoInfo.path))
                .apply(RequestOptions().centerCrop().override(itemMaxWidth, itemCalHeight)).into(videoPlayer.thumbImageView)
        }

        /**
         * Releases playback only when this holder's player is the current one, so scrolling past
         * other videos leaves it running.
         */
        override fun detached() {
            if (videoPlayer.isCurrentPlay) {
                Jzvd.releaseAllVideos()
            }
        }
    }


    /**
     * Shared binding for post holders: text fields, the item frame's height from the first
     * picture, opening the post, the avatar and the like toggle.
     */
    private abstract inner class BaseMaraPostItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tv_content: TextView = itemView.findViewById(R.id.tv_content)
        val tv_username: TextView = itemView.findViewById(R.id.tv_username)
        val tv_like_num: TextView = itemView.findViewById(com.zalvelio.health.android.R.id.tv_like_num)
        val parent_content: FrameLayout = itemView.findViewById(cn.zalvelio.www.http.R.id.parent_content)
        val iv_user_avatar: ImageView = itemView.findViewById(R.id.iv_user_avatar)
        val iv_like: ImageView = itemView.findViewById(R.id.iv_like)

        /**
         * Pixel height of the media frame, recalculated on every bind and read by subclasses when
         * sizing image requests.
         */
        var itemCalHeight = 0

        open fun bindData(position: Int) {
            val thoughtModel = dataList[position - 1]
            tv_content.text = thoughtModel.description
            tv_username.text = thoughtModel.userName
            tv_like_num.text = "${thoughtModel.thumbCount}"
            val firstPic = thoughtModel.pictureListList[0]
            // Height keeps the first picture's aspect ratio at column width. A 1200×900 picture in
            // a 495 px column gives 495 / (1200 / 900) ≈ 371 px.
            itemCalHeight = (itemMaxWidth.toFloat() / (firstPic.width.toFloat() / firstPic.height.toFloat())).toInt()

            // The frame's height is fixed before media loads, so the staggered grid lays out items
            // at their final size.
            parent_content.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemCalHeight)


            // Tapping the item opens the detail screen with this thought and its first picture.
            itemView.setOnClickListener {
                MaraPostDetailActivity.show(this@MaraPostListActivity, thoughtModel, firstPic)
            }
            EzonHttpApi.loadUserIconImage(thoughtModel.userIconPath, iv_user_avatar, true)
            iv_like.setImageResource(if (thoughtModel.isThumbed) R.mipmap.icon_like_select else R.mipmap.icon_like_nor)
            // The tap only asks the view model to toggle. The icon updates when the refreshed list
            // is bound again.
            iv_like.setOnClickListener { updateLike(thoughtModel) }
        }

        open fun detached() {

        }

        fun updateLike(thoughtModel: Race.RunnerThoughtModel) {
            viewModel.toggleThumb(thoughtModel)
        }
    }

    /**
     * Full-width header showing the race's picture count, the just-me filter, the time or hot sort
     * tabs and the map image.
     */
    private inner class MaraPostHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        private val iv_play_anim: ImageView = itemView.findViewById(R.id.iv_play_anim)
        private val tv_pic_num: TextView = itemView.findViewById(R.id.tv_pic_num)

        private val indicator_tab: CommonTabLayout = itemView.findViewById(R.id.indicator_tab)

        val rb_look_self: AppCompatRadioButton = itemView.findViewById(R.id.rb_look_self)
        private val rb_parent: View = itemView.findViewById(R.id.rb_parent)

        /**
         * Tab 0 is shown for create_time sorting; every other sort type selects tab 1.
         */
        private fun getCurrTabPosition(): Int {
            return if (viewModel.getSortType() == Race.EzonSortableType.create_time) 0 else 1
        }

        /**
         * The inverse of getCurrTabPosition: position 0 sorts by create_time, any other position
         * by hot.
         */
        fun updateTabPosition(position: Int) {
            viewModel.setSortType(if (position == 0) Race.EzonSortableType.create_time else Race.EzonSortableType.hot)
        }

        fun bindData() {
            tv_pic_num.text = LibAppHelper.getString(R.string.com_gen_text503, response.picturesCount)
            // The just-me toggle appears only when the response reports hasCompleted.
            rb_parent.visibility = if (response.hasCompleted) View.VISIBLE else View.GONE

            // The whole row flips the radio button, then the new checked state is passed to the
            // view model.
            rb_parent.setOnClickListener { rb_look_self.isChecked = !rb_look_self.isChecked
                viewModel.setJustMe(rb_look_self.isChecked)
            }

            val list = arrayOf(getString(R.string.by_time), getString(R.string.by_hot)).map {
                TabEntity(it.toString(), 0, 0)
            }
            indicator_tab.setTabData(list as ArrayList<CustomTabEntity>)

            // The selected tab is restored from the view model's sort type on every bind, so
            // rebinding keeps the current sort.
            indicator_tab.currentTab = getCurrTabPosition()

            indicator_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    updateTabPosition(position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
            // The map image fades in and is center-cropped into the header image.
            Glide.with(this@MaraPostListActivity).asBitmap().load(Uri.parse(response.gpsPic))
                .transition(GenericTransitionOptions.with(R.anim.abc_fade_in)).apply(RequestOptions().centerCrop())
                .into(iv_img)
            // Opens the animation screen with the view model's race id and current just-me choice.
            iv_play_anim.setOnClickListener {
                MaraPostAnimActivity.show(this@MaraPostListActivity, viewModel.getRaceCalendarId(), viewModel.isJustMe())
            }
        }
    }

    companion object{
        /**
         * Entry point that puts the race id under Key_raceCalenderId; initView reads it back.
         */
        @JvmStatic
        fun show(context: Context, raceCalenderId: Long) {
            val intent = Intent(context, MaraPostListActivity::class.java).apply {
                putExtra(Key_raceCalenderId, raceCalenderId)
            }
            context.startActivity(intent)
        }

        /**
         * Extra key shared by show and initView.
         */
        private const val Key_raceCalenderId = "raceCalenderId"
    }

}
