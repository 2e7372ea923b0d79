/*
 * Shows the settings page for one bound watch. The page is opened by show() with a DeviceEntity
 * extra and a shared-element transition. initView injects DeviceSettingsViewModel and builds the
 * header and RecyclerView adapter. Once the enter transition ends, loadDeviceEntityInfo hands the
 * entity to the view model, whose LiveData streams then fill the two row lists, the header, the
 * connection look and the dialogs. Row taps go through onItemClick, which tries clickItemForType
 * and falls back to clickItemForSubType to open an editor screen, while switch toggles go through
 * onSettingCellSwitchListener. Editor results come back in onActivityResult and are applied
 * through viewModel.updateSetting or SettingCellBleProxy.updateCells.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.Transition
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.ble.callback.WriteCallback
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceSetViewEntity
import cn.zalvelio.www.ezonrunning.archmvvm.ui.common.DeviceGuideActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingsViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelper
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelperFactory
import cn.zalvelio.www.ezonrunning.ota.OtaUpdateHelper
import cn.zalvelio.www.ezonrunning.pager.TransitionListenerAdapter
import cn.zalvelio.www.ezonrunning.ui.DeviceDisplayActivity
import cn.zalvelio.www.ezonrunning.ui.IntervalRunSetActivity
import cn.zalvelio.www.ezonrunning.ui.TakePhotoActivity
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.HighlightDividerItemDecoration
import cn.zalvelio.www.ezonrunning.utils.InputFragmentLauncher
import cn.zalvelio.www.ezonrunning.view.HeightScrollView
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.entity.DeviceVersionInfo
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.SettingCellBleProxy
import com.google.gson.Gson
import com.lxj.xrefreshlayout.util.DensityUtil
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.skin.SkinManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.widget.ToastHelper
import kotlinx.android.synthetic.main.app_activity_device_set.*
import java.util.Calendar
import java.util.Vector
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements four listener interfaces so the swipe-refresh layout, adapter rows, row switches and
 * the scroll view all call back into this activity. All four are registered in initView, and the
 * adapter and scroll ones are cleared again in onDestroy.
 */
class NewDeviceSetActivity : BaseActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    DeviceSetAdapter.OnItemClickListener,
    ISettingCellSwitchCallback,
    HeightScrollView.OnScrollHeightListener {
    /// topbar扩展------------------------------------------------------------------------------------
    private var barColor: Int = 0

    /**
     * Loaded by initAnimation with a 700 ms duration. Being lateinit, it exists only if initView
     * gets past the missing-extra check.
     */
    private lateinit var fadeInAnim: Animation

    /**
     * 设备设置适配器
     */
    private lateinit var deviceSetAdapter: DeviceSetAdapter

    /**
     * 设备设置列表布局管理器
     */
    private lateinit var deviceSetLayoutMnager: LinearLayoutManager

    /**
     * 设备设置ItemDecoration
     */
    private lateinit var deviceSetDividerItemDecoration: HighlightDividerItemDecoration

    /**
     * 是否有item decoration
     */
    var hasItemDecoration = false

    /**
     * Starts true and is cleared on the first end of the shared-element enter transition, so
     * loadDeviceEntityInfo runs once even if the transition listener fires again.
     */
    private var isEnter: Boolean = true

    /**
     * Filled by DeviceSettingsInjector in initView. It must be injected before any other line of
     * initView touches it, including the viewModel.close() call on the missing-extra path.
     */
    @Inject
    lateinit var viewModel: DeviceSettingsViewModel

    /**
     * Created right after injection; the call-reminder switch, onRequestPermissionsResult and
     * onResume all rely on it.
     */
    private lateinit var manager: PermissionHelper
    /**
     * Main setting rows. This val reference is given to DeviceSetAdapter once, and the observers
     * only clear and refill it before notifying the adapter. getAllCells reads this list and
     * moreList, skipping section rows.
     */
    internal val deviceViewEntityList = ArrayList<DeviceSetViewEntity>()
    /**
     * Rows of the "more" group, handled the same way as deviceViewEntityList and appended after it
     * by getAllCells.
     */
    internal val moreList = ArrayList<DeviceSetViewEntity>()
    private val dividerVector = Vector<Int>()

    override fun activityResId(): Int = R.layout.app_activity_device_set

    override fun topBarId() = R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the screen on for as long as this page's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //依赖注入
        val viewModelComponent = DeviceSettingsInjector.builder()
            .module(SettingsViewModelModule(this))
            .build()
        viewModelComponent.inject(this)
        manager = PermissionHelperFactory.create(this)

        // Without the entity extra there is nothing to show, so the page toasts and asks the view
        // model to close. It then returns before the adapter, layout manager and animation are
        // created, which is why onDestroy guards deviceSetAdapter with isInitialized.
        if (!intent.hasExtra(KEY_DEVICE_ENTITY)) {
            ToastHelper.makeText(this, getString(R.string.unknown_dev), Toast.LENGTH_SHORT).show()
            viewModel.close()
            return
        }
        // Registered before anything loads. On Lollipop and later, device data is requested only
        // when the enter transition ends.
        fitShareInAnimation()
        srlDeviceSet.setOnRefreshListener(this)
        height_scrollview.setOnScrollHeightListener(this)

        // The same extra is read again in loadDeviceEntityInfo; here it only drives the first
        // header render and the adapter.
        val deviceEntity = intent.getParcelableExtra(
            KEY_DEVICE_ENTITY
        ) as DeviceEntity
        // Draws the header at once from the intent entity. If the user cache lacks this device it
        // calls finish(), but the setup below still runs.
        renderHeadLayout(deviceEntity)

        // The adapter shares both row lists and receives the intent's entity, not the one the view
        // model emits later.
        deviceSetAdapter = DeviceSetAdapter(
            deviceViewEntityList,
            moreList, this, deviceEntity
        )
        // Besides the click and switch callbacks set next, the adapter gets a reference to this
        // activity. onDestroy clears the two callbacks and calls destroy().
        deviceSetAdapter.attachActivityRef(this)
        deviceSetAdapter.setOnItemClickListener(this)
        deviceSetAdapter.setISettingCellSwitchCallback(this)

        deviceSetLayoutMnager = LinearLayoutManager(this)

        // The two sizes are passed in pixels; on a 2.0-density screen, 1.5 dp and 10 dp become 3
        // and 20.
        deviceSetDividerItemDecoration = HighlightDividerItemDecoration(
            Color.TRANSPARENT,
            getColorFromAttr(R.attr.ezon_bg_system_gray),
            getColorFromAttr(R.attr.ezon_sport_bg_color),
            DensityUtil.dp2px(
                this,
                1.5f
            ),
            DensityUtil.dp2px(
                this,
                10f
            ),
            dividerVector
        )

        // Used with ?. so the block is skipped if the synthetic view lookup yields null.
        rvDeviceSet?.run {
            adapter = deviceSetAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = deviceSetLayoutMnager
        }

        initAnimation()
        // Observers are registered last, after the adapter exists, because the list observers call
        // deviceSetAdapter on every emission.
        observeLiveData()
    }

    /**
     * Hides the title bar while the shared-element enter transition runs and shows it when the
     * transition ends, then triggers the first device load. Below Lollipop there is no such
     * transition, so the bar is shown and the data loaded at once.
     */
    private fun fitShareInAnimation() {
        //兼容5.0以下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.sharedElementEnterTransition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition?) {
                    title_bar.visibility = View.GONE
                }

                override fun onTransitionEnd(transition: Transition?) {
                    title_bar.visibility = View.VISIBLE
                    if (isEnter) {
                        isEnter = false
                        loadDeviceEntityInfo()
                    }

                }
            })
        } else {
            title_bar.visibility = View.VISIBLE
            loadDeviceEntityInfo()
        }

    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    /**
     * Replaces the theme's window background with a transparent colour.
     */
    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Caches barColor, which onScroll later combines with a scroll-driven alpha. Also sets the
     * right-hand "more" icon and text that onRightClick answers, and colours the bar's title and
     * left text from theme attributes.
     */
    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        barColor = getColorFromAttr(R.attr.ezon_sport_bg_color)
        titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.icon_more))
        titleTopBar.setRightText(R.string.tap_more)
        titleTopBar.titleTextView.setTextColor(
            getColorFromAttr(R.attr.ezon_title_text_color)
        )
        titleTopBar.leftTextView.setTextColor(
            getColorFromAttr(R.attr.ezon_title_text_color)
        )
        // The size is given as COMPLEX_UNIT_PX, so the dimension resource's pixel value is applied
        // without further scaling.
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(
                R.dimen.title_text_size
            ).toFloat()
        )
    }

    /**
     * Connects every view-model stream to the UI. Each observer is bound to this activity's
     * lifecycle. Most observers ignore null emissions; the reset-result and support-reset
     * observers are the exceptions.
     */
    private fun observeLiveData() {
        viewModel.device.observe(this, Observer { deviceEntity ->
            if (deviceEntity != null) {
                // A new device entity triggers the same call onRefresh makes (null cell, true),
                // then re-renders the header.
                viewModel.updateSetting(null, true)
                renderHeadLayout(deviceEntity)
            }
        })

        // Replaces the main rows wholesale and redraws the whole list.
        viewModel.getSettingListLiveData().observe(this, Observer { entities ->
            entities?.let {
                deviceViewEntityList.clear()
                deviceViewEntityList.addAll(it)
                deviceSetAdapter.notifyDataSetChanged()
            }
        })
        viewModel.position.observe(this, Observer {
            it?.let { pos ->
                when (it) {
                    -1 -> {
                        // A value of -1 means every row changed; any other value is a single
                        // adapter position. For example, 3 redraws only the fourth row.
                        deviceSetAdapter.notifyItemRangeChanged(0, deviceSetAdapter.itemCount)
                    }
                    else -> deviceSetAdapter.notifyItemChanged(pos)
                }
            }
        })
        // Null or empty text shows no toast.
        viewModel.toastLiveData.observe(this, Observer { tips ->
            if (!TextUtils.isEmpty(tips)) {
                ToastHelper.makeText(this, tips, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.name.observe(this, Observer {
            it?.let {
                tv_watch_type.text = it
            }
        })
        // Any result other than true, including null, stops the refresh spinner; true leaves the
        // spinner as it is.
        viewModel.getResetResult().observe(this, Observer {
            if (it != true) {
                srlDeviceSet.isRefreshing = false
            }
        })
        // Same refill as the main list; either stream redraws the whole adapter.
        viewModel.getMoreListLiveData().observe(this, Observer { entities ->
            entities?.let {
                moreList.clear()
                moreList.addAll(it)
                deviceSetAdapter.notifyDataSetChanged()
            }
        })
        // On each connection change, the header and sync button are updated. The adapter's
        // DFU-dialog flag is then cleared and checkOTAable runs again, the same pair of calls the
        // OTA row tap makes.
        viewModel.getConnectState().observe(this, Observer {
            it?.let { isConnected ->
                renderByConnectStatus(isConnected)
                deviceSetAdapter.setHaveDFUDialogFlag(false)
                deviceSetAdapter.checkOTAable()
            }
        })
        // Re-renders the header from the synced entity; renderHeadLayout may finish the page if
        // the cache lacks that device.
        viewModel.getSyncedDevice().observe(this, Observer {
            it?.let { device ->
                renderHeadLayout(device)
            }
        })
        // The title bar's menu (its right button): unbind, and reset where the watch supports it.
        viewModel.getSupportReset().observe(this, Observer {
            // A new dialog is built on every emission, which onRightClick requests through
            // updateSupportReset. Unbind is always offered, and reset only when the value is true.
            // The reset button also gets the connection state, read once when the dialog is built,
            // as its third argument.
            PushupDialog(this).apply {
                setNormalButton(getString(R.string.remove_bind)) {
                    // Both actions go through showDeleteDialog, which tells them apart by
                    // comparing its first argument with the delete_dev string.
                    showDeleteDialog(getString(R.string.delete_dev), getString(R.string.remove_bind))
                }
                if (it == true) {
                    setNegativeButton(getString(R.string.reset_dev), {
                        showDeleteDialog(getString(R.string.reset_dev), getString(R.string.reset_dev))
                    }, viewModel.getConnectState().value == true)
                }
                setCancelButton(getString(R.string.text_cancel), null)
                show()
            }
        })
        // Only a true result toasts and closes the page; false or null leaves it open. The 0
        // passed as duration is Toast.LENGTH_SHORT.
        viewModel.deleteResultData.observe(this, Observer { deleteSuc ->
            if (deleteSuc == true) {
                ToastHelper.makeText(
                    this,
                    getString(R.string.delete_suc),
                    0
                ).show()
                finish()
            }
        })
        // Keeps the swipe spinner in step with the view model's loading status.
        viewModel.loaddingLiveData.observe(this, Observer {
            it?.let { status ->
                srlDeviceSet.isRefreshing = status.isLoading
            }
        })
        // Cells from the view model are written to the watch, with every cell currently listed as
        // the third argument.
        viewModel.getSyncCells().observe(this, Observer { cells ->
            cells?.let {
                SettingCellBleProxy.updateCells(
                    this@NewDeviceSetActivity,
                    it,
                    getAllCells()
                )
            }
        })
        viewModel.getFinishLiveData().observe(this, Observer { isCall ->
            isCall?.let {
                // Any non-null value closes the page with finishAfterTransition. On Lollipop and
                // later the shared elements animate back; on older versions the activity simply
                // finishes.
                androidx.core.app.ActivityCompat.finishAfterTransition(this)
            }
        })

        // Any post on this named channel, whatever its Boolean value, triggers the same refresh as
        // a swipe.
        LiveDataEventBus.instance.getChannel(
            "RefreshDeviceSettingEventChannel",
            Boolean::class.java
        )
            .observe(this, Observer {
                onRefresh()
            })
        addActionClick()
    }

    private fun addActionClick() {
        // The FAQ icon is visible only while the watch is disconnected (see
        // renderByConnectStatus).
        iv_connect_faq.setOnClickListener {
            WebActivity.show(this, WebActivity.faqUrl)
        }
        edit_name_parent.setOnClickListener {
            // The current display name is prefilled. The edited text comes back in
            // onActivityResult under REQUEST_CODE_EDIT_DEVICE_NAME as the "resultText" extra and
            // goes to renameDevice.
            InputFragmentLauncher.showInputFragment(
                this,
                getString(R.string.dev_name),
                viewModel.displayName(),
                "text",
                LibAppHelper.getString(R.string.com_gen_text471),
                "",
                1,
                16,
                "",
                REQUEST_CODE_EDIT_DEVICE_NAME
            )
        }
    }

    /**
     * 断开连接或者已连接动画
     */
    private fun connectAnim(newConnectStatus: Boolean) {
        // Fades the watch header to full opacity when connected and to 0.7 when not, always
        // starting from its current alpha.
        if (newConnectStatus) {
            watchConnect(parent_watch_info.alpha, 1.0f)
        } else {
            watchConnect(parent_watch_info.alpha, 0.7f)
        }
    }

    private fun watchConnect(start: Float, end: Float) {
        // Skips creating an animator when already at the target, e.g. a second "connected" update
        // while alpha is already 1.0.
        if (start == end) return
        // Animates the view's "alpha" property over 500 ms.
        val translY = ObjectAnimator.ofFloat(parent_watch_info, "alpha", start, end)
        translY.duration = 500
        translY.start()
    }

    /**
     * 初始化动画
     */
    private fun initAnimation() {
        fadeInAnim =
            AnimationUtils.loadAnimation(this, R.anim.connect_fade_in)
        // This 700 ms duration overrides whatever the animation resource declares.
        fadeInAnim.duration = 700
    }


    /**
     * 加载设备信息
     */
    private fun loadDeviceEntityInfo() {
        // Hands the intent's entity to the view model, whose device observer then refreshes
        // settings and redraws the header. Called only from fitShareInAnimation.
        viewModel.updateDevice(
            intent.getParcelableExtra(
                KEY_DEVICE_ENTITY
            ) as DeviceEntity
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results are handled, so a cancelled editor changes nothing. The request
        // code picks the handler: 1130 renames, 111 applies an altitude (the elevation editor is
        // launched with 111), and 21 refreshes (the alarm list's code). Every other code,
        // including 123, 1010 and the typeValue-based ones, reads a returned cell.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_EDIT_DEVICE_NAME -> {
                    // The rename editor's text comes back under "resultText"; data is
                    // force-unwrapped here.
                    val result = data!!.getStringExtra("resultText")
                    viewModel.renameDevice(result)
                }
                REQUEST_CODE_EDIT_ATTR -> {
                    // A missing "Altitude" extra gives 0; a null intent throws.
                    val result = data?.getIntExtra("Altitude", 0) ?: throw NullPointerException()
                    val list = ArrayList<Device.SettingCell>()
                    // Builds a one-cell update holding the altitude as a decimal string inside a
                    // SettingCell of type SCT_Setting_Elevations. For example, 350 becomes the
                    // value "350".
                    var value = Device.SettingCell.getDefaultInstance().value.toBuilder()
                        .setValue(result.toString())
                        .build()
                    val cell =
                        Device.SettingCell.getDefaultInstance().toBuilder().setType(Device.SettingCellType.SCT_Setting_Elevations).setValue(
                            value
                        )
                            .build()
                    list.add(cell)
                    // Sent together with all listed cells as the third argument.
                    SettingCellBleProxy.updateCells(this, list, getAllCells())
                }
                21 -> {
                    // The alarm list was launched with request code 21, so its OK result reloads
                    // all settings rather than applying one cell.
                    onRefresh()
                }
                else -> {
                    data?.run {
                        // Other editors return the changed cell under RESULT_CELL; it is passed to
                        // updateSetting with true.
                        val startCell = data.getSerializableExtra(RESULT_CELL) as Device.SettingCell
                        viewModel.updateSetting(startCell, true)
                    }

                }
            }

        }
    }

    /**
     * Draws the header from the user cache's record for this device, and toasts and finishes the
     * page if there is none. The name falls back to the model's default when the cached one is
     * empty. The icon is loaded by type_id, and the connection look depends on whether this device
     * is BLE's current device.
     */
    private fun renderHeadLayout(deviceEntity: DeviceEntity) {
        val deviceVo = UserCacheManager.getInstance().getDeviceInfo(deviceEntity.deviceId)
        if (deviceVo == null) {
            ToastHelper.makeText(
                this,
                getString(R.string.tip_dev_refresh),
                0
            ).show()
            finish()
            return
        }

        val name =
            if (TextUtils.isEmpty(deviceVo.name)) BleDeviceUtils.getDefaultDeviceName(
                deviceEntity.type
            ) else deviceVo.name
        tv_watch_type.text = name
        tv_watch_id.text = String.format("ID: %s", deviceEntity.uuid)
        EzonHttpApi.loadDeviceTypeIcon(
            deviceEntity.type_id.toString(),
            getColorResIdFromAttr(
                R.attr.img_default_device
            ),
            iv_watch_type
        )
        // The current-device check uses type and uuid joined by an underscore; for example, type
        // "X" with uuid "AB" is checked as "X_AB".
        renderByConnectStatus(BleManagerProxy.getInstance().isCurrentDevice(deviceEntity.type + "_" + deviceEntity.uuid))
        // last_sync_time holds Unix seconds as a string; an empty value or "0" shows the
        // never-synced text. For example, "60" becomes 60000 ms after the epoch before formatting.
        tv_last_sync.text = if (!TextUtils.isEmpty(deviceEntity.last_sync_time) && "0" != deviceEntity.last_sync_time) {
            val formater = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
            val cal = Calendar.getInstance()
            cal.timeInMillis = deviceEntity.last_sync_time!!.toLong() * 1000
            formater.format(cal.time)

        } else {
            getString(R.string.un_sync)
        }
    }

    /**
     * When connected: green icon, hidden FAQ, enabled "sync all". When not: grey icon, visible
     * FAQ, disabled sync. Then the header fade runs.
     */
    private fun renderByConnectStatus(isConnectedStatus: Boolean) {
        iv_watch_status.setImageResource(if (isConnectedStatus) R.mipmap.bg_device_green else R.mipmap.bg_device_gray)
        iv_connect_faq.visibility = if (isConnectedStatus) View.INVISIBLE else View.VISIBLE
        tvSyncAllSettings.isEnabled = isConnectedStatus
        connectAnim(isConnectedStatus)
    }

    companion object {
        private const val KEY_DEVICE_ENTITY = "KEY_DEVICE_ENTITY"
        /**
         * Request code for the rename editor; its result is read as "resultText".
         */
        private const val REQUEST_CODE_EDIT_DEVICE_NAME = 1130
        /**
         * Matches the literal 111 the elevation editor is launched with, so that editor's result
         * takes the altitude branch.
         */
        private const val REQUEST_CODE_EDIT_ATTR = 111
        /**
         * Bundle key for the device id passed to the menses and sport-setting screens.
         */
        const val DEVICE_ID = "DEVICE_ID"
        /**
         * Starts the page with the entity extra and a scene transition that pairs the given views
         * with shared-element names from resources; the name view is paired only when given.
         * overridePendingTransition(0, 0) turns off the normal window animation, leaving only the
         * shared elements to move.
         */
        @JvmStatic
        fun show(
            context: Activity,
            deviceEntity: DeviceEntity,
            shareDeviceView: View,
            shareDeviceNameView: View? = null
        ) {
            val intent = Intent(context, NewDeviceSetActivity::class.java)
            intent.putExtra(KEY_DEVICE_ENTITY, deviceEntity)
            val options = if (shareDeviceNameView != null) {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    Pair(shareDeviceView, context.resources.getString(R.string.share_device)),
                    Pair(
                        shareDeviceNameView,
                        context.resources.getString(R.string.share_device_name)
                    )
                )
            } else {
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    Pair(shareDeviceView, context.resources.getString(R.string.share_device))
                )
            }
            context.startActivity(intent, options.toBundle())
            context.overridePendingTransition(0, 0)
        }

        /**
         * Key under which editor screens return the changed cell to onActivityResult.
         */
        const val RESULT_CELL = "RESULT_CELL"
        /**
         * Key for the DeviceEntity handed to editor screens.
         */
        const val REQUEST_DEVICE_ENTITY = "deviceEntity"
        /**
         * Key for the SettingCell handed to editor screens.
         */
        const val REQUEST_CELL = "REQUEST_CELL"
    }

    override fun onLeftClick() {
        // The title bar's left button asks the view model to close rather than calling finish
        // here.
        viewModel.close()
    }

    override fun onRightClick() {
        // The right "more" button asks for reset support; the answer arrives in the
        // getSupportReset observer, which shows the action dialog.
        viewModel.updateSupportReset()
    }

    override fun onRefresh() {
        // Swipe refresh, the event-bus channel and the alarm-list result all end up here; the
        // device observer makes this same call.
        viewModel.updateSetting(null, true)
    }

    /**
     * Does nothing until the view model holds a device entity. A section row scrolls the page to
     * its bottom. Any other row is routed by cell type first and, only when clickItemForType
     * returns false, by subtype.
     */
    override fun onItemClick(
        deviceSetViewEntity: DeviceSetViewEntity,
        lineItemView: LineItemView
    ) {
        val deviceEntity =
            viewModel.getDeviceEntity() ?: return


        if (deviceSetViewEntity.isSection) {
            // The scroll is posted with a 100 ms delay instead of running now;
            // fullScroll(FOCUS_DOWN) moves to the end of the scroll view's content.
            val postRunnable = Runnable { height_scrollview.fullScroll(ScrollView.FOCUS_DOWN) }
            postRunnableDelayed(
                postRunnable,
                100
            )
            return
        }
        val settingCell = deviceSetViewEntity.settingCell
        if (!clickItemForType(
                settingCell,
                deviceEntity
            )
        ) {
            clickItemForSubType(
                settingCell,
                deviceEntity
            )
        }

    }

    /**
     * Fallback routing by the cell's subtype. Most branches open a FragmentLoaderActivity screen
     * chosen by a fragment tag and pass the cell under REQUEST_CELL. Unmatched subtypes do
     * nothing.
     */
    private fun clickItemForSubType(
        cell: Device.SettingCell,
        deviceEntity: DeviceEntity
    ) {
        when (cell.subtype) {
            Device.SettingCellSubType.SCST_Only_Setting -> {

                when (cell.type) {
                    //调时
                    Device.SettingCellType.SCT_Adjusting_Time -> {
                        // Request code 123 has no branch of its own in onActivityResult, so an OK
                        // result here is read as a returned cell.
                        FragmentLoaderActivity.showForResult(
                            this,
                            "FRAGMENT_ADUST_TIME",
                            Bundle(),
                            123
                        )
                    }
                    //设置海拔
                    Device.SettingCellType.SCT_Setting_Elevations -> {
                        // Launched with 111, which equals REQUEST_CODE_EDIT_ATTR, so its result is
                        // handled as an altitude value; this overload receives no bundle.
                        FragmentLoaderActivity.showForResult(
                            this,
                            "FRAGMENT_AUTO_ALTITUDE",
                            111
                        )
                    }
                    else -> {
                    }
                }
            }
            Device.SettingCellSubType.SCST_LowHighAndSwitch -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                // Request code 1010 also falls through to the returned-cell branch of
                // onActivityResult.
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_HR_CONTROL",
                    bundle,
                    1010
                )
            }
            Device.SettingCellSubType.SCST_TimeAndSwith -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_TIME_PICKER",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellSubType.SCST_AlarmList -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putLong("KEY_DEVICE_ID", deviceEntity.deviceId)
                // Request code 21 maps to the refresh branch of onActivityResult.
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_ALARM_LIST",
                    bundle,
                    21
                )
            }
            Device.SettingCellSubType.SCST_DistanceAndSwitch -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                // The picker range is 500 to 5000 in steps of 500, which gives ten choices: 500,
                // 1000, and so on up to 5000.
                bundle.putInt("min", 500)
                bundle.putInt("max", 5000)
                bundle.putInt("step", 500)
                bundle.putBoolean("formatKm", true)
                bundle.putString("title", getString(R.string.sign_distance))
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_DEVICE_DISTANCE_PICK",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellSubType.SCST_IntervalTimer -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                // Opens IntervalRunSetActivity, passing the cell and its typeValue.
                IntervalRunSetActivity.start(this, cell, cell.typeValue)
            }
            Device.SettingCellSubType.SCST_OTA -> {
                // Same two calls as on a connection change: clear the DFU-dialog flag and re-run
                // the OTA check.
                deviceSetAdapter.setHaveDFUDialogFlag(false)
                deviceSetAdapter.checkOTAable()
            }
            Device.SettingCellSubType.SCST_URL -> {
                // typeValue 8 opens the guide screen with the raw value. Other URL cells open the
                // web page with a themeType parameter appended; for example, "u?a=1" under the
                // white theme becomes "u?a=1&themeType=white".
                if (cell.typeValue == 8) {
                    DeviceGuideActivity.show(this, cell.value.value)
                } else {
                    WebActivity.show(
                        this,
                        cell.value.value + "&themeType=" + if (SkinManager.getInstance()
                                .isWhiteTheme()
                        ) "white" else "black"
                    )
                }
            }
            // All three option subtypes share one activity. It also receives the call-reminder
            // switch state from the view model, and its result returns under the cell's typeValue.
            Device.SettingCellSubType.SCST_CheckOptions, Device.SettingCellSubType.SCST_RadioOptions, Device.SettingCellSubType.SCST_SwitchOptions -> {
                val intent = Intent(this, DeviceDisplayActivity::class.java)
                intent.putExtra(REQUEST_CELL, cell)
                intent.putExtra(
                    "callIsOpen",
                    viewModel.findSettingCell(Device.SettingCellType.SCT_CallReminder).value.switch
                )
                intent.putExtra(REQUEST_DEVICE_ENTITY, deviceEntity)
                startActivityForResult(intent, cell.typeValue)
            }
            else -> {

            }
        }
    }

    /**
     * First routing step, by cell type. Returns true when the type is handled here and false to
     * let clickItemForSubType try. Capability checks use BLE's current device, not the entity
     * argument. Most branches drop out of the when to the final return true. The hand-screen and
     * sedentary cases return false on devices without support, and unlisted types return false
     * too.
     */
    private fun clickItemForType(
        cell: Device.SettingCell,
        deviceEntity: DeviceEntity
    ): Boolean {
        val currentDevice = (BleManagerProxy.getInstance()).getCurrentDevice()
        when (cell.type) {
            //健康监控
            Device.SettingCellType.SCT_HRMonitor -> {
                //健康监测
                if (BleDeviceUtils.supportsHrMonitorSetting(currentDevice) || BleDeviceUtils.supportsUnitSetting(currentDevice)) {
                    // Reached only when the current device supports HR monitor or unit settings;
                    // otherwise nothing opens, yet the branch still ends at return true. The range
                    // 3 to 120 in steps of 1 gives 118 choices.
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    bundle.putInt("min", 3)
                    bundle.putInt("max", 120)
                    bundle.putInt("step", 1)
                    bundle.putString("unit", getString(R.string.com_min_short))
                    bundle.putString("title", cell.title)
                    FragmentLoaderActivity.showForResult(
                        this,
                        "FRAGMENT_HR_MONITOR",
                        bundle,
                        cell.typeValue
                    )
                }

            }
            //亮屏时长
            Device.SettingCellType.SCT_Screen_Timeout -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_NEW_HAND_ON",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_OpenLock -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_NEW_LOCK_SCREEN",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_AutoPageTurning -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_NEW_AUTO_PAGE_TURNING",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_Drink_Reminder -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_WATER_REMINDER_PICK",
                    bundle,
                    cell.typeValue
                )
            }
            //表盘
            Device.SettingCellType.SCT_Dial_Style_Setting, Device.SettingCellType.SCT_Dial_Default -> {
                // Fit829 devices get their own style screen and return at once. Other devices open
                // the general style screen and reach the final return true.
                if (BleDeviceUtils.isFit829Device(currentDevice)) {
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    FragmentLoaderActivity.showForResult(
                        this,
                        "FRAGMENT_NEW_FIT829_DEVICE_STYLE",
                        bundle,
                        cell.typeValue
                    )
                    return true
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    FragmentLoaderActivity.showForResult(
                        this,
                        "FRAGMENT_NEW_DEVICE_STYLE",
                        bundle,
                        cell.typeValue
                    )
                }
            }
            //训练提醒
            Device.SettingCellType.SCT_TrainingReminder -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_SET_DEVICE_TRAINING_REMINDER",
                    bundle,
                    cell.typeValue
                )
            }
            //整公里自动圈速
            Device.SettingCellType.SCT_MultiTypeAutoSign -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                if (BleDeviceUtils.supportsUnitSetting(currentDevice)) {
                    // When unit settings are supported, the unit follows the switch of the listed
                    // cell whose typeValue is 42: on gives "mi", while off or no such cell gives
                    // "km".
                    val findCellByType = findCellByType(42)
                    val mPunit =
                        if (findCellByType?.value?.switch == true) "mi" else "km"
                    bundle.putString("unit", mPunit)
                }
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_SET_LAP",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_MensesRemind -> {
                val gson = Gson()
                // The cell value is parsed as JSON for MensesInfo. A null result or an empty
                // menstrual_time opens the setup screen, otherwise the info screen. Both are
                // opened with show, so no result comes back.
                val mensesInfo = gson.fromJson(
                    cell.value.value,
                    MensesInfo::class.java
                )
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putLong(DEVICE_ID, deviceEntity.deviceId)
                FragmentLoaderActivity.show(
                    this,
                    if (mensesInfo != null && !TextUtils.isEmpty(mensesInfo.menstrual_time)) "FRAGMENT_MEMSES_INFO" else "FRAGMENT_MENSES_REMINDER_INIT",
                    bundle
                )
            }
            //虚拟陪练
            Device.SettingCellType.SCT_VirtualPracticePartner -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_SET_PARTNER",
                    bundle,
                    cell.typeValue
                )
            }
            //主页排版
            Device.SettingCellType.SCT_HomePageSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_MAIN_PAGE_SETTING",
                    bundle,
                    cell.typeValue
                )
            }
            //运动排版
            Device.SettingCellType.SCT_SportPageSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_SPORT_PAGE_SETTING",
                    bundle,
                    cell.typeValue
                )
            }
            //运动设置
            Device.SettingCellType.SCT_SportSetting -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putLong(DEVICE_ID, deviceEntity.deviceId)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_SPORT_CONFIG_SETTING",
                    bundle,
                    cell.typeValue
                )
            }
            //自定义表盘
            Device.SettingCellType.SCT_DialStyle -> {
                // Always reports the tap as handled. When connected, the watch version is read
                // first and the dial list opens from that callback; when not connected, the tap
                // does nothing.
                return if (viewModel.getConnectState().value == true) {

                    getVersionAndGoDialFragment(
                        deviceEntity
                    )
                    true
                } else {
                    true
                }
            }
            Device.SettingCellType.SCT_DeviceDisplay -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_NEW_DEVICE_DISPLAY",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_AutoChartSwitch -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_AUTO_CHART",
                    bundle,
                    cell.typeValue
                )
            }
            // Both types open one colour screen, told apart by KEY_DEVICE_COLOR_TYPE.
            Device.SettingCellType.SCT_ThemeTone, Device.SettingCellType.SCT_BackgroundColor -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putString(
                    "KEY_DEVICE_COLOR_TYPE",
                    if (cell.type == Device.SettingCellType.SCT_ThemeTone) "VALUE_DEVICE_COLOR_TYPE_THEME" else "VALUE_DEVICE_COLOR_TYPE_BACKGROUND"
                )
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_DEVICE_COLOR_SETTING",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_DeviceLostReminder -> {// 设备断开提醒
                // Sends the tapped cell straight to the watch with no editor screen, using the
                // two-argument updateCells.
                SettingCellBleProxy.updateCells(
                    this,
                    listOf(cell)
                )
            }
            Device.SettingCellType.SCT_Blood_Pressure -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                FragmentLoaderActivity.showForResult(
                    this,
                    "FRAGMENT_WARN_BLOOD_PRESSURE",
                    bundle,
                    cell.typeValue
                )
            }
            Device.SettingCellType.SCT_Taking_Pictures -> {
                // Shows a hint toast, opens the camera screen, then sends the cell to the watch,
                // in that order.
                showToast(getString(R.string.text_shake_take_phone))
                startActivity(Intent(this, TakePhotoActivity::class.java))
                SettingCellBleProxy.updateCells(
                    this,
                    listOf(cell)
                )
            }
            Device.SettingCellType.SCT_Screen_Brightness_Zone -> {//屏幕亮度区间
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                // This screen and the next two open with show, so nothing returns to
                // onActivityResult.
                FragmentLoaderActivity.show(
                    this,
                    "FRAGMENT_SCREEN_BRIGHTNESS",
                    bundle
                )
            }
            Device.SettingCellType.SCT_Countdown -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                FragmentLoaderActivity.show(
                    this,
                    "FRAGMENT_COUNT_DOWN_SET",
                    bundle
                )
            }
            Device.SettingCellType.SCT_Blood_Pressure_Private_Patterns -> {
                val bundle = Bundle()
                bundle.putSerializable(REQUEST_CELL, cell)
                bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                FragmentLoaderActivity.show(
                    this,
                    "FRAGMENT_BLOOD_PRESSURE_PRIVATE",
                    bundle
                )
            }
            Device.SettingCellType.SCT_HandOnScreenSwitch -> {
                // Supported devices open the settings screen; others return false so that subtype
                // routing handles the row.
                if (BleDeviceUtils.isFit829Device(currentDevice) || BleDeviceUtils.skipsModeTips(currentDevice)) {
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                    FragmentLoaderActivity.show(
                        this,
                        "FRAGMENT_HAND_SCREEN_SETTINGS",
                        bundle
                    )
                    return true
                } else {
                    return false
                }
            }
            Device.SettingCellType.SCT_SedentaryReminder -> {
                // Only Fit829 devices open this screen; for other devices the subtype decides.
                if (BleDeviceUtils.isFit829Device(currentDevice)) {
                    val bundle = Bundle()
                    bundle.putSerializable(REQUEST_CELL, cell)
                    bundle.putParcelable(REQUEST_DEVICE_ENTITY, deviceEntity)
                    FragmentLoaderActivity.show(
                        this,
                        "FRAGMENT_LONG_SEAT_SETTINGS",
                        bundle
                    )
                    return true
                } else {
                    return false
                }
            }
            else -> return false
        }
        // Reached by every branch that did not return earlier.
        return true
    }

    /**
     * Called when a row's switch changes. Some types gate the change: a gate that returns early
     * keeps the final updateSetting from running. Otherwise that final call applies the cell.
     */
    override fun onSettingCellSwitchListener(settingCell: Device.SettingCell) {
        when (settingCell.type) {
            /**
             * 处理权限
             */
            Device.SettingCellType.SCT_CallReminder -> {
                // Turning call reminder on needs both contacts and phone permissions. Each missing
                // one is requested. If either is still missing afterwards, both are requested
                // again and the change is dropped. Turning it off passes straight through.
                if (settingCell.value.switch) {
                    if (!manager.isContactsGranted()) {
                        manager.requestContactsPermission()
                    }
                    if (!manager.isPhoneCallGranted()) {
                        manager.requestPhoneCallPermissions()
                    }
                    if (!manager.isContactsGranted() || !manager.isPhoneCallGranted()) {
                        manager.requestContactsPermission()
                        manager.requestPhoneCallPermissions()
                        return
                    }
                }
            }
            Device.SettingCellType.SCT_PowerSaving -> {
                val tip = getString(R.string.tip_power_mode)
                // tipsIfOpen returns true whenever the switch is on, having either applied the
                // change itself or left it to the dialog, so the final update below is not
                // repeated.
                if (tipsIfOpen(settingCell, tip)) {
                    return
                }
            }
            Device.SettingCellType.SCT_DoNotDisturb -> {
                val tip = getString(R.string.tip_disturb_mode)
                if (tipsIfOpen(settingCell, tip)) {
                    return
                }
            }
            Device.SettingCellType.SCT_HRMonitor -> {
                // The time-mode tip applies only to devices that need it; for others the change
                // goes straight to the final update.
                if (BleDeviceUtils.needsTimeModeTip(
                        BleManagerProxy.getInstance().getCurrentDevice()
                    )
                ) {
                    val tip = getString(R.string.tip_time_mode)
                    if (tipsIfOpen(settingCell, tip)) {
                        return
                    }
                }
            }
            else -> {}
        }
        // Reached when a switch is turned off, for types with no gate, and when both call
        // permissions are granted.
        viewModel.updateSetting(settingCell, true)
    }

    /**
     * Returns false when the switch is off, so the caller applies the change. When on, devices
     * that skip mode tips get the change at once. Other devices get a non-dismissable
     * confirmation: OK applies the cell, and cancel calls updateSetting(null, false).
     */
    private fun tipsIfOpen(
        detail: Device.SettingCell,
        tip: String?
    ): Boolean {
        if (detail.value.switch) {
            if (BleDeviceUtils.skipsModeTips(
                    BleManagerProxy.getInstance().getCurrentDevice()
                )
            ) {
                viewModel.updateSetting(detail, true)
                return true
            }
            val messageDialog = MessageDialog(this)
            messageDialog.setDismissable(false)
            messageDialog.setGrayButton(false)
            messageDialog.setOkText(getString(R.string.open))
            messageDialog.setMessage(tip)
            messageDialog.setListener(object : ActionListener {
                override fun onCancel() {
                    viewModel.updateSetting(null, false)
                }

                override fun onEnter() {
                    viewModel.updateSetting(detail, true)
                }
            })
            messageDialog.show()
            return true
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results go back to the helper that made the requests.
        manager.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onResume() {
        super.onResume()
        // On every resume, asks the permission helper to refresh its state for request codes 305
        // and 304, then has the BLE proxy check sync state.
        manager.refreshStateByRequestCode(305)
        manager.refreshStateByRequestCode(304)
        BleManagerProxy.getInstance().checkSyncState()
    }

    override fun onDestroy() {
        super.onDestroy()
        height_scrollview.setOnScrollHeightListener(null)
        // The adapter is released only if initView got far enough to create it.
        if (::deviceSetAdapter.isInitialized) {
            deviceSetAdapter.setOnItemClickListener(null)
            deviceSetAdapter.setISettingCellSwitchCallback(null)
        }
        // The OTA helper is released and dropped if one was ever created.
        otaHelper?.release()
        otaHelper = null
        if (::deviceSetAdapter.isInitialized) {
            deviceSetAdapter.destroy()
        }
    }

    /**
     * Created on the first onOTAHelperReady call while a device entity exists, reused afterwards,
     * and released in onDestroy.
     */
    private var otaHelper: OtaUpdateHelper? = null

    private fun getVersionAndGoDialFragment(
        deviceEntity: DeviceEntity
    ) {
        (BleManagerProxy.getInstance()).readOtaVersion(
            BleManagerProxy.getInstance().getCurrentDevice(),
            object : WriteCallback<String> {
                override fun onWriteResult(
                    code: Int,
                    result: BLEDeviceScanResult?,
                    version: String?
                ) {
                    // Code 0 opens the custom dial list with a DeviceVersionInfo built from the
                    // entity's type_id and deviceId plus the version read; version is
                    // force-unwrapped. Any other code shows a read-failure toast.
                    if (code == 0) {
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "deviceVersion",
                            DeviceVersionInfo(
                                deviceEntity.type_id,
                                deviceEntity.deviceId,
                                version!!
                            )
                        )
                        FragmentLoaderActivity.show(
                            this@NewDeviceSetActivity,
                            "FRAGMENT_CUSTOM_DIAL_LIST",
                            bundle
                        )
                    } else {
                        showToast(getString(R.string.tip_read_dev_fail))
                    }
                }
            }
        )
    }

    fun onOTAHelperReady(
        newestVersion: String,
        deviceVersion: String,
        preVersion: String
    ) {
        // Ignored until the view model has a device. The helper keeps the versions from its first
        // creation, so later calls with different versions only prompt again.
        viewModel.getDeviceEntity()?.run {
            if (otaHelper == null) {
                this@NewDeviceSetActivity.otaHelper =
                    OtaUpdateHelper(
                        viewModel.getDeviceEntity(),
                        newestVersion,
                        deviceVersion,
                        preVersion
                    )
            }
            otaHelper?.promptUpdateDefault()
        }

    }

    private fun findCellByType(type: Int): Device.SettingCell? {
        // Returns the first listed cell whose typeValue matches, or null.
        return getAllCells().firstOrNull { it.typeValue == type }?.run {
            this
        }
    }

    /**
     * Flattens both row lists into cells in display order, main rows first, dropping section
     * headers. For example, main [section, A, B] and more [section, C] give [A, B, C].
     */
    private fun getAllCells(): List<Device.SettingCell> {
        val deviceSetCells = deviceViewEntityList.filter { !it.isSection }
            .map { it.settingCell }
        val moreSettingCells = moreList.filter { !it.isSection }
            .map { it.settingCell }
        return deviceSetCells + moreSettingCells
    }

    /**
     * Fades in the title bar background as the page scrolls, with full opacity reached after two
     * thirds of the bar height. With a 120 px bar, top 40 gives 40/120*1.5 = 0.5 and alpha 127,
     * while top 80 or more gives 255. An unmeasured bar (height 0) is left alone.
     */
    override fun onScroll(top: Int) {
        val measuredHeight = titleTopBar.measuredHeight
        if (measuredHeight == 0) {
            return
        }
        var per = top.toFloat() / measuredHeight.toFloat() * 1.5f
        per = Math.min(1f, per)
        val a = (per * 255).toInt()
        titleTopBar.setBackgroundColor(
            Color.argb(
                a,
                Color.red(barColor),
                Color.green(barColor),
                Color.blue(barColor)
            )
        )
    }

    override fun onScrollStop() {

    }

    /**
     * Asks for confirmation before unbinding or resetting, and shows nothing if the view model has
     * no device. The message is the suffix plus type_uuid; for example, suffix "Unbind", type "X"
     * and uuid "AB" give "Unbind X_AB?". OK unbinds when msg equals the delete_dev string and
     * resets otherwise; cancel does nothing.
     */
    internal fun showDeleteDialog(
        msg: String,
        suffix: String
    ) {
        viewModel.getDeviceEntity()?.run {
            val messageDialog = MessageDialog(this@NewDeviceSetActivity)
            messageDialog.setGrayButton(false)
            messageDialog.setTitle(msg)
            messageDialog.setMessage("$suffix ${type}_$uuid?")
            messageDialog.setListener(object : ActionListener {
                override fun onCancel() {
                }

                override fun onEnter() {
                    if (msg == getString(R.string.delete_dev)) {
                        viewModel.unbindDevice()
                    } else {
                        viewModel.resetSettings();
                    }
                }
            })
            messageDialog.show()
        }
    }

    /**
     * Takes a snapshot of the listed cells before the coroutine starts, then shows loading and
     * sets SettingCellBleProxy.enabled to false. The overload that takes the list runs in
     * lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    internal fun syncAllDevice() {
        val cells =getAllCells()
        showLoading(false)
        SettingCellBleProxy.enabled = false
        lifecycleScope.launch {
            this@NewDeviceSetActivity.syncAllDevice(cells)
        }
    }
}
