/*
 * Builds a custom watch face for one device across three tabs (background, time display, widgets),
 * shows each choice live in a CustomDialView, and then turns the result into image files plus a
 * protobuf UI profile. The screen parses the device's resource folder into DialData, and can
 * restore a saved JSON config into the selection indices before any list is built. Horizontal
 * RecyclerView lists then read and write those shared indices through their anonymous factories;
 * updateDialBg, updateDialView and updateWidgetColor redraw the preview from them. On sync,
 * genDeviceUIProfile writes the files and config.cfg and hands them to OtaHelper; only after a
 * successful transfer does it ask DialViewModel to upload the new config.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.CustomDialConfig
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DialColorResData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DialData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DialResData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DownloadableFile
import cn.zalvelio.www.ezonrunning.archmvvm.entity.FileColorValue
import cn.zalvelio.www.ezonrunning.archmvvm.entity.WidgetInfo
import cn.zalvelio.www.ezonrunning.archmvvm.utils.DialUtils
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DialViewModel
import cn.zalvelio.www.ezonrunning.common.ImageBitmapEncoder
import cn.zalvelio.www.ezonrunning.common.OtaHelper
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.CustomDialDialog
import cn.zalvelio.www.ezonrunning.dialog.entity.CustomDialData
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.proxy.ImagePicker
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.HorizontalSpaceItemDecoration
import cn.zalvelio.www.ezonrunning.view.CustomDialView
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.protocbuf.entity.DeviceDialData
import com.zalvelio.protocbuf.entity.DeviceDialData.SizeFile
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.FileUtil
import com.cyrorio.lib.base.utils.NumberUtils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Screen that edits a custom dial. It also receives picked photos through
 * ImagePicker.ImageCallback and tab clicks through View.OnClickListener. All selection state lives
 * in fields that the list factories and the preview updaters share, so an index changed in one
 * place is read by the others on the next redraw.
 */
@Suppress("NAME_SHADOWING")
class CustomDeviceDialStyleActivity : BaseActivity(), View.OnClickListener, ImagePicker.ImageCallback {

    companion object {
        /**
         * Widget slot ids. The values 0 to 3 are used as positions in the left, top, right, bottom
         * name list in resumeSetFromConfig, so they must stay in that order.
         */
        private const val Loc_Left = 0
        private const val Loc_Top = 1
        private const val Loc_Right = 2
        private const val Loc_Bottom = 3

        /**
         * Tab ids. Each value is also the tab's index in the title text, underline and panel lists
         * in clickTitleView, so they must stay 0, 1, 2 in on-screen order.
         */
        private const val Type_Background = 0
        private const val Type_Time = 1
        private const val Type_Widget = 2

        private const val Extra_ConfigJson = "ConfigJson"
        private const val Extra_DialRealName = "DialRealName"
        private const val Extra_DeviceVersion = "DeviceVersion"

        /**
         * Starts the editor. An empty configJson is not put in the intent at all, so
         * resumeSetFromConfig sees no extra and keeps the default selections.
         */
        fun show(context: Context, deviceVersionInfo: DeviceVersionInfo, dialRealName: String, configJson: String) {
            val intent = Intent(context, CustomDeviceDialStyleActivity::class.java)
            if (!TextUtils.isEmpty(configJson)) {
                intent.putExtra(Extra_ConfigJson, configJson)
            }
            intent.putExtra(Extra_DialRealName, dialRealName)
            intent.putExtra(Extra_DeviceVersion, deviceVersionInfo)
            context.startActivity(intent)
        }
    }

    /**
     * Injected in initView by DeviceSettingsInjector. Touching it before injection throws, because
     * it is lateinit.
     */
    @Inject
    lateinit var viewModel: DialViewModel

    /**
     * Index into timePreviewList and index into timeColorList. Both may be set from a saved config
     * before the lists exist, and both are reset to 0 whenever the time type changes.
     */
    private var timePreviewSelectIndex = 0//表盘类型预览
    private var timeColorSelectIndex = 0//表盘样式 颜色
    private val timePreviewList = mutableListOf<DialResData>()
    private val timeColorList = mutableListOf<DialColorResData>()
    /**
     * 0 selects pointer hands (pointData) and 1 selects digits (numData). Only used to pick the
     * initial list and radio button.
     */
    private var timeType = 0
    /**
     * Index 0 is a null entry that means no widget. Index i above 0 wraps dialData.widgetData[i -
     * 1], so this list is offset by one from widgetData.
     */
    private val widgetPreList = mutableListOf<NullableResData>()
    private var widgetPreviewSelectIndex = 0
    /**
     * Widgets placed on the dial, each tagged with its slot. getSelectRes keeps at most one entry
     * per slot by removing the old one before adding.
     */
    private val widgetLocSetList = mutableListOf<LocResData>()
    private val widgetColorList = mutableListOf<DialColorResData>()
    /**
     * A single color index shared by every placed widget. -1 means no color has been chosen, and
     * in that case getSelectRes adds nothing.
     */
    private var widgetColorSelectIndex = -1

    /**
     * Kept as a field so onDestroy can dismiss its dialog if the screen closes during a transfer.
     */
    private var fileHelper: OtaHelper? = null
    private lateinit var realName: String
    private lateinit var deviceVersionInfo: DeviceVersionInfo
    /**
     * Saved config given at start, if any. genDeviceUIProfile reuses its all_pre_data, and its
     * bg_name when the custom photo was not re-picked.
     */
    private var configOld: CustomDialConfig? = null

    private lateinit var dialData: DialData
    /**
     * Index 0 is always customBgData, the user's own photo. The remaining entries are
     * dialData.bgData shifted up by one.
     */
    val bgPreviewList = mutableListOf<DialResData>()
    private val bgColorList = mutableListOf<DialColorResData>()
    /**
     * Defaults to 1, the first built-in background. resumeSetFromConfig may change it to 0 or to
     * another built-in style.
     */
    var bgPreviewSelectIndex = 1// 背景
    private var bgColorSelectIndex = 0//背景 颜色
    /**
     * The same object as bgPreviewList[0], so setting preImg here or there changes both. The name
     * "Camera" is what PreImgViewHolder checks to draw the camera placeholder.
     */
    private var customBgData = DialResData("Camera", "", 0)//背景 自定义照片

    private var avatarEditProxy: ImagePicker? = null
    /**
     * Currently shown tab, one of the Type_ values. onRightClick reads it to decide between moving
     * to the next tab and syncing.
     */
    private var currentType = 0

    override fun activityResId(): Int = R.layout.activity_device_style_custom

    override fun topBarId(): Int = R.id.title_bar

    override fun isTranslucentStatus(): Boolean = true

    /**
     * Bails out with a toast when the device info extra or its resource folder is missing. It then
     * injects the view model, wires the tabs and builds the three setting panels from the parsed
     * resources.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (!intent.hasExtra(Extra_DeviceVersion)) {
            showToast(getString(R.string.no_resource))
            finish()
            return
        }
        // Must be read before injection, because setDeviceVersion and every resource path built by
        // getImageLoc use it.
        deviceVersionInfo = intent.getParcelableExtra(Extra_DeviceVersion)!!
        if (!FileUtil.existPathFile(deviceVersionInfo.deviceVersionResDir)) {
            showToast(getString(R.string.no_resource))
            finish()
            return
        }

        DeviceSettingsInjector.builder()
            .module(SettingsViewModelModule(this))
            .build().inject(this)
        viewModel.setDeviceVersion(deviceVersionInfo, false)

        observeLiveData()
        avatarEditProxy = ImagePicker(this)
        avatarEditProxy?.setCallback(this)

        titleTopBar.rightTextView.textColorResource = getColorResIdFromAttr(R.attr.sport_color_run)

        // Opens on the background tab, so the title bar reads "next" at first.
        clickTitleView(Type_Background)
        findViewById<CustomDialView>(R.id.customDialView).showDial(3)

        findViewById<LinearLayout>(R.id.parentTitleBg).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentTitleTime).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.parentTitleWidget).setOnClickListener(this)

        // Any exception from parsing, restoring or building the lists ends the screen with a
        // toast. That includes index errors when a resource list such as pointData or widgetData
        // is empty.
        try {
            dialData = DialUtils.parseDialData(deviceVersionInfo.deviceVersionResDir)
            // Must run after dialData is parsed, because it searches dialData. It must also run
            // before the init*Settings calls, which read the indices it restores.
            resumeSetFromConfig()

            initBackgroundSettings()
            initTimeSettings()
            initWidgetSettings()
        } catch (e: Exception) {
            e.printStackTrace()
            EZLog.d("资源文件解析错误，请尝试刷新列表  exce : ${e.message}")
            showToast(getString(R.string.no_resource_error))
            finish()
        }
    }

    /**
     * Switches tabs: highlights the chosen title, shows only its underline and panel, and sets the
     * right button text. Underlines become INVISIBLE so they keep their space, while panels become
     * GONE.
     */
    private fun clickTitleView(checkedId: Int) {
        currentType = checkedId

        val tvArray = listOf(findViewById<TextView>(R.id.tvTitleBg), findViewById<TextView>(R.id.tvTitleTime), findViewById<TextView>(R.id.tvTitleWidget))
        val vArray = listOf(findViewById<View>(R.id.vTitleBg), findViewById<View>(R.id.vTitleTime), findViewById<View>(R.id.vTitleWidget))
        val parentLayout = listOf(findViewById<LinearLayout>(R.id.parentViewBackGround), findViewById<NestedScrollView>(R.id.parentViewTime), findViewById<NestedScrollView>(R.id.parentViewWidget))

        tvArray.forEachIndexed { index, view ->
            view.textColorResource = getColorResIdFromAttr(if (index == checkedId) R.attr.ezon_title_text_color else R.attr.ezon_text_gray)
        }

        vArray.forEachIndexed { index, view ->
            view.visibility = if (index == checkedId) View.VISIBLE else View.INVISIBLE
        }

        parentLayout.forEachIndexed { index, view ->
            view.visibility = if (index == checkedId) View.VISIBLE else View.GONE
        }

        // Background and time tabs show "next"; the widget tab shows "sync". An unknown id returns
        // from the whole method before the dial is redrawn.
        titleTopBar.setRightText(
            getString(when (currentType) {
                Type_Background -> {
                    R.string.title_next
                }
                Type_Time -> {
                    R.string.title_next
                }
                Type_Widget -> {
                    R.string.sync
                }
                else -> return
            })
        )
        findViewById<CustomDialView>(R.id.customDialView).showDial(3)
    }

    /**
     * Connects the view model's loading state to the progress UI and closes the screen once an
     * action result arrives.
     */
    private fun observeLiveData() {
        observeLoading(viewModel)
        viewModel.loaddingLiveData.observe(this, Observer<LoadingStatus> {
            if (it.isLoading) showLoading() else hideLoading()
        })
        // Every emitted value closes the screen, whether true or false.
        viewModel.actionResultLiveData.observe(this, Observer<Boolean> {
            finish()
        })
    }

    /**
     * Returns the first widget whose color list contains the given preview image name, or null
     * when no widget has it.
     */
    private fun findWidgetDataByWidgetColorPreImg(colorPreImg: String): DialResData? {
        dialData.widgetData.forEach { dialResData ->
            if (dialResData.colorResList.any { dialColorResData -> dialColorResData.colorPreImg == colorPreImg }) {
                return dialResData
            }
        }
        return null
    }

    /**
     * The title's right button: on the first two tabs it clicks the next tab's title, which goes
     * through onClick to clickTitleView. On the widget tab it opens the sync preview.
     */
    override fun onRightClick() {
        when (currentType) {
            Type_Background -> {
                findViewById<LinearLayout>(R.id.parentTitleTime).performClick()
            }
            Type_Time -> {
                findViewById<LinearLayout>(R.id.parentTitleWidget).performClick()
            }
            else -> {
                previewCustomDial()
            }
        }
    }

    /**
     * Compares the clicked view against each title container by equality to pick the tab.
     */
    override fun onClick(v: View) {
        when (v) {
            findViewById<LinearLayout>(R.id.parentTitleBg) -> {
                clickTitleView(Type_Background)
            }
            findViewById<LinearLayout>(R.id.parentTitleTime) -> {
                clickTitleView(Type_Time)
            }
            findViewById<LinearLayout>(R.id.parentTitleWidget) -> {
                clickTitleView(Type_Widget)
            }
        }
    }

    /**
     * Dismisses any open transfer dialog and releases the picker before the base class tears down.
     */
    override fun onDestroy() {
        fileHelper?.dismissDialog()
        avatarEditProxy?.release()
        super.onDestroy()
    }

    /**
     * The timestamp makes each picked photo a new file, so an earlier photo is not overwritten
     * while its path is still in use.
     */
    fun genCustomBitmapPath() = "${ConstantValue.DIR_BITMAP_CACHES}/custom_${System.currentTimeMillis()}.png"

    /**
     * Fixed per device type, so each sync overwrites the previous full preview. The scaled copy
     * below follows the same rule.
     */
    private fun genCustomPreImgBitmapPath() = "${ConstantValue.DIR_BITMAP_CACHES}/custom_pre_${deviceVersionInfo.deviceTypeId}.png"

    private fun genCustomPreImgScaleBitmapPath() = "${ConstantValue.DIR_BITMAP_CACHES}/custom_pre_scale_${deviceVersionInfo.deviceTypeId}.png"

    /**
     * Wrapper that allows a "no widget" entry (null data) in the widget style list.
     */
    data class NullableResData(val data: DialResData? = null)

    /**
     * One placed widget: its slot (a Loc_ value) and its resource data.
     */
    data class LocResData(val loc: Int, val data: DialResData)

    /**
     * Called by the view holders when an item is tapped. Each list's anonymous factory implements
     * it.
     */
    interface OnItemClickListener {
        fun onClickItem(position: Int)
    }

    /**
     * Called on every bind so the factory, which knows the selected index, can style the item.
     */
    interface OnItemBindListener {
        fun onClickBind(itemView: View, position: Int)
    }

    /**
     * Fills the background style list with the custom photo entry first and the built-in styles
     * after it. It then sets up the style list and the color list for the selected style.
     */
    private fun initBackgroundSettings() {
        bgPreviewList.clear()
        bgPreviewList.add(customBgData)
        bgPreviewList.addAll(dialData.bgData)

        // Handle background style selection
        val styleRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewStyle)
        val spaceDecoration = HorizontalSpaceItemDecoration(styleRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        styleRecyclerView.addItemDecoration(spaceDecoration)

        val layoutManager = LinearLayoutManager(styleRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        styleRecyclerView.layoutManager = layoutManager
        // Set up the adapter
        styleRecyclerView.adapter = FactoryListAdapter(
            bgPreviewList,
            object : ViewHolderFactory<DialResData>(), OnItemClickListener, OnItemBindListener {
                // The holder keeps a reference to this factory, so taps and binds call back into
                // the selection logic below.
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<DialResData> {
                    return PreImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int): Int {
                    return R.layout.layout_item_pre_style
                }

                // Calls updateDialBg with pick true, so tapping the custom slot opens the photo
                // picker every time. The color list is refreshed too, because updateDialBg
                // rebuilds bgColorList.
                override fun onClickItem(position: Int) {
                    bgPreviewSelectIndex = position
                    updateDialBg()
                    findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclerViewColor).adapter?.notifyDataSetChanged()
                }

                // Marks only the item at bgPreviewSelectIndex as selected. Every other item is
                // reset, since recycled views keep their earlier styling.
                override fun onClickBind(itemView: View, position: Int) {
                    val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                    val selectIcon = if (position == bgPreviewSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                        R.mipmap.ic_right_checked
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                        R.mipmap.ic_right_normal_space
                    }
                    ivSelected.imageResource = selectIcon
                }
            }
        )

        // Shows the restored or default background without opening the picker, and fills
        // bgColorList before the color adapter is attached.
        updateDialBg(false)

        // Handle background color selection
        val colorRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewColor)
        val colorDecoration = HorizontalSpaceItemDecoration(colorRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        colorRecyclerView.addItemDecoration(colorDecoration)

        val colorLayoutManager = LinearLayoutManager(colorRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        colorRecyclerView.layoutManager = colorLayoutManager

        // Set up the adapter
        colorRecyclerView.adapter = FactoryListAdapter(
            bgColorList,
            object : ViewHolderFactory<DialColorResData>(), OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<DialColorResData> {
                    return ColorImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int): Int {
                    return R.layout.layout_item_pre_color
                }

                // Uses the color's preview image, not its full resource image, as the dial
                // background. The full image is used only in genDeviceUIProfile.
                override fun onClickItem(position: Int){
                    bgColorSelectIndex = position
                    findViewById<CustomDialView>(R.id.customDialView).setDialBackground(getImageLoc(bgColorList[position].colorPreImg))
                    findViewById<RecyclerView>(R.id.recyclerViewColor).adapter?.notifyDataSetChanged()
                }

                override fun onClickBind(itemView: View, position: Int) {
                    itemView.backgroundResource = if (position == bgColorSelectIndex) R.drawable.bg_custom_device_style_selected else R.drawable.bg_custom_device_style_normal
                }
            }
        )
    }

    /**
     * Picks the pointer or digit list from timeType, loads the colors of the selected style and
     * draws it. It then sets up the type switch and the two lists.
     */
    private fun initTimeSettings() {
        timePreviewList.clear()
        // check() runs before the change listener is set below, so this first check does not
        // trigger the reset that the listener performs.
        val timeArr = if (timeType == 0) {
            findViewById<RadioGroup>(R.id.rgTimeType).check(R.id.rbPoint)
            dialData.pointData
        } else {
            findViewById<RadioGroup>(R.id.rgTimeType).check(R.id.rbTime)
            dialData.numData
        }
        timePreviewList.addAll(timeArr)

        timeColorList.clear()
        // Requires the chosen list to be non-empty and the restored indices to be in range.
        // Otherwise the exception is caught in initView and the screen closes.
        timeColorList.addAll(timePreviewList[timePreviewSelectIndex].colorResList)

        findViewById<CustomDialView>(R.id.customDialView).setTimePreview(getImageLoc(timeColorList[timeColorSelectIndex].colorPreImg))

        // Must come after the radio check above, because updateWidgetUseArea reads the checked
        // button to choose pointer or digit layout.
        updateWidgetUseArea()

        // Switching between pointer and digit rebuilds the style list, goes back to the first
        // style and color, and moves the slot selection to top. In digit mode, left and right
        // widgets are removed.
        findViewById<RadioGroup>(R.id.rgTimeType).setOnCheckedChangeListener { _, checkedId ->

            timeType = if (checkedId == R.id.rbPoint) 0 else 1
            timePreviewList.clear()
            val timeNewArr = if (timeType == 0) dialData.pointData else dialData.numData
            timePreviewList.addAll(timeNewArr)
            // This also fires the slot listener from initWidgetSettings, so the widget list
            // highlights whatever sits in the top slot.
            findViewById<RadioGroup>(R.id.rgLoc).check(R.id.rbTop)
            updateWidgetUseArea()

            timePreviewSelectIndex = 0
            timeColorSelectIndex = 0

            timeColorList.clear()
            timeColorList.addAll(timePreviewList[timePreviewSelectIndex].colorResList)

            findViewById<CustomDialView>(R.id.customDialView).setTimePreview(getImageLoc(timeColorList[timeColorSelectIndex].colorPreImg))

            findViewById<RecyclerView>(R.id.recyclerViewTimeStyle).adapter?.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
        }


        // Handle time style selection
        val styleRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewTimeStyle)
        val spaceDecoration = HorizontalSpaceItemDecoration(styleRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        styleRecyclerView.addItemDecoration(spaceDecoration)

        val layoutManager = LinearLayoutManager(styleRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        styleRecyclerView.layoutManager = layoutManager
        // Set up the adapter
        styleRecyclerView.adapter = FactoryListAdapter(
            timePreviewList,
            object : ViewHolderFactory<DialResData>(), OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<DialResData> {
                    return ColorPreImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int): Int {
                    return R.layout.layout_item_pre_style
                }

                // Selecting another style resets the color to the first one, because color lists
                // differ per style.
                override fun onClickItem(position: Int) {
                    // Tapping the already selected style does nothing, so the chosen color is
                    // kept.
                    if (timePreviewSelectIndex == position) return
                    timePreviewSelectIndex = position
                    timeColorSelectIndex = 0

                    timeColorList.clear()
                    timeColorList.addAll(timePreviewList[timePreviewSelectIndex].colorResList)

                    findViewById<CustomDialView>(R.id.customDialView).setTimePreview(getImageLoc(timeColorList[timeColorSelectIndex].colorPreImg))

                    findViewById<RecyclerView>(R.id.recyclerViewTimeStyle).adapter?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
                }

                override fun onClickBind(itemView: View, position: Int) {
                    val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                    val selectIcon = if (position == timePreviewSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                        R.mipmap.ic_right_checked
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                        R.mipmap.ic_right_normal_space
                    }
                    ivSelected.imageResource = selectIcon
                }
            })

        // Handle time color selection
        val colorRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewTimeColor)
        val colorDecoration = HorizontalSpaceItemDecoration(colorRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        colorRecyclerView.addItemDecoration(colorDecoration)

        val colorLayoutManager = LinearLayoutManager(colorRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        colorRecyclerView.layoutManager = colorLayoutManager

        // Set up the adapter
        colorRecyclerView.adapter = FactoryListAdapter(
            timeColorList,
            object : ViewHolderFactory<DialColorResData>(), OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<DialColorResData> {
                    return ColorImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int) = R.layout.layout_item_pre_color

                // Redraws the time layer from the chosen color's preview image.
                override fun onClickItem(position: Int) {
                    timeColorSelectIndex = position
                    findViewById<CustomDialView>(R.id.customDialView).setTimePreview(getImageLoc(timeColorList[position].colorPreImg))
                    findViewById<RecyclerView>(R.id.recyclerViewTimeColor).adapter?.notifyDataSetChanged()
                }

                override fun onClickBind(itemView: View, position: Int) {
                    itemView.backgroundResource = if (position == timeColorSelectIndex) R.drawable.bg_custom_device_style_selected else R.drawable.bg_custom_device_style_normal
                }
            }
        )
    }

    /**
     * Pointer mode offers all four slots. Digit mode drops any widgets placed left or right, hides
     * those two buttons and switches the view's show type to 1.
     */
    private fun updateWidgetUseArea() {
        if (findViewById<RadioGroup>(R.id.rgTimeType).checkedRadioButtonId == R.id.rbPoint) {
            findViewById<RadioButton>(R.id.rbLeft).visibility = View.VISIBLE
            findViewById<RadioButton>(R.id.rbRight).visibility = View.VISIBLE
            findViewById<CustomDialView>(R.id.customDialView).changeShowType(0)
            return
        }
        // Digit time has no left and right widget slots
        widgetLocSetList.removeAll { it.loc == Loc_Left || it.loc == Loc_Right }
        // INVISIBLE keeps the buttons' space, so top and bottom do not shift.
        findViewById<RadioButton>(R.id.rbLeft).visibility = View.INVISIBLE
        findViewById<RadioButton>(R.id.rbRight).visibility = View.INVISIBLE
        findViewById<CustomDialView>(R.id.customDialView).changeShowType(1)

    }

    /**
     * Builds the widget style list with a "none" entry first, hooks slot changes to
     * resumeWidgetLocIndex, and sets up the shared color list.
     */
    private fun initWidgetSettings() {
        widgetPreList.add(NullableResData())
        widgetPreList.addAll(dialData.widgetData.map { NullableResData(it) })

        // Maps the checked slot button to a Loc_ value and highlights the widget placed there.
        // Unknown ids are ignored.
        findViewById<RadioGroup>(R.id.rgLoc).setOnCheckedChangeListener { _, checkedId ->
            val loc = when (checkedId) {
                R.id.rbTop -> Loc_Top
                R.id.rbBottom -> Loc_Bottom
                R.id.rbLeft -> Loc_Left
                R.id.rbRight -> Loc_Right
                else -> return@setOnCheckedChangeListener
            }
            resumeWidgetLocIndex(loc)
        }


        val styleRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle)
        val spaceDecoration = HorizontalSpaceItemDecoration(styleRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        styleRecyclerView.addItemDecoration(spaceDecoration)

        val layoutManager = LinearLayoutManager(styleRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        styleRecyclerView.layoutManager = layoutManager
        // Set up the adapter

        styleRecyclerView.adapter = FactoryListAdapter(
            widgetPreList,
            object : ViewHolderFactory<NullableResData>(), OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<NullableResData> {
                    return WidgetPreImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int): Int {
                    return R.layout.layout_item_pre_style_widget
                }

                // The "none" entry gets a text label from resources. Real widgets get a display
                // name from DialUtils.getWidgetName.
                override fun onClickBind(itemView: View, position: Int) {
                    val data = widgetPreList[position]

                    val ivSelected = itemView.findViewById<ImageView>(R.id.ivSelected)
                    val tvText = itemView.findViewById<TextView>(R.id.tvText)
                    tvText.text = if (data.data == null) {
                        getString(R.string.no)
                    } else {
                        DialUtils.getWidgetName(data.data.name)
                    }
                    val selectIcon = if (position == widgetPreviewSelectIndex) {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_selected
                        R.mipmap.ic_right_checked
                    } else {
                        itemView.backgroundResource = R.drawable.bg_custom_device_style_normal
                        R.mipmap.ic_right_normal_space
                    }
                    ivSelected.imageResource = selectIcon
                }

                // Puts the chosen widget, or none for index 0, into the slot that is currently
                // checked, through updateDialView.
                override fun onClickItem(position: Int) {

                    widgetPreviewSelectIndex = position
                    updateDialView()
                    findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle).adapter?.notifyDataSetChanged()
                }
            }
        )

        // Colors come from widgetData at widgetPreviewSelectIndex, which is still 0 here, so the
        // first widget's colors fill the list. An empty widgetData throws and is caught in
        // initView.
        widgetColorList.clear()
        widgetColorList.addAll(dialData.widgetData[widgetPreviewSelectIndex].colorResList)
        // Only a restored config sets a color at this point. The placed widgets are then drawn
        // with it right away.
        if (widgetColorSelectIndex >= 0) updateWidgetColor()

        val colorRecyclerView = findViewById<RecyclerView>(R.id.recyclerViewWidgetColor)
        val colorDecoration = HorizontalSpaceItemDecoration(colorRecyclerView.resources.getDimensionPixelSize(R.dimen.dp10))
        colorRecyclerView.addItemDecoration(colorDecoration)

        val colorLayoutManager = LinearLayoutManager(colorRecyclerView.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        colorRecyclerView.layoutManager = colorLayoutManager

        // Set up the adapter
        colorRecyclerView.adapter = FactoryListAdapter(
            widgetColorList,
            object : ViewHolderFactory<DialColorResData>(), OnItemClickListener, OnItemBindListener {
                override fun createViewHolder(itemView: View, position: Int): FactoryListViewHolder<DialColorResData> {
                    return ColorImgViewHolder(itemView).also {
                        it.itemClickListener = this
                        it.itemBindListener = this
                    }
                }

                override fun layoutId(position: Int): Int {
                    return R.layout.layout_item_pre_color
                }

                // Changing the color repaints every placed widget, since all slots share one color
                // index.
                override fun onClickItem(position: Int) {
                    widgetColorSelectIndex = position
                    updateWidgetColor()
                    findViewById<RecyclerView>(R.id.recyclerViewWidgetColor).adapter?.notifyDataSetChanged()
                }

                override fun onClickBind(itemView: View, position: Int) {
                    itemView.backgroundResource = if (position == widgetColorSelectIndex) R.drawable.bg_custom_device_style_selected else R.drawable.bg_custom_device_style_normal
                }
            }
        )
    }

    /**
     * Highlights the widget placed in the given slot. For example, an empty slot gives a null
     * name; the "none" entry at index 0 also has a null name, so index 0 is selected.
     */
    private fun resumeWidgetLocIndex(loc: Int) {
        widgetPreviewSelectIndex = widgetPreList.indexOfFirst { it.data?.name == widgetLocSetList.find { it.loc == loc }?.data?.name }
        findViewById<RecyclerView>(R.id.recyclerViewWidgetStyle).adapter?.notifyDataSetChanged()
    }

    /**
     * Joins the resource folder and a file name without adding a separator between them.
     */
    private fun getImageLoc(name: String) = "${deviceVersionInfo.deviceVersionResDir}$name"

    /**
     * Replaces the slot's entry. With a real widget (index above 0) and a chosen color, it records
     * the widget and returns its preview path and parsed color. Otherwise the slot stays empty and
     * it returns an empty path with color 0.
     */
    private fun getSelectRes(loc: Int): Pair<String, Int> {
        widgetLocSetList.removeAll { it.loc == loc }
        return if (widgetPreviewSelectIndex > 0 && widgetColorSelectIndex >= 0) {
            val data = widgetPreList[widgetPreviewSelectIndex].data!!
            val dialColorData = data.colorResList[widgetColorSelectIndex]
            // Converts, for example, "0xFF8800" to "#FF8800", a form Color.parseColor accepts.
            val color = Color.parseColor(dialColorData.colorValue.replace("0x", "#"))
            val imgPath = getImageLoc(dialColorData.colorPreImg)
            widgetLocSetList.add(LocResData(loc, data))
            imgPath to color
        } else {
            "" to 0
        }
    }

    /**
     * Applies the current widget choice to whichever slot button is checked. If no slot is
     * checked, nothing changes.
     */
    private fun updateDialView() {
        when (findViewById<RadioGroup>(R.id.rgLoc).checkedRadioButtonId) {
            R.id.rbLeft -> {
                val (preImg, color) = getSelectRes(Loc_Left)
                findViewById<CustomDialView>(R.id.customDialView).setWidgetLeft(preImg, color)
            }
            R.id.rbTop -> {
                val (preImg, color) = getSelectRes(Loc_Top)
                findViewById<CustomDialView>(R.id.customDialView).setWidgetTop(preImg, color)
            }
            R.id.rbRight -> {
                val (preImg, color) = getSelectRes(Loc_Right)
                findViewById<CustomDialView>(R.id.customDialView).setWidgetRight(preImg, color)
            }
            R.id.rbBottom -> {
                val (preImg, color) = getSelectRes(Loc_Bottom)
                findViewById<CustomDialView>(R.id.customDialView).setWidgetBottom(preImg, color)
            }
        }
    }

    /**
     * First updates the checked slot, which may add or remove its widget. Then it redraws every
     * placed widget with the shared color index, so each widget's color list must have an entry at
     * that index.
     */
    private fun updateWidgetColor() {

        updateDialView()

        widgetLocSetList.forEach {
            val colorData = it.data.colorResList[widgetColorSelectIndex]
            val color = Color.parseColor(colorData.colorValue.replace("0x", "#"))
            val imageLoc = getImageLoc(colorData.colorPreImg)

            when (it.loc) {
                Loc_Left -> findViewById<CustomDialView>(R.id.customDialView).setWidgetLeft(imageLoc, color)
                Loc_Top -> findViewById<CustomDialView>(R.id.customDialView).setWidgetTop(imageLoc, color)
                Loc_Right -> findViewById<CustomDialView>(R.id.customDialView).setWidgetRight(imageLoc, color)
                Loc_Bottom -> findViewById<CustomDialView>(R.id.customDialView).setWidgetBottom(imageLoc, color)
            }
        }
    }

    /**
     * Reads the image's width and height from the file and records it at the given data offset
     * plus 52.
     */
    private fun getSizeFileFromFilePath(filePath: String, offset: Int): SizeFile.Builder {
        val sizePair = BitmapUtils.getBitmapFileSize(filePath)
        val width = sizePair.first
        val height = sizePair.second
        return SizeFile.newBuilder()
            .setWidth(width)
            .setHeight(height)
            .setOffset(offset + 52)
    }

    /**
     * Requests a 720 by 720 picture, then shows the picker. The result arrives in onFinished.
     */
    private fun pickCustomBackground() {
        avatarEditProxy?.setPicSize(720, 720)
        avatarEditProxy?.showPickDialog(false)
    }

    /**
     * Collects the current background, time layer and widget images into CustomDialData and shows
     * them in CustomDialDialog. Its sync action starts the file generation.
     */
    private fun previewCustomDial() {
        // The custom slot needs a picked or restored photo before a preview can be built.
        if (bgPreviewSelectIndex == 0 && TextUtils.isEmpty(bgPreviewList[0].preImg)) {
            showToast(getString(R.string.pic_select_custom))
            return
        }
        val dialog = CustomDialDialog(this)

        // A custom background uses the stored path or URL as it is. A built-in background uses the
        // chosen color's preview image under the resource folder.
        val bgLoc = (if (bgPreviewSelectIndex == 0) bgPreviewList[0].preImg else getImageLoc(bgColorList[bgColorSelectIndex].colorPreImg))
        val timeLoc = getImageLoc(timeColorList[timeColorSelectIndex].colorPreImg)

        val dialConfig = CustomDialData(
            bgLoc,
            timeLoc,
            if (findViewById<RadioGroup>(R.id.rgTimeType).checkedRadioButtonId == R.id.rbPoint) 0 else 1
        )
        // Adds each placed widget to the dialog config with the shared color, keyed by its slot.
        widgetLocSetList.forEach {
            val colorData = it.data.colorResList[widgetColorSelectIndex]
            val color = Color.parseColor(colorData.colorValue.replace("0x", "#"))
            val widgetLoc = getImageLoc(colorData.colorPreImg)
            when (it.loc) {
                Loc_Left -> dialConfig.setLeft(FileColorValue(widgetLoc, color))
                Loc_Top -> dialConfig.setTop(FileColorValue(widgetLoc, color))
                Loc_Right -> dialConfig.setRight(FileColorValue(widgetLoc, color))
                Loc_Bottom -> dialConfig.setBottom(FileColorValue(widgetLoc, color))
            }
        }

        dialog.savePath = genCustomPreImgBitmapPath()
        dialog.dialConfig = dialConfig
        // On sync, the full preview the dialog saved at savePath is passed along as the source for
        // the scaled preview.
        dialog.setListener(object : CustomDialDialog.CustomDialListener {
            override fun onSet() {}
            override fun onSync(preImgPath: String) {
                genDeviceUIProfile(dialConfig.showType, dialog.savePath)
            }
        })
        dialog.show()
    }

    /**
     * Builds the file list and the DeviceUIProfile. The background goes first, then either digit
     * slices or hand settings, then widget entries, the scaled preview and config.cfg. Offsets
     * accumulate in that order. The transfer starts last, and the upload happens only after it
     * succeeds.
     */
    private fun genDeviceUIProfile(widgetShowType: Int, allPreImgPath: String) {
        val configNew = CustomDialConfig(configOld?.all_pre_data ?: "")
        val needSendFileList = mutableListOf<DownloadableFile>()

        // Chooses the background file to send and records the name that will be stored in the new
        // config.
        val bgPath = if (bgPreviewSelectIndex == 0) {
            // A leading slash means a freshly picked local file. Otherwise the custom background
            // came from a saved URL: the old name is kept and the file is looked up in the bitmap
            // cache by its last path segment.
            if (bgPreviewList[0].preImg.startsWith("/")) {
                configNew.bg_name = bgPreviewList[0].preImg
                configNew.bg_name
            } else {
                configNew.bg_name = configOld?.bg_name ?: ""
                "${ConstantValue.DIR_BITMAP_CACHES}/${bgPreviewList[0].preImg.substringAfterLast("/")}"
            }
        } else {
            // Built-in backgrounds store the preview name in the config but send the full resource
            // image.
            configNew.bg_name = bgColorList[bgColorSelectIndex].colorPreImg
            getImageLoc(bgColorList[bgColorSelectIndex].colorResImg)
        }
        // The list skips a path that is already in it, so a file is never queued twice.
        putResFilePath(needSendFileList, bgPath)
        val profile = DeviceDialData.DeviceUIProfile.newBuilder()
            .setBgFileName(getSizeFileFromFilePath(bgPath, 0))

        // The running data offset starts at the encoded size of the background. Each later image's
        // offset in the profile is taken from this value.
        var fullDataOffset = ImageBitmapEncoder.encodeBitmapFile(bgPath).size + 0
        // Digit mode cuts the chosen digit strip into separate images and lists their sizes and
        // offsets in the profile.
        if (widgetShowType != 0) {
            configNew.num_name = timeColorList[timeColorSelectIndex].colorPreImg
            profile.type = DeviceDialData.DUT.Digit

            val timeImgPath = getImageLoc(timeColorList[timeColorSelectIndex].colorResImg)
            // The slicing layout is looked up by the selected style's name. If there is no match,
            // a toast is shown and the method returns before anything is written or sent.
            val currentData =  dialData.config.num.find { it.name == timePreviewList[timePreviewSelectIndex].name }
            if (currentData == null) {
                EZLog.d("资源配置生成失败 config = null")
                showToast(getString(R.string.rec_fail_retry))
                return
            }
            val bitmap = BitmapUtils.loadBitmapFile(timeImgPath)!!
            val timeList = mutableListOf<SizeFile>()
            // Each entry cuts a region starting at x = offset, y = 0. For example, a 20x30 digit
            // with an encoded background of 100 bytes gets offset 152, and the next one gets 100 +
            // 600 + 52 = 752.
            currentData.offsetArr.forEachIndexed { index, offsetValue ->
                val timeItemBitmap = Bitmap.createBitmap(bitmap, offsetValue.offset, 0, offsetValue.width, offsetValue.height)
                val timeItemPath = "${ConstantValue.DIR_BITMAP_DIAL_CACHES}/num_$index.png"
                BitmapUtils.saveImage(timeItemBitmap, timeItemPath)
                putResFilePath(needSendFileList, timeItemPath)
                // The first ten slices are the digit images. Any later slice is set as the
                // separator, so if there are several, the last one is kept.
                if (index < 10) {
                    val timeFile = SizeFile.newBuilder().setWidth(offsetValue.width).setHeight(offsetValue.height).setOffset(fullDataOffset + 52).build()
                    timeList.add(timeFile)
                } else {
                    profile.setSepFileName(SizeFile.newBuilder().setWidth(offsetValue.width).setHeight(offsetValue.height).setOffset(fullDataOffset + 52).build())
                }
                // Advances the offset by width times height of the slice, not by a file size.
                fullDataOffset += (offsetValue.width * offsetValue.height)
                timeItemBitmap.recycle()
            }

            bitmap.recycle()
            // Hours, minutes and seconds all share the same digit images.
            profile.addAllHourFileName(timeList)
            profile.addAllMinFileName(timeList)
            profile.addAllSecFileName(timeList)
        } else {
            // Pointer mode sends no hand images. It sends only a hand type and a color string for
            // each hand.
            configNew.point_name = timeColorList[timeColorSelectIndex].colorPreImg
            profile.type = DeviceDialData.DUT.Dial

            // Removes "zz" from the style name and parses the rest, with 1 as the fallback
            // argument. For example, "zz3" becomes 3 and gives point type 2.
            val preIndex = NumberUtils.getInt(timePreviewList[timePreviewSelectIndex].name.replace("zz", ""), 1)
            val argb = timeColorList[timeColorSelectIndex].colorValue.replace("0x", "")

            // For a six-digit value, this swaps the first and last two-digit pairs. For example,
            // "0xFF8800" becomes "0088FF".
            val colorStr = argb.substring(4) + argb.substring(2, 4) + argb.substring(0, 2)
            profile.addHourFileName(SizeFile.newBuilder().setPointTypeValue(preIndex - 1).setPointSecColor(colorStr).build())
            profile.addMinFileName(SizeFile.newBuilder().setPointTypeValue(preIndex - 1).setPointSecColor(colorStr).build())
            profile.addSecFileName(SizeFile.newBuilder().setPointTypeValue(preIndex - 1).setPointSecColor(colorStr).build())
        }
        // Each placed widget adds a UI entry with the shared color (pairs swapped as above), a
        // data type parsed from its preview name, and its slot. The slot name is recorded in the
        // new config.
        widgetLocSetList.forEach {
            val widgetColorData = it.data.colorResList[widgetColorSelectIndex]
            getImageLoc(widgetColorData.colorPreImg)
            val argb = widgetColorData.colorValue.replace("0x", "")
            val colorStr = argb.substring(4) + argb.substring(2, 4) + argb.substring(0, 2)
            val uiData = DeviceDialData.DeviceUIData.newBuilder()

            // Only the second component of the parsed info is used, as the data type. A name that
            // cannot be parsed throws here.
            val (_, dduit, _) = DialUtils.parseWidgetInfo(widgetColorData.colorPreImg)!!
            uiData.dataColor = colorStr
            uiData.dataType = dduit

            when (it.loc) {
                Loc_Left -> {
                    uiData.locationType = DeviceDialData.DULT.Left
                    configNew.widget.add(WidgetInfo(listOf(widgetColorData.colorPreImg), "left"))
                }

                Loc_Top -> {
                    uiData.locationType = DeviceDialData.DULT.Top
                    configNew.widget.add(WidgetInfo(listOf(widgetColorData.colorPreImg), "top"))
                }
                Loc_Right -> {
                    uiData.locationType = DeviceDialData.DULT.Right
                    configNew.widget.add(WidgetInfo(listOf(widgetColorData.colorPreImg), "right"))
                }
                Loc_Bottom -> {
                    uiData.locationType = DeviceDialData.DULT.Bottom
                    configNew.widget.add(WidgetInfo(listOf(widgetColorData.colorPreImg), "bottom"))
                }
            }

            profile.addUiData(uiData)
        }

        // Called after all slices have been added, so the preview is placed at the final data
        // offset.
        savePreviewImage(profile, allPreImgPath, needSendFileList, fullDataOffset)

        // The built profile is wrapped and written to a fixed path, overwriting the previous one,
        // and then queued as the last file.
        val config = "${ConstantValue.DIR_DIAL_CONFIG_CACHES}/config.cfg"
        FileUtil.saveBytesDataToFile(config, WrapConfigAction(profile.build()).onBodyData())
        putResFilePath(needSendFileList, config)

        // Missing files are only logged; the transfer is still started with them in the list.
        val notExistFiles = needSendFileList.filter { !File(it.filePath).exists() }
        EZLog.d("notExistFiles  :$notExistFiles")

        // OtaHelper receives a weak reference to this screen rather than a strong one.
        val weakReferenceContext = WeakReference<Context>(this)
        fileHelper = OtaHelper(weakReferenceContext, needSendFileList)
        fileHelper?.resultListener = (object : OtaHelper.ResultCallback {
            override fun onResult(success: Boolean) {
                if (success) {
                    // Uploads the full preview, the new config and the dial name only after a
                    // successful transfer. The view model's result then closes the screen.
                    viewModel.uploadCustomDial(allPreImgPath, configNew, realName)
                }
            }
        })
        fileHelper?.prepareDownloads()
    }

    /**
     * Scales the full preview to 150 pixels wide, saves it, queues it, and records its size at the
     * given offset in the profile.
     */
    private fun savePreviewImage(profile: DeviceDialData.DeviceUIProfile.Builder, allPreImgPath: String, needSendFileList: MutableList<DownloadableFile>, fullDataOffset: Int) {
        val originBitmap = BitmapUtils.loadBitmapFile(allPreImgPath)!!
        // For example, a 450-pixel-wide image gets a factor of 1/3 and ends up 150 wide, with its
        // height scaled by the same factor.
        val smallBitmap = BitmapUtils.scaleBitmap(originBitmap, 150F / originBitmap.width)!!
        val previewImgPath = genCustomPreImgScaleBitmapPath()

        BitmapUtils.saveImage(smallBitmap, previewImgPath)
        originBitmap.recycle()
        smallBitmap.recycle()

        // The scaled file is queued only after it has been saved, so the queued path points to a
        // written file.
        putResFilePath(needSendFileList, previewImgPath)
        profile.setPreviewFileName(getSizeFileFromFilePath(previewImgPath, fullDataOffset))
    }

    /**
     * Adds the path only when no queued file already has it.
     */
    private fun putResFilePath(needSendFileList: MutableList<DownloadableFile>, filePath: String) {
        if (needSendFileList.none { it.filePath == filePath }) {
            needSendFileList.add(DownloadableFile(filePath))
        }
    }

    /**
     * Forwarded so the picker can receive the gallery or camera result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarEditProxy?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwarded so the picker can continue after the user answers a permission request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onFinished(bitmap: Bitmap?) {
        // Saves the picked picture and shows it as the custom background
        launchInGlobal {
            // A null bitmap leaves everything unchanged. Otherwise the photo is saved to a new
            // cache path inside launchInGlobal, and the view updates run through runOnUiThread.
            if (bitmap != null) {
                val path = genCustomBitmapPath()
                BitmapUtils.saveImage(bitmap, path)
                runOnUiThread {
                    // This is the same object as customBgData, so the custom slot now points to
                    // the local file. Passing false keeps the picker from opening again.
                    bgPreviewList[0].preImg = path
                    updateDialBg(false)
                    findViewById<RecyclerView>(R.id.recyclerViewStyle).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCancel() {}

    /**
     * Redraws the dial background and rebuilds bgColorList for the selected style. With pick true,
     * selecting the custom slot also opens the photo picker.
     */
    private fun updateDialBg(pick: Boolean = true) {
        bgColorList.clear()
        // The custom slot has no colors, so the color list stays empty. The background changes
        // only if a photo path exists.
        if (bgPreviewSelectIndex == 0) {// 自定义首位
            bgColorSelectIndex = 0
            val preImg = bgPreviewList[bgPreviewSelectIndex].preImg
            if (!TextUtils.isEmpty(preImg)) {
                findViewById<CustomDialView>(R.id.customDialView).setDialBackground(preImg)
            }
            if (pick) pickCustomBackground()
        } else {
            // The color index carries over when switching between built-in styles. For example,
            // index 3 with a new style of two colors becomes 0.
            bgColorList.addAll(bgPreviewList[bgPreviewSelectIndex].colorResList)
            // The color index is carried over from the previous style. If the new style has fewer
            // colors, the index goes back to 0.
            if (bgColorSelectIndex >= bgColorList.size) bgColorSelectIndex = 0
            // Still needed after the reset above, because a style with no colors would leave index
            // 0 out of range.
            if (bgColorSelectIndex < bgColorList.size) {
                findViewById<CustomDialView>(R.id.customDialView).setDialBackground(getImageLoc(bgColorList[bgColorSelectIndex].colorPreImg))
            }
        }
    }

    /**
     * Reads the dial name and, when a saved config is present, turns it back into selection
     * indices. Each search stops at the first match. A name that matches nothing leaves the
     * default index.
     */
    private fun resumeSetFromConfig() {
        // Read before the early return, because the upload after sync needs it even without a
        // saved config.
        realName = intent.getStringExtra(Extra_DialRealName)!!
        if (!intent.hasExtra(Extra_ConfigJson)) return

        // The saved config is kept in configOld for reuse during the next sync.
        val config = Gson().fromJson(intent.getStringExtra(Extra_ConfigJson), CustomDialConfig::class.java)
        configOld = config

        //背景
        if (config.bg_name.startsWith("http")) {
            // A background name starting with "http" is a custom photo, so the URL goes into the
            // custom slot.
            bgPreviewSelectIndex = 0
            customBgData.preImg = config.bg_name
        } else {
            run bgSearch@{
                dialData.bgData.forEachIndexed { index, dialResData ->
                    dialResData.colorResList.forEachIndexed colorRes@{ i, dialColorResData ->
                        if (dialColorResData.colorPreImg == config.bg_name) {
                            // Adds one because bgPreviewList has the custom slot in front of the
                            // built-in styles.
                            bgPreviewSelectIndex = index + 1
                            bgColorSelectIndex = i
                            return@bgSearch
                        }
                    }
                }
            }
        }
        //表盘
        if (!TextUtils.isEmpty(config.point_name)) {
            // A non-empty pointer name means the saved dial used hands. Otherwise the digit name
            // is searched in numData.
            timeType = 0
            run pointSearch@{
                dialData.pointData.forEachIndexed { index, dialResData ->
                    dialResData.colorResList.forEachIndexed colorRes@{ i, dialColorResData ->
                        if (dialColorResData.colorPreImg == config.point_name) {
                            timePreviewSelectIndex= index
                            timeColorSelectIndex = i
                            return@pointSearch
                        }
                    }
                }
            }
        } else {
            timeType = 1
            run numSearch@{
                dialData.numData.forEachIndexed { index, dialResData ->
                    dialResData.colorResList.forEachIndexed colorRes@{ i, dialColorResData ->
                        if (dialColorResData.colorPreImg == config.num_name) {
                            timePreviewSelectIndex= index
                            timeColorSelectIndex = i
                            return@numSearch
                        }
                    }
                }
            }
        }
        //组件
        val locNameList = listOf("left", "top", "right", "bottom")
        // A widget whose image is no longer among the resources is skipped. Each slot name is
        // turned into a Loc_ value by its position in the name list, which matches the constants 0
        // to 3.
        config.widget.forEach {
            val resData = findWidgetDataByWidgetColorPreImg(it.res[0] as String)
            if (resData != null) {
                widgetLocSetList.add(LocResData(locNameList.indexOf(it.loc), resData))
            }
        }
        // All widgets share one color index, so it is taken from the first saved widget's image
        // within that widget's own color list.
        if (config.widget.isNotEmpty()) {
            val widget = config.widget[0].res[0] as String
            dialData.widgetData.find { it.colorResList.any { it.colorPreImg == widget } }?.let {
                widgetColorSelectIndex = it.colorResList.indexOfFirst { it.colorPreImg == widget }
            }
        }
    }

    /**
     * Draws a background style entry. The custom entry shows a camera placeholder until a photo
     * exists; other entries load their preview from the resource folder.
     */
    private inner class PreImgViewHolder(itemView: View) : FactoryListViewHolder<DialResData>(itemView) {
        private val parentCamera: LinearLayout = itemView.findViewById(R.id.parentCamera)
        private val ivPre: ImageView = itemView.findViewById(R.id.ivPre)

        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null

        override fun bindView(data: DialResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            // Only the custom entry has this name, set in customBgData.
            if (data.name == "Camera") {
                if (TextUtils.isEmpty(data.preImg)) {
                    parentCamera.visibility = View.VISIBLE
                    ivPre.visibility = View.GONE
                } else {
                    parentCamera.visibility = View.GONE
                    ivPre.visibility = View.VISIBLE
                    // A saved config's URL is loaded as a Uri, and a picked photo is loaded as a
                    // local File.
                    val any = if (data.preImg.startsWith("http")) Uri.parse(data.preImg) else File(data.preImg)
                    Glide.with(ivPre).asBitmap().load(any).apply(RequestOptions().priority(Priority.NORMAL).centerCrop().override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)
                }
            } else {
                parentCamera.visibility = View.GONE
                ivPre.visibility = View.VISIBLE
                Glide.with(ivPre).asBitmap().load(File(this@CustomDeviceDialStyleActivity.getImageLoc(data.preImg))).apply(RequestOptions().priority(Priority.NORMAL).centerCrop().override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)
            }

            // The listener captures the position at bind time, and the list is rebound through
            // notifyDataSetChanged after each selection change.
            itemView.setOnClickListener { itemClickListener?.onClickItem(position) }
        }
    }

    /**
     * Draws a time style entry from its preview image. Selection styling comes from the factory's
     * bind callback.
     */
    private inner class ColorPreImgViewHolder(itemView: View) : FactoryListViewHolder<DialResData>(itemView) {

        private val ivPre: ImageView = itemView.findViewById(R.id.ivPre)

        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null

        override fun bindView(data: DialResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            Glide.with(ivPre).asBitmap().load(File(this@CustomDeviceDialStyleActivity.getImageLoc(data.preImg))).apply(RequestOptions().priority(Priority.NORMAL).centerCrop().override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)

            itemView.setOnClickListener { itemClickListener?.onClickItem(position) }
        }
    }

    /**
     * Draws a color swatch filled with the color value after "0x" is replaced by "#".
     */
    private inner class ColorImgViewHolder(itemView: View) : FactoryListViewHolder<DialColorResData>(itemView) {
        private val ivColor: CardView = itemView.findViewById(R.id.ivColor)
        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null

        override fun bindView(data: DialColorResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            ivColor.setCardBackgroundColor(Color.parseColor(data.colorValue.replace("0x", "#")))

            itemView.setOnClickListener { itemClickListener?.onClickItem(position) }
        }
    }

    /**
     * Draws a widget style entry. The "none" entry hides its image and shows only the text set by
     * the bind callback.
     */
    private inner class WidgetPreImgViewHolder(itemView: View) : FactoryListViewHolder<NullableResData>(itemView) {
        private val ivPre: ImageView = itemView.findViewById(R.id.ivPre)

        var itemClickListener: OnItemClickListener? = null
        var itemBindListener: OnItemBindListener? = null

        override fun bindView(data: NullableResData, position: Int) {
            itemBindListener?.onClickBind(itemView, position)
            ivPre.visibility = if (data.data == null) View.GONE else View.VISIBLE
            data.data?.run {
                Glide.with(ivPre).asBitmap().load(File(this@CustomDeviceDialStyleActivity.getImageLoc(preImg))).apply(RequestOptions().priority(Priority.NORMAL).centerCrop().override(ivPre.measuredWidth, ivPre.measuredHeight)).into(ivPre)
            }
            itemView.setOnClickListener { itemClickListener?.onClickItem(position) }
        }
    }
}
