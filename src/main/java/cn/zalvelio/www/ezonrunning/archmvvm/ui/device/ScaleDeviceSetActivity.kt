/*
 * Shows the settings page for one bound scale, opened through show() with a shared-element
 * transition and a DeviceEntity extra. initView injects the view model, fills the header from
 * cached device info and the current BLE connection, then attaches LiveData observers before
 * asking the view model to register its listener, load user info and bind the device. When user
 * info arrives it stores the current and target weights and requests the latest weighing, whose
 * reading fills the summary and may be written back to the user's weight. The name input, the
 * target-weight input and the weighing page report back through onActivityResult, matched by the
 * private request codes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.transition.Transition
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.ActivityCompat
import androidx.core.util.Pair
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.OnClick

import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.DeviceSettingViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardRegistry
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.PushupDialog
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelper
import cn.zalvelio.www.ezonrunning.manager.permission.PermissionHelperFactory
import cn.zalvelio.www.ezonrunning.ota.OtaUpdateHelper
import cn.zalvelio.www.ezonrunning.pager.TransitionListenerAdapter
import cn.zalvelio.www.ezonrunning.ui.WebActivity
import cn.zalvelio.www.ezonrunning.utils.InputFragmentLauncher
import cn.zalvelio.www.ezonrunning.view.HeightScrollView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager

import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import java.util.Calendar

import javax.inject.Inject

import org.jetbrains.anko.textColor

/**
 * Also listens for pull-to-refresh, which rebinds the device, and for scroll height, which fades
 * in the title bar background.
 */
class ScaleDeviceSetActivity : BaseActivity(),
    SwipeRefreshLayout.OnRefreshListener,
    HeightScrollView.OnScrollHeightListener {

    /**
     * The private request codes tell onActivityResult which launched screen is returning, and
     * KEY_DEVICE_ENTITY carries the device into initView.
     */
    companion object {
        const val REQUEST_CELL = "REQUEST_CELL"
        const val RESULT_CELL = "RESULT_CELL"

        private const val KEY_DEVICE_ENTITY = "KEY_DEVICE_ENTITY"
        private const val REQUEST_CODE_WEIGHING = 1111
        private const val REQUEST_CODE_WEIGHT = 1002
        private const val REQUEST_CODE_EDIT_DEVICE_NAME = 1130

        /**
         * Puts the entity in the intent and builds a scene transition that pairs each shared view
         * with a transition name from string resources. The name view is optional, so there are
         * one or two pairs. overridePendingTransition(0, 0) turns off the default window
         * animation, so only the shared-element transition plays.
         */
        @JvmStatic
        fun show(
            context: Activity,
            deviceEntity: DeviceEntity,
            shareDeviceView: View,
            shareDeviceNameView: View? = null
        ) {
            val intent = Intent(context, ScaleDeviceSetActivity::class.java)
            intent.putExtra(KEY_DEVICE_ENTITY, deviceEntity)
            val optionsCompat = if (null != shareDeviceNameView)
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    Pair<View, String>(
                        shareDeviceView,
                        context.resources.getString(R.string.share_device)
                    ),
                    Pair<View, String>(
                        shareDeviceNameView,
                        context.resources.getString(R.string.share_device_name)
                    )
                )
            else
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    Pair<View, String>(
                        shareDeviceView,
                        context.resources.getString(R.string.share_device)
                    )
                )
            context.startActivity(intent, optionsCompat.toBundle())
            context.overridePendingTransition(0, 0)
        }
    }

    /**
     * Injected in initView. This must happen before fitShareInAnimation, which may call
     * selectDevice right away.
     */
    @Inject
    lateinit var viewModel: DeviceSettingViewModel
    private lateinit var manager: PermissionHelper
    private var otaHelper: OtaUpdateHelper? = null

    private lateinit var fadeInAnim: Animation

    private lateinit var deviceEntity: DeviceEntity
    /**
     * Starts as an empty WeightEntity and is replaced by the latestWeight reading or by the
     * reading a weighing returns. The data-detail page shows whichever is current.
     */
    private var mWeightEntity: WeightEntity = WeightEntity()
    private var mDeviceInfo: Device.DeviceInfo? = null
    /**
     * Both stay 0 until userInfo arrives. mUserTargetWeight is also updated when targetWeight
     * emits.
     */
    private var mUserWeight = 0f
    private var mUserTargetWeight = 0f
    /**
     * Set to false the first time the enter transition ends, so selectDevice runs only once.
     */
    private var isEnter = true

    /**
     * Fades the device info panel from its current alpha to 1 when connected or to 0.7 when not.
     * watchConnect does nothing if the panel already has that alpha.
     */
    private fun connectAnim(newConnectStatus: Boolean) {
        val alpha: Float
        if (newConnectStatus) {
            alpha = findViewById<LinearLayout>(R.id.parent_watch_info).alpha
            watchConnect(alpha, 1f)
        } else {
            alpha = findViewById<LinearLayout>(R.id.parent_watch_info).alpha
            watchConnect(alpha, 0.7f)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // -1 is Activity.RESULT_OK, so cancelled inputs change nothing. The name and weight
        // branches read data with !!.
        if (resultCode == -1) {
            when (requestCode) {
                REQUEST_CODE_EDIT_DEVICE_NAME -> {
                    val resultText = data!!.getStringExtra("resultText")
                    viewModel.renameDevice(resultText)
                }
                REQUEST_CODE_WEIGHT -> {
                    // For example, "65.5" shows as "65.5kg" and is sent as 65.5f.
                    // mUserTargetWeight itself changes only when the view model's targetWeight
                    // emits.
                    val resultText = data!!.getStringExtra("resultText")
                    val tvSetWeight = findViewById<TextView>(R.id.tv_set_weight)
                    tvSetWeight.text = getString(R.string.target_weigh)
                    findViewById<TextView>(R.id.tv_set_weight).textColor = getColorFromAttr(R.attr.ezon_text_gray)
                    findViewById<TextView>(R.id.tv_target_weight).text = "${resultText}kg"
                    viewModel.updateWeight(java.lang.Float.parseFloat(resultText))
                }
                REQUEST_CODE_WEIGHING -> {
                    // The nullable cast means a missing extra is ignored and no detail page opens.
                    val weightEntity = data?.getSerializableExtra("key_weight_entity") as WeightEntity?
                    if (weightEntity != null) {
                        mWeightEntity = weightEntity // the page's details show this reading
                        DataDetailActivity.show(this, 0, weightEntity, mUserTargetWeight)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * ButterKnife routes all the listed view ids to this handler.
     */
    @OnClick(R.id.iv_connect_faq, R.id.btn_weight, R.id.tv_target_weight, R.id.tv_set_weight, R.id.edit_name_parent, R.id.ll_weight_record, R.id.ll_data_detail, R.id.ll_training_plan)
    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_connect_faq -> WebActivity.show(this, WebActivity.faqUrl)
            R.id.edit_name_parent -> {
                // The input screen opens with the currently shown name and
                // REQUEST_CODE_EDIT_DEVICE_NAME, so the entered text comes back through
                // onActivityResult and goes to renameDevice.
                val hint = LibAppHelper.getString(R.string.com_gen_text471)
                //hint 输入框提示
                InputFragmentLauncher.showInputFragment(
                    this, getString(R.string.dev_name), findViewById<TextView>(R.id.tv_watch_type).text.toString(),
                    "text", hint, "", 1, 16, "", REQUEST_CODE_EDIT_DEVICE_NAME
                )
            }
            // Both target-weight views open the same numeric input, prefilled with
            // mUserTargetWeight. It shows "0.0" before user info has loaded.
            R.id.tv_set_weight, R.id.tv_target_weight -> {
                val hint = LibAppHelper.getString(R.string.com_gen_text500)
                //hint 输入框提示
                InputFragmentLauncher.showInputFragment(
                    this, getString(R.string.set_target_weigh), mUserTargetWeight.toString(),
                    "numberFloat", hint, "kg", 3, 399, "", REQUEST_CODE_WEIGHT
                )
            }
            R.id.btn_weight -> {
                // The weighing page returns its reading under REQUEST_CODE_WEIGHING, and
                // onActivityResult then opens the detail page with it.
                WeighingActivity.show(this, deviceEntity, REQUEST_CODE_WEIGHING)
            }
            R.id.ll_data_detail -> {
                // Until latestWeight delivers or a weighing returns its reading, this passes an empty WeightEntity.
                DataDetailActivity.show(this, 0, mWeightEntity, mUserTargetWeight)
            }
            R.id.ll_weight_record -> WeightRecordActivity.show(this, mUserTargetWeight)
            // Handled by whatever card listener is registered, with event 2. If none is
            // registered, the tap does nothing.
            R.id.ll_training_plan -> {
                val cardEventListener = CardRegistry.cardListener
                cardEventListener?.onEvent(this, 2)
            }
            else -> {
            }
        }
    }

    override fun activityResId(): Int {
        return R.layout.app_activity_scale_set
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the screen on while this page is in front.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        AppInjector.builder().module(FragmentViewModelModule(this)).build().inject(this)
        fitShareInAnimation()

        findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(this)
        // The entity is read before renderHeadLayout, which needs its deviceId, type and uuid.
        deviceEntity = intent.getParcelableExtra<Parcelable>(KEY_DEVICE_ENTITY) as DeviceEntity
        // renderHeadLayout calls finish() if no cached device info exists. initView still runs on,
        // and the isFinishing check below then skips the observers and the binding.
        renderHeadLayout(deviceEntity)
        manager = PermissionHelperFactory.create(this)
        initAnimation()
        findViewById<SwipeRefreshLayout>(R.id.srlScaleSet).setOnRefreshListener(this)
        // Without the extra, the page shows a toast and only asks for a connection check, skipping
        // observers and binding.
        if (!intent.hasExtra(KEY_DEVICE_ENTITY)) {
            ToastHelper.makeText(this, getString(R.string.unknown_dev), Toast.LENGTH_SHORT).show()
            viewModel.checkDeviceConnected()
            return
        }
        if (isFinishing) return
        // Observers are attached first. The three calls after it produce the data they render.
        observeLiveData()
        viewModel.registerDeviceListener()
        viewModel.loadUserInfo()
        viewModel.bindDevice(deviceEntity)
    }

    /**
     * From Lollipop on, the title bar stays hidden while the shared elements animate in and
     * reappears when they finish. The device is selected at the end of the transition. On older
     * versions the bar is shown and the device selected at once.
     */
    private fun fitShareInAnimation() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val transition = window.sharedElementEnterTransition
            // The listener stays attached to the enter transition, so onTransitionEnd may run
            // again. isEnter limits selectDevice to the first time.
            transition.addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition?) {
                    findViewById<TitleTopBar>(R.id.title_bar).visibility = View.GONE
                }
                override fun onTransitionEnd(transition: Transition?) {
                    findViewById<TitleTopBar>(R.id.title_bar).visibility = View.VISIBLE
                    if (isEnter) {
                        isEnter = false
                        val entity = intent.getParcelableExtra<Parcelable>(KEY_DEVICE_ENTITY) as DeviceEntity
                        viewModel.selectDevice(entity)
                    }
                }
            })
        } else {
            findViewById<TitleTopBar>(R.id.title_bar).visibility = View.VISIBLE

            val entity = intent.getParcelableExtra<Parcelable>(KEY_DEVICE_ENTITY) as DeviceEntity
            viewModel.selectDevice(entity)
        }
    }

    private fun initAnimation() {
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.connect_fade_in)
        fadeInAnim.duration = 700
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    private fun observeLiveData() {
        viewModel.loading.observe(this, Observer<Boolean> {
            // Stops the pull-to-refresh spinner whenever loading is false or null.
            if (it != true) findViewById<SwipeRefreshLayout>(R.id.srlScaleSet).isRefreshing = false
        })
        viewModel.loaddingLiveData.observe(this, Observer<LoadingStatus> {
            // A null status leaves the spinner as it is.
            findViewById<SwipeRefreshLayout>(R.id.srlScaleSet).isRefreshing = it?.isLoading ?: return@Observer
        })
        //设备操作菜单：添加、解绑、重置
        viewModel.bindResult.observe(this, Observer<Boolean> {
            // Opens the device action sheet for the selected device. If no device is selected,
            // nothing is shown. The "type_uuid" key is the same one renderHeadLayout checks.
            val entity = viewModel.getSelectedDevice() ?: return@Observer
            val isConnect = BleManagerProxy.getInstance().isCurrentDevice("${entity.type}_${entity.uuid}")

            PushupDialog(this).apply {
                setPositiveButton(getString(R.string.add_dev)) {
                    viewModel.bindDevice(entity)
                }
                setNormalButton(getString(R.string.remove_bind)) {
                    // Remove and reset both go through showDeleteDialog. Its title decides which
                    // view-model action is confirmed.
                    showDeleteDialog(getString(R.string.delete_dev), getString(R.string.remove_bind))
                }
                // The reset option appears only when bindResult is true. isConnect is passed so
                // the option can reflect whether this device is the connected one.
                if (it == true) {
                    setNegativeButton(getString(R.string.reset_dev), {
                        showDeleteDialog(getString(R.string.reset_dev), getString(R.string.reset_dev))
                    }, isConnect)
                }
                setCancelButton(getString(R.string.text_cancel), null)
                show()
            }
        })
        viewModel.connected.observe(this, Observer<Boolean> {
            // Any non-null value, true or false, closes the page with the reverse shared-element
            // transition.
            it ?: return@Observer
            ActivityCompat.finishAfterTransition(this)
        })
        //删除成功后关闭页面
        viewModel.dataReady.observe(this, Observer<Boolean> {
            // Shows a success toast and closes the page after a device is removed.
            if (it == true) {
                ToastHelper.makeText(this, getString(R.string.delete_suc), Toast.LENGTH_SHORT).show()
                finish()
            }
        })
        //吐司提示
        viewModel.toastLiveData.observe(this, Observer<String> {
            // Null or empty messages are skipped.
            if (!TextUtils.isEmpty(it)) {
                ToastHelper.makeText(this, it ?: return@Observer, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.latestWeight.observe(this, Observer<WeightEntity> {
            if (it != null) {
                // Stored so the data-detail click shows this reading.
                mWeightEntity = it
                findViewById<TextView>(R.id.tv_recent_weight_label).text = getString(R.string.last_weighing)
                findViewById<TextView>(R.id.tv_recent_weight).text = "${it.weight}kg"
                findViewById<TextView>(R.id.tv_body_score).text = it.score
                findViewById<TextView>(R.id.tv_bmi).text = it.bmi
                findViewById<TextView>(R.id.tv_fat_rate).text = it.bfr

                //三天内且与当前体重相差不超过3kg的称重结果同步到用户体重
                if (System.currentTimeMillis() - it.weightTime * 1000 <= 3 * 24 * 60 * 60 * 1000
                        && Math.abs(java.lang.Float.parseFloat(it.weight) - mUserWeight) <= 3) {
                    viewModel.applyWeightToUserInfo(java.lang.Float.parseFloat(it.weight))
                }
            }
        })
        viewModel.userInfo.observe(this, Observer<User.GetUserInfoResponse?> {
            // Saves both weights, resets the target label and then requests the latest weighing.
            // That order lets the latestWeight observer compare against mUserWeight.
            mUserWeight = it!!.weight
            mUserTargetWeight = it.targetWeight//拿到目标体重
            findViewById<TextView>(R.id.tv_set_weight).text = getString(R.string.target_weigh)
            findViewById<TextView>(R.id.tv_set_weight).textColor = getColorFromAttr(R.attr.ezon_text_gray)
            findViewById<TextView>(R.id.tv_target_weight).text = "$mUserTargetWeight" + "kg"
            viewModel.loadWeight()//加载数据
        })
        //更新目标体重
        viewModel.targetWeight.observe(this, Observer<Float> {
            EZLog.d("设置目标体重成功")
            // Keeps the value used by the input prefill and the detail pages in step after
            // updateWeight. The label was already set in onActivityResult.
            mUserTargetWeight = it!!
        })
        viewModel.deviceName.observe(this, Observer<String> {
            it?.let {
                findViewById<TextView>(R.id.tv_watch_type).text = it
            }
        })
        viewModel.boundDevice.observe(this, Observer<DeviceEntity?> {
            it?.let {
                // Replaces the entity from the intent, so a later pull-to-refresh rebinds the
                // latest version.
                deviceEntity = it
                refreshSyncTime(it)
            }
        })
    }

    private fun refreshSyncTime(it: DeviceEntity) {
        // last_sync_time is a string of seconds. An empty value or "0" means the device has never
        // synced. Any other value is multiplied by 1000 and shown as local date and time.
        if (TextUtils.isEmpty(it.last_sync_time) || "0" == it.last_sync_time) {
            findViewById<TextView>(R.id.tv_last_sync).text = getString(R.string.un_sync)//未同步

        } else {
            val dateFormat = DateUtils.getFormater("yyyy-MM-dd HH:mm:ss")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it.last_sync_time!!.toLong() * 1000

            findViewById<TextView>(R.id.tv_last_sync).text = dateFormat.format(calendar.time)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity as the scroll listener and releases any OTA helper before the
        // activity goes away.
        findViewById<HeightScrollView>(R.id.height_scrollview).setOnScrollHeightListener(null)
        otaHelper?.release()
        otaHelper = null
    }

    override fun onLeftClick() {
        // The left title button does not finish directly. The page closes when the view model's
        // connected LiveData emits.
        viewModel.checkDeviceConnected()
    }

    override fun onRightClick() {
        viewModel.refreshConnectionState()
    }

    override fun onRefresh() {
        // Rebinds the current entity. The loading observers stop the spinner when the work ends.
        viewModel.bindDevice(deviceEntity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        manager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        //检测权限状态
        manager.refreshStateByRequestCode(305)
        manager.refreshStateByRequestCode(304)
        BleManagerProxy.getInstance().checkSyncState()//检测同步状态
    }

    private fun renderByConnectStatus(it: Boolean) {
        // Connected shows the green icon and hides the FAQ icon. INVISIBLE keeps its layout space.
        // Disconnected shows the gray icon and the FAQ link.
        findViewById<ImageView>(R.id.iv_watch_status).setImageResource(if (it) R.mipmap.bg_device_green else R.mipmap.bg_device_gray)
        findViewById<ImageView>(R.id.iv_connect_faq).visibility = if (it) View.INVISIBLE else View.VISIBLE
        connectAnim(it)
    }

    private fun renderHeadLayout(deviceEntity: DeviceEntity) {
        // The header depends on cached device info. Without it the page shows a toast and closes.
        mDeviceInfo = UserCacheManager.getInstance().getDeviceInfo(deviceEntity.deviceId)
        if (mDeviceInfo == null) {
            ToastHelper.makeText(this, getString(R.string.tip_dev_refresh), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val name: String
        // If the cached name is empty, the default display name for the device type is used
        // instead.
        name = if (TextUtils.isEmpty(mDeviceInfo?.name)) {
            BleDeviceUtils.getDisplayName(deviceEntity.type)
        } else {
            mDeviceInfo!!.name
        }
        findViewById<TextView>(R.id.tv_watch_type).text = name
        findViewById<TextView>(R.id.tv_watch_id).text = "ID: ${deviceEntity.uuid}"
        val id = "${deviceEntity.type_id}"
        val resDefault = getColorResIdFromAttr(R.attr.img_default_device)
        // Loads the icon by type id and falls back to the theme's default device image.
        EzonHttpApi.loadDeviceTypeIcon(id, resDefault, findViewById<ImageView>(R.id.iv_watch_type))
        //ConnectStatus
        renderByConnectStatus(BleManagerProxy.getInstance().isCurrentDevice("${deviceEntity.type}_${deviceEntity.uuid}"))
        refreshSyncTime(deviceEntity)
    }

    /**
     * The title bar's background alpha grows with scroll, up to 200. For example, a 120 px bar at
     * top 60 gives 0.5, so alpha is 100. From top 120 on it stays at 200. Nothing happens until
     * the bar has been measured.
     */
    override fun onScroll(top: Int) {
        val measuredHeight = titleTopBar.measuredHeight
        if (measuredHeight == 0) return
        val min = Math.min(1f, top.toFloat() / measuredHeight)
        titleTopBar.setBackgroundColor(Color.argb((min * 200).toInt(), 13, 14, 16))
    }

    override fun onScrollStop() {
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * The title chooses the action: the delete_dev title unbinds, and any other title resets the
     * device settings. The message appends the device key and a question mark to the given text.
     * It returns quietly if no device is selected.
     */
    internal fun showDeleteDialog(title: String, text: String) {
        val entity = viewModel.getSelectedDevice() ?: return

        MessageDialog(this).apply {
            setRedButton(true)
            setTitle(title)
            setMessage(text + "${entity.type}_${entity.uuid}?")
            setListener(object : ActionListener {
                override fun onEnter() {
                    if (title == getString(R.string.delete_dev)) {
                        viewModel.unbindDevice()
                    } else {
                        viewModel.resetDeviceSettings()
                    }

                }

                override fun onCancel() {

                }
            })
            show()
        }

    }

    private fun watchConnect(from: Float, to: Float) {
        // Skips the animation when the alpha is already at the target. Otherwise the panel fades
        // over 500 ms.
        if (from == to) return
        val objectAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.parent_watch_info), "alpha", from, to)
        objectAnimator.duration = 500
        objectAnimator.start()

    }

    override fun setupPage(savedInstanceState: Bundle?) {
        // Runs after the base setup creates titleTopBar. It sets the right "more" icon and text,
        // the theme title colors and the title size in pixels.
        super.setupPage(savedInstanceState)
        titleTopBar.setRightImage(getColorResIdFromAttr(R.attr.icon_more))
        titleTopBar.setRightText(R.string.tap_more)
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
    }
}
