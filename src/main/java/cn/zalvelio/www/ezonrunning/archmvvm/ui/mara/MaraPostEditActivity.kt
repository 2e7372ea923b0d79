/*
 * Lets the user write a post for a race calendar entry from picked media and text, then compresses
 * and publishes it. show packs the picked paths and flags into an Intent. initView reads them,
 * injects the view model and builds a list: a three-column grid with a trailing "add" entry that
 * opens the picker until nine images are held, or a single column when the pick holds a video. The
 * title bar's right button checks the text, then sends images through ImageCompress, or the video
 * through thumbnail creation and optional compression; both paths end in viewModel.publishFeel.
 * When the view model reports the upload done, files cached for a capture are deleted and the
 * screen closes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.media.ThumbnailUtils
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.mara.RunnerThoughtViewModel
import cn.zalvelio.www.ezonrunning.di.component.MaraPostComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.MaraViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.proxy.ImagePickProxy
import cn.zalvelio.www.ezonrunning.proxy.PickListener
import cn.zalvelio.www.ezonrunning.ui.common.ImagePreviewActivity
import cn.zalvelio.www.ezonrunning.ui.common.ImagePreviewItem
import cn.zalvelio.www.ezonrunning.utils.PlayerStateChecker
import cn.zalvelio.www.ezonrunning.view.CustomJzvdStd
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.Race
import com.vincent.videocompressor.i
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.ImageCompress
import com.cyrorio.lib.base.utils.OnImageCompressProgressListener
import com.cyrorio.lib.base.widget.ToastHelper
import java.io.File
import javax.inject.Inject

/**
 * Holds the picked media in dataList, which the adapter renders directly, so every change to
 * dataList must be followed by an adapter notify call.
 */
class MaraPostEditActivity : BaseActivity() {

    /**
     * Set by the injection call in initView; it must not be read before that call runs.
     */
    @Inject
    lateinit var viewModel: RunnerThoughtViewModel
    /**
     * Shared with MaraPostViewHolder, which divides the screen width by its spanCount to size each
     * cell, so initRecycleView sets the span count before the adapter creates any holder.
     */
    private val staggeredGridLayoutManager =
        StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
    /**
     * Picked items in display order. In image mode the "add" entry is always last, which is why
     * list positions of real images match their positions in the filtered list passed to preview.
     */
    private val dataList: MutableList<ImagePreviewItem> = ArrayList()
    /**
     * When true, the source video, the posted file and the thumbnail are queued in recycleList for
     * deletion after a successful upload.
     */
    private var isCapture = false
    /**
     * When false, the source video is posted as is, without the compression step.
     */
    private var isCompressVideo = false
    /**
     * Files to delete once the upload completes; it is filled only by postVideoEdit and only for
     * captures.
     */
    private val recycleList: MutableList<File> = ArrayList()
    private var raceCalenderId = 0L

    override fun activityResId() = R.layout.activity_mara_post_edit

    override fun topBarId() = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves the id at 0, and a missing compress flag reads as false, although
        // show defaults it to true.
        raceCalenderId = intent.getLongExtra(RACE_CALENDER_ID, 0)
        isCapture = intent.getBooleanExtra(IS_CAPTURE, false)
        isCompressVideo= intent.getBooleanExtra(COMPRESS_VIDEO,false)
        // Injection must run before observerLiveData, which reads the lateinit viewModel.
        MaraPostComponentImpl.builder().setComponent(MaraViewModelModule(this)).build().inject(this)
        val list: ArrayList<ImagePreviewItem> =
            intent.getParcelableArrayListExtra<ImagePreviewItem>(PICK_LIST)
        val isVideo = list.any { it.isVideo }
        dataList.addAll(list)
        // A video pick gets no "add" entry, so no more media can be added to a video post.
        if (isVideo.not()) {
            addAddItem()
        }
        observerLiveData()
        initRecycleView(isVideo)
    }

    /**
     * The "add" entry is recognised only by its path value, see isAddItem.
     */
    private fun addAddItem() {
        dataList.add(ImagePreviewItem("add"))
    }

    /**
     * Keeps the list at nine entries or fewer and puts the "add" entry back when there is room.
     * Example: 8 images plus add is 9 entries; picking 1 inserts it before add, giving 10, and the
     * loop drops the trailing add, leaving 9 images. Removing one of them leaves 8 with an image
     * last, so add is appended again.
     */
    private fun checkNeedAddBtn() {
        while (dataList.size > 9) {
            dataList.removeAt(dataList.size - 1)
        }
        if (dataList.size < 9) {
            if (!isAddItem(dataList.last())) {
                addAddItem()
            }
        }
    }

    /**
     * Returns true after showing a confirm dialog whose enter action finishes the activity; the
     * caller skips the default back handling in that case. Cancel just dismisses and keeps the
     * draft.
     */
    private fun checkNeedTips(): Boolean {
        if (dataList.any { !isAddItem(it) } || TextUtils.isEmpty(
                findViewById<EditText>(
                    R.id.et_post_text
                ).text.trim()
            )
        ) {
            val messageDialog = MessageDialog(this)
            messageDialog.setTitle(getString(R.string.unpublish))
            messageDialog.setMessage(getString(R.string.unpublish_tip))
            messageDialog.setRedButton(true)
            messageDialog.setListener(object : ActionListener {
                override fun onCancel() {

                }

                override fun onEnter() {
                    finish()
                }

            })
            messageDialog.show()
            return true
        }
        return false
    }

    /**
     * Jzvd.backPress gets the first chance, so a back press it handles, for example leaving
     * fullscreen, never reaches the discard check.
     */
    override fun onBackPressed() {
        if (!Jzvd.backPress()) {
            if (!checkNeedTips()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Checks in order: empty trimmed text shows talk_something, no real media shows
     * must_chose_one_pic_v, otherwise the media type decides the path. A mixed list with any video
     * goes down the video path, which posts only the last file.
     */
    override fun onRightClick() {
        val desc = findViewById<EditText>(R.id.et_post_text).text.trim().toString()
        var errorHintId: Int? = null
        if (TextUtils.isEmpty(desc)) {
            errorHintId = R.string.talk_something
        } else {
            val picFileList = dataList
                .filter { !isAddItem(it) }
            if (picFileList.isNotEmpty()) {

                // One video item is enough to make the whole post media_video.
                val isVideo = picFileList.any { it.isVideo }
                val postVideoType =
                    if (isVideo) Race.EzonMediaType.media_video else Race.EzonMediaType.media_picture
                val fileList = picFileList.map { File(it.imagePath) }
                if (isVideo) {
                    compressVideoAndPost(desc, postVideoType, fileList)
                } else {
                    compressImageAndPost(desc, postVideoType, fileList)
                }
            } else {
                errorHintId = R.string.must_chose_one_pic_v
            }
        }
        errorHintId?.let { showToast(getString(it)) }
    }

    /**
     * Runs compression inside launchInGlobal. Progress callbacks hop to the UI thread through
     * runOnUiThread before updating the loading text. On success the loading is not hidden here;
     * it is left to the view model's loading state, which observeToastAndLoading wires up. Any
     * exception shows pic_com_fail and force-hides the loading.
     */
    private fun compressImageAndPost(
        desc: String,
        postType: Race.EzonMediaType,
        picFileList: List<File>,
    ) {
        showLoading(getString(R.string.pic_com), false)
        launchInGlobal {
            try {
                // compressSync returns the compressed files, and that list, not the original one,
                // is what gets published.
                val result =
                    ImageCompress.compressSync(
                        picFileList,
                        ConstantValue.DIR_BITMAP_CACHES,
                        object : OnImageCompressProgressListener {
                            override fun onProgress(progress: Int) {
                                runOnUiThread {
                                    showLoading(
                                        LibAppHelper.getString(
                                            R.string.pic_com_tip,
                                            progress
                                        )
                                    )
                                }
                            }
                        })
                viewModel.publishFeel(raceCalenderId, desc, result, postType)
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    showToast(getString(R.string.pic_com_fail))
                    hideLoadingForce()
                }
            }
        }
    }

    /**
     * Derives names from the last picked file. Example: a source at .../run.mp4 gives the
     * compressed target run_cps.mp4, the thumbnail run.png and the temporary run_cps.mp4_tmp, all
     * in DIR_BITMAP_CACHES. Each success branch returns from the launch block early. Falling out
     * of the try, after a false result or an exception, reaches the shared failure toast at the
     * end.
     */
    internal fun compressVideoAndPost(
        desc: String,
        postType: Race.EzonMediaType,
        picFileList: List<File>,
    ) {
        showLoading(getString(R.string.video_com), false)
        launchInGlobal {
            val srcVideoFile = picFileList.last()
            val srcVideoPath = srcVideoFile.absolutePath
            val postFileList: MutableList<File> = ArrayList()
            val compressVideoPath = ConstantValue.DIR_BITMAP_CACHES + File.separator +
                    srcVideoFile.nameWithoutExtension + "_cps" + ".mp4"
            val compressVideoFile = File(compressVideoPath)
            try {
                // Without compression the target is the source itself, which exists, so the branch
                // below posts it straight away.
                val targetFile = if (isCompressVideo) compressVideoFile else File(srcVideoPath)

                // Cleared before each attempt so files from an earlier try are not deleted after
                // this upload.
                recycleList.clear()
                val videoThumbFile =
                    ConstantValue.DIR_BITMAP_CACHES + File.separator + srcVideoFile.nameWithoutExtension + ".png"
                // The thumbnail is reused if a file with that name is already cached; otherwise it
                // is built from the source and the bitmap is recycled once saved.
                if (!FileUtil.existPathFile(videoThumbFile)) {
                    val bitmap =
                        ThumbnailUtils.createVideoThumbnail(
                            srcVideoPath,
                            MediaStore.Video.Thumbnails.MINI_KIND
                        )
                    BitmapUtils.saveImage(bitmap, videoThumbFile)
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
                // An already compressed file from an earlier attempt is reused instead of
                // compressing again.
                if (targetFile.exists()) {
                    postVideoEdit(
                        postFileList,
                        targetFile,
                        videoThumbFile,
                        desc,
                        postType,
                        srcVideoFile
                    )
                    return@launchInGlobal
                } else {
                    // Compress into a temporary file first, then move it to the target
                    val destPath = compressVideoPath + "_tmp"
                    val tmpFile = File(destPath)
                    // The inner call on i gets the source path, and its result is passed as the
                    // third argument; the lambda receives a percent value that is shown as an
                    // integer in the loading text.
                    if (i.a(
                            srcVideoPath,
                            destPath,
                            i.a(srcVideoPath)
                        ) { percent ->
                            runOnUiThread {
                                showLoading(
                                    LibAppHelper.getString(
                                        R.string.com_gen_text502,
                                        percent.toInt()
                                    ), false
                                )
                            }
                        }
                    ) {
                        // Only a true result moves the temporary file onto the target name, so an
                        // unfinished output never takes the name that the exists check above
                        // reuses.
                        tmpFile.renameTo(targetFile)
                        postVideoEdit(
                            postFileList,
                            targetFile,
                            videoThumbFile,
                            desc,
                            postType,
                            srcVideoFile
                        )
                        return@launchInGlobal
                    } else {
                        // Removes the partial output; control then falls through to the failure
                        // toast.
                        tmpFile.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when neither success branch returned.
            runOnUiThread {
                showToast(getString(R.string.video_com_fail))
                hideLoadingForce()
            }
        }
    }

    /**
     * Posts the media file first and the thumbnail second, in a list owned by the caller. When the
     * post comes from a capture, the source, the target and the thumbnail are queued for deletion;
     * they are removed only after the upload-done event.
     */
    internal fun postVideoEdit(
        postFileList: MutableList<File>, targetFile: File,
        videoThumbFile: String, desc: String,
        postType: Race.EzonMediaType,
        srcVideoFile: File
    ) {
        postFileList.add(targetFile)
        postFileList.add(File(videoThumbFile))
        viewModel.publishFeel(raceCalenderId, desc, postFileList, postType)
        if (isCapture) {
            recycleList.add(srcVideoFile)
            recycleList.add(targetFile)
            recycleList.add(File(videoThumbFile))
        }
    }

    /**
     * Also empties dataList, because the activity finishes right after this is called.
     */
    private fun recycleVideoCache() {
        recycleList.forEach { it.delete() }
        recycleList.clear()
        dataList.clear()
    }

    /**
     * A video gets one column, images get three; the span count is set on the shared manager
     * before any holder reads it for sizing.
     */
    private fun initRecycleView(isVideo: Boolean) {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            val spanCount = if (isVideo) 1 else 3
            staggeredGridLayoutManager.spanCount = spanCount
            layoutManager = staggeredGridLayoutManager
            adapter = FactoryListAdapter(dataList, object :
                ViewHolderFactory<ImagePreviewItem>() {
                // View type 1 uses the video layout; the add entry (type 2) and images share the
                // image layout.
                override fun layoutId(viewType: Int): Int {
                    return when (viewType) {
                        1 -> {
                            R.layout.layout_item_mara_info_edit_video
                        }
                        else -> R.layout.layout_item_mara_info_edit_img
                    }

                }

                // The video check comes first, so a video item never counts as the add entry.
                override fun viewType(index: Int): Int {
                    return when {
                        dataList[index].isVideo -> 1
                        isAddItem(dataList[index]) -> 2
                        else -> super.viewType(index)
                    }
                }

                // Only type 1 gets the video holder; MaraPostViewHolder draws both images and the
                // add entry, switching in bindView.
                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): FactoryListViewHolder<ImagePreviewItem> {
                    return when (viewType) {
                        1 -> MaraPostVideoViewHolder(
                            itemView
                        )
                        else -> MaraPostViewHolder(itemView)
                    }

                }
            })
        }
    }

    // The "add" entry is the picker button shown after the picked images
    private fun isAddItem(data: ImagePreviewItem) = "add" == data.imagePath


    /**
     * Binds the single video of a video post to an inline player, with the title and back button
     * hidden.
     */
    private inner class MaraPostVideoViewHolder(itemView: View) :
        FactoryListViewHolder<ImagePreviewItem>(itemView) {
        private val videoPlayer: CustomJzvdStd = itemView.findViewById(com.zalvelio.health.android.R.id.video_player)
        override fun bindView(data: ImagePreviewItem, position: Int) {
            // The pair returned for the path feeds setVideoSize as first and second, before setUp
            // gets the path with an empty title.
            val size = i.c(data.imagePath)
            videoPlayer.setVideoSize(size.first, size.second)
            videoPlayer.setUp(data.imagePath, "", 0)
            videoPlayer.titleTextView.visibility = View.GONE
            videoPlayer.backButton.visibility = View.GONE
            // Glide loads a bitmap from the video file into the thumbnail view, sized to the
            // player's measured size.
            Glide.with(this@MaraPostEditActivity).asBitmap().load(File(data.imagePath))
                .apply(RequestOptions().placeholder(R.color.transparent)
                    .override(videoPlayer.measuredWidth, videoPlayer.measuredHeight).centerInside())
                .into(videoPlayer.thumbImageView)

        }

    }

    /**
     * Pauses only when a video is playing and records that, so onResume restarts playback only for
     * a video that was actually playing.
     */
    override fun onPause() {
        super.onPause()
        if (PlayerStateChecker.instance.isPlaying) {
            needResume = true
            Jzvd.goOnPlayOnPause()
        }
    }

    private var needResume = false
    override fun onResume() {
        super.onResume()
        if (needResume) {
            needResume = false
            Jzvd.goOnPlayOnResume()
        }
    }

    /**
     * Releases every Jzvd player so none keeps playing after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
    }

    /**
     * Clears the caches and closes only when the upload-done value is exactly true; false or null
     * is ignored.
     */
    private fun observerLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.getUploadDone().observe(this, Observer {
            if (it == true) {
                recycleVideoCache()
                finish()
            }
        })
    }

    /**
     * Draws one image cell or the add button and handles picking, previewing and removing entries.
     */
    private inner class MaraPostViewHolder(itemView: View) :
        FactoryListViewHolder<ImagePreviewItem>(itemView) {
        /**
         * Cell side length in pixels, computed once when the holder is created.
         */
        private var imgWidth: Int
        private val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        private val iv_close: ImageView = itemView.findViewById(R.id.iv_close)

        init {
            imgWidth = 0
            setImgSize()
        }

        /**
         * Square side is the screen width minus dp25, divided by the column count, minus dp5.
         * Example: a 1080 px screen with dp25 at 75 px and dp5 at 15 px gives (1080 - 75) / 3 - 15
         * = 320 px.
         */
        private fun setImgSize() {
            imgWidth =
                (DeviceUtils.getScreenWidth(this@MaraPostEditActivity) - resources.getDimensionPixelSize(
                    R.dimen.dp25
                )) / staggeredGridLayoutManager.spanCount - resources.getDimensionPixelSize(R.dimen.dp5)
            val lp =
                FrameLayout.LayoutParams(imgWidth, imgWidth)
            iv_img.layoutParams = lp
        }

        /**
         * Adds picked images before the trailing add entry, then re-caps the list. The picker limit
         * passed below is 10 minus the list size, and the size counts the add entry: 4 images plus
         * add gives 5, so up to 5 more are allowed, for 9 images.
         */
        fun pick() {
            ImagePickProxy.Instance
                .startPick(
                    this@MaraPostEditActivity,
                    object : PickListener {
                        override fun onPick(pickList: List<String>, isCapture: Boolean) {
                            if (pickList.isNotEmpty()) {
                                // Inserts at size minus one, just before the trailing add entry;
                                // this relies on pick being reachable only from that entry, so the
                                // list ends with it.
                                dataList.addAll(dataList.size - 1,
                                    pickList.map { ImagePreviewItem(it) })
                                // Caps the list at nine and drops the add entry once the limit is
                                // reached.
                                checkNeedAddBtn()
                                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                                findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRangeChanged(
                                    0,
                                    dataList.size
                                )
                            }
                        }

                    },
                    (10 - dataList.size),
                    false,
                    "image"
                )
        }

        /**
         * Previews only real images; position matches because the add entry is always last.
         */
        fun previewImages(position: Int) {
            ImagePreviewActivity.start(
                this@MaraPostEditActivity,
                ArrayList(dataList.filter { !isAddItem(it) }),
                position
            )
        }

        /**
         * Refuses to remove the last remaining real item and shows must_chose_one_pic instead.
         * After a removal the add entry is put back if needed, and the cells from position onward
         * are rebound.
         */
        fun removePosition(position: Int) {
            EZLog.d("removeAt :$position")
            if (dataList.filter { !isAddItem(it) }.size <= 1) {
                ToastHelper.makeText(
                    this@MaraPostEditActivity,
                    getString(R.string.must_chose_one_pic),
                    Toast.LENGTH_LONG
                )
                    .show()
                return
            }
            dataList.removeAt(position)
            checkNeedAddBtn()
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRemoved(position)
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemRangeChanged(
                position,
                dataList.size - position
            )
        }

        /**
         * The add entry shows a centred icon with no close button and opens the picker on tap.
         * Real images are center-cropped to the square size, with close removing the item and a
         * tap on the cell opening the preview at that position.
         */
        override fun bindView(data: ImagePreviewItem, position: Int) {
            if (isAddItem(data)) {
                iv_img.scaleType =
                    ImageView.ScaleType.CENTER
                iv_img.setImageResource(
                    R.mipmap.icon_add_img
                )
                iv_close.visibility = View.GONE
                iv_img.setOnClickListener { pick() }
            } else {
                iv_img.scaleType =
                    ImageView.ScaleType.CENTER_CROP
                iv_close.visibility = View.VISIBLE
                Glide.with(this@MaraPostEditActivity).asBitmap().load(File(data.imagePath)).apply(
                    RequestOptions().override(imgWidth, imgWidth).placeholder(R.color.transparent).centerCrop()
                ).into(iv_img)
                iv_close.setOnClickListener { removePosition(position) }
                itemView.setOnClickListener { previewImages(position) }
            }

        }

    }

    /**
     * Intent keys shared by show, which writes them, and initView, which reads them.
     */
    companion object {
        private const val RACE_CALENDER_ID = "raceCalenderId"
        private const val PICK_LIST = "PICK_LIST"
        private const val IS_CAPTURE = "isCapture"
        private const val COMPRESS_VIDEO = "isCompressVideo"

        /**
         * Starts the editor with the picked paths wrapped as preview items; compression is on
         * unless the caller passes false.
         */
        fun show(
            context: Context,
            raceCalenderId: Long,
            pickList: ArrayList<String>,
            isCapture: Boolean = false,
            isCompressVideo: Boolean = true
        ) {
            val intent = Intent(
                context,
                MaraPostEditActivity::class.java
            )
            intent.putParcelableArrayListExtra(PICK_LIST,
                ArrayList(pickList.map { ImagePreviewItem(it) }))
            intent.putExtra(RACE_CALENDER_ID, raceCalenderId)
            intent.putExtra(IS_CAPTURE, isCapture)
            intent.putExtra(COMPRESS_VIDEO, isCompressVideo)
            context.startActivity(intent)
        }
    }

}
