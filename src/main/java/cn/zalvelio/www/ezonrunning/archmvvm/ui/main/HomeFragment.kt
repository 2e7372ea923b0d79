/*
 * Drives the home screen: a horizontal pager of paired watches with tabs and a battery readout
 * above, and a vertical column of data cards in parent_card below. LiveData from the injected view
 * models and from event-bus channels feeds both parts. Device lists go into deviceList and refresh
 * WatchAdapter, while card data is wrapped in DataHolder and posted to cardDispatcher. The
 * dispatcher hands holders to dispatcherDataCard, which creates or updates a BaseCard from
 * CardRegistry and queues its view in pendingShowViewKeys and pendingShowViews. startShowCard
 * inserts queued views one at a time in registry order and fades each in, and showNextCard
 * advances the queue when a fade ends, so only one card animates at a time.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.archmvvm.entity.DeviceStatus
import cn.zalvelio.www.ezonrunning.archmvvm.entity.MensesScope
import cn.zalvelio.www.ezonrunning.archmvvm.entity.NewDeviceData
import cn.zalvelio.www.ezonrunning.archmvvm.ui.training.TrainingDirectActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MainViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.MensesViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.UserDefinedPlanViewModel
import cn.zalvelio.www.ezonrunning.archmvvm.widget.BaseCard
import cn.zalvelio.www.ezonrunning.archmvvm.widget.CardRegistry
import cn.zalvelio.www.ezonrunning.di.component.MainComponentImpl
import cn.zalvelio.www.ezonrunning.di.viewmodel.CommonViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.dialog.SportEndDialog
import cn.zalvelio.www.ezonrunning.ui.adapter.ItemClickListener
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.AnimationImageView
import cn.zalvelio.www.ezonrunning.view.CloseableView
import cn.zalvelio.www.ezonrunning.view.ProgressImageView
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.zalvelio.sportwatch.ble.util.BleDeviceTypes
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.utils.SPUtils
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.Job
import cn.zalvelio.www.ezonrunning.archmvvm.ui.main.pendingSearchUIFailTask as searchUIFailTask
import org.jetbrains.anko.setTextColorResource
import javax.inject.Inject
import kotlin.math.max

class HomeFragment : BaseFragment(), ItemClickListener {
    @Inject
    lateinit var mainViewModel: MainViewModel

    @Inject
    lateinit var userDefinedPlanViewModel: UserDefinedPlanViewModel

    @Inject
    lateinit var mensesViewModel: MensesViewModel

    /**
     * Watch entries shown by WatchAdapter and the tab layout. The device list observer rebuilds
     * it, and the sync, AGPS and battery observers patch entries in place and then notify the
     * adapter for the changed index.
     */
    internal val deviceList: MutableList<DeviceStatus> = mutableListOf()
    /**
     * Six drawable ids resolved from theme attributes in initView. updateBatteryInfo indexes 0 to
     * 4 by charge level and uses 5 as the fallback image.
     */
    private var batteryImg = arrayOf<Int>()

    /**
     * Names read by loadHideCardList from the comma-separated setting. isHideCard expands each
     * entry through CardRegistry.getGroupCards.
     */
    private val hideCardList = mutableListOf<String>()

    /**
     * Keys of the form type_uuid for watches currently shown as searching. WatchViewHolder.bind
     * checks this list to choose the searching animation over the connect button, and
     * stopSearchUITask empties it.
     */
    val searchingDeviceList = mutableListOf<String>()

    /**
     * Maps a mapped card name to a FIFO of view infos waiting to be inserted. startShowCard uses
     * the first entry; detachCard and showNextCard drop it and remove the key once the list is
     * empty.
     */
    private val pendingShowViews = mutableMapOf<String, MutableList<BaseViewInfo>>()

    /**
     * Display order of pending cards by mapped name. The head is the card being shown or animated,
     * so penddingShow never inserts ahead of it unless a view info carries an explicit position.
     */
    private val pendingShowViewKeys = mutableListOf<String>()
    /**
     * Head key taken by startShowCard; showNextCard removes exactly this key when the card
     * finishes showing.
     */
    private var currCardName = ""

    /**
     * Set while a card is being inserted or faded in. startShowCard returns early while it is
     * true, which keeps insertions strictly one at a time.
     */
    private var isAnimation = false

    /**
     * Handle of the coroutine started by pendingSearchUIFailTask, kept so that a new search or
     * stopSearchUITask can cancel the previous one.
     */
    private var failJob: Job? = null

    /**
     * Non-null while a low-battery dialog exists; showLowBatteryDialog creates at most one until
     * dismissLowBatteryDialog clears it.
     */
    private var lowBatteryDialog: MessageDialog? = null

    private var sportEndDialog: SportEndDialog? = null

    /**
     * Card data received while another card is still pending. cardDispatcher fills it and
     * showNextCard flushes it, both holding a lock on the class object.
     */
    private val dataHolderList = mutableListOf<DataHolder>()

    override fun fragmentResId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The order of these ids must match the bucket indices used in updateBatteryInfo, with the
        // default image last at index 5.
        batteryImg = arrayOf(getColorResIdFromAttr(R.attr.ic_home_battery_10),
            getColorResIdFromAttr(R.attr.ic_home_battery_25),
            getColorResIdFromAttr(R.attr.ic_home_battery_50),
            getColorResIdFromAttr(R.attr.ic_home_battery_75),
            getColorResIdFromAttr(R.attr.ic_home_battery_100),
            getColorResIdFromAttr(R.attr.ic_home_battery_default))
        // Injection has to run before observeLiveData and before the click listeners fire, because
        // both read the lateinit view models.
        MainComponentImpl.builder()
            .setMainModule(CommonViewModelModule(this))
            .build()
            .inject(this)
        // Hidden cards are loaded before the observers start, so the first attachDataCard calls
        // already skip them.
        loadHideCardList()
        initSubView()
        observeLiveData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            for (cardViewHolder in cardViewList) {
                cardViewHolder.onShow()
            }
        } else {
            for (cardViewHolder in cardViewList) {
                cardViewHolder.onHide()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        for (cardViewHolder in cardViewList) {
            cardViewHolder.onHide()
        }
    }

    override fun onPause() {
        super.onPause()
        for (cardViewHolder in cardViewList) {
            cardViewHolder.onShow()
        }
    }


    /**
     * Clears the card queues and the cards (their views belong to this parent_card) and cancels the
     * jobs before the views go away, so nothing queued touches parent_card afterwards and a new view
     * gets new cards.
     */
    override fun onDestroyView() {
        cardDispatcher.removeCallbacksAndMessages(null)
        synchronized(HomeFragment::class.java) {
            dataHolderList.clear()
        }
        pendingShowViewKeys.clear()
        pendingShowViews.clear()
        cardViewHolderMap.clear()
        cardViewList.clear()
        scrollJob?.cancel()
        cancelPendingFailTask()
        super.onDestroyView()
        EZLog.d("HomeFragment  ---------- onDestroyView")
    }

    override fun onDestroy() {
        for (cardViewHolder in cardViewList) {
            cardViewHolder.onShow()
        }
        super.onDestroy()
    }

    /**
     * Rebinds the tab layout to the watch pager and refreshes the adapter. With devices present
     * this runs after a 200 ms delay through postRunable; with an empty list it runs at once.
     */
    private fun checkDevice() {
        tab_layout_watch.setTabTextSize(18f, 15f)
        if (deviceList.isNotEmpty()) {
            postRunable({
                tab_layout_watch.setupTabLayoutForWatchRecyclerView(
                    watch_recycler_view,
                    deviceList
                )
                watch_recycler_view.adapter?.notifyDataSetChanged()
            }, 200)
        } else {
            tab_layout_watch.setupTabLayoutForWatchRecyclerView(
                watch_recycler_view,
                deviceList
            )
            watch_recycler_view.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Pull-to-refresh is handled by RefreshListener, which receives this fragment.
     */
    private fun initRefresh() {
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))
    }

    private fun initSubView() {
        checkDevice()
        deviceStateView?.listenType = 6
        // Horizontal pager with PagerSnapHelper attached, so each swipe settles on a single watch
        // item.
        watch_recycler_view.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = WatchAdapter()
            PagerSnapHelper().attachToRecyclerView(this)
        }
        tab_layout_watch.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Keeps the battery label in step with the watch whose tab is selected.
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateBatteryInfo(tab.position)
            }
        })
        tvAddDevice.setOnClickListener {
            mainViewModel.onAddDeviceClick()
        }
        coverView.setOnClickListener {
            mainViewModel.onCoverClick()
        }
        initRefresh()
    }

    private fun observeLiveData() {
        // Event-bus channels; each observer is tied to this fragment's lifecycle, so it stops
        // receiving once the fragment is destroyed.
        LiveDataEventBus
            .instance
            .getChannel("Event_Map_Type_Changed", Any::class.java)
            .observe(this, Observer {
                mainViewModel.onMapTypeChanged()
            })
        LiveDataEventBus
            .instance
            .getChannel("detachCard", String::class.java)
            .observe(this, Observer {
                if (it != null) {
                    detachCard(it)
                }
            })
        // Card visibility settings changed elsewhere. The hidden list is reloaded first, so cards
        // that the view model sends again are filtered against the new list.
        LiveDataEventBus
            .instance
            .getChannel("CardSettingChangedChannel", Boolean::class.java)
            .observe(this, Observer {
                loadHideCardList()
                mainViewModel.onCardSettingChanged()
            })
        LiveDataEventBus
            .instance
            .getChannel("OpenActivityPageChannel", LiveDataEventData::class.java)
            .observe(this, Observer {
                if (it != null) {
                    when (it.eventKey) {
                        "EVENT_BUS_KEY_OPEN_TRAINING_DIRECT" -> TrainingDirectActivity.show(context)
                    }
                }
            })
        // 月经周期
        mensesViewModel.getScopeData().observe(this, Observer {
            // A null scope is ignored here; queryMenses attaches a placeholder scope when no local
            // data exists.
            if (it != null) attachDataCard(DataHolder("MensesDataCard", it))
        })
        // true fades the watch panel and its cover in, false fades them out.
        mainViewModel.watchPanelLiveData.observe(this, Observer {
            showDevice(it)
        })

        userDefinedPlanViewModel.getPreTrainingPlan()
            .observe(this, PreCommitPlanObserver)

        // Marks AGPS syncing on the pager item that matches the watch BleManagerProxy reports as
        // current. The loop has no break, so if several entries match, the last one wins; nothing
        // is redrawn when none matches.
        mainViewModel.loadingLiveData.observe(this, Observer { syncing ->
            var index = -1
            var deviceStatus: DeviceStatus? = null
            var count = 0

            deviceList.forEach { ds ->
                val deviceEntity = ds.deviceEntity
                val currentDevice = BleManagerProxy.getInstance().currentDevice
                if (currentDevice != null &&
                        currentDevice.compare(deviceEntity?.type, deviceEntity?.uuid)) {

                    index = count
                    deviceStatus = ds
                }
                count++
            }
            deviceStatus?.let {
                it.syncingAgps = syncing
                // Passing the DeviceStatus as payload lets the adapter rebind just this item.
                watch_recycler_view.adapter?.notifyItemChanged(index, deviceStatus)
            }
        })
        // Rebuilds deviceList from the view model's device entities. Each entry starts with
        // progress 0 and battery -1. It gets the current battery value only when the
        // connect-status device and the battery-info device both match this entity.
        mainViewModel.deviceListLiveData.observe(this, Observer {
            deviceList.clear()
            EZLog.d("DeviceStatusLiveData getDeviceListLiveData it :" + it)
            it?.takeIf { list ->
                list.isNotEmpty()
            }?.let { deviceList2 ->
                deviceList.addAll(deviceList2.map { ea ->
                    var battery = -1
                    val batteryInfo = mainViewModel.batteryInfo.getValue()
                    val connectStatus = mainViewModel.connectStatusLiveData.getValue()
                    var isConnect = connectStatus?.device?.compare(ea.type, ea.uuid) ?: false
                    batteryInfo?.let { bi ->
                        if (isConnect && bi.device.compare(ea.type, ea.uuid)) {
                            battery = bi.value
                        }
                    }
                    DeviceStatus(false, ea, isConnect, 0, battery)
                })

                if (deviceList.isNotEmpty()) {
                    // When consumeInitialized returns false, the first watch is marked as
                    // searching under the key type_uuid and the fail timer starts, unless that key
                    // is already in the list. The list is cleared first, so only this key remains.
                    if (!mainViewModel.consumeInitialized()) {
                        deviceList.first().run {
                            val deviceKey = "${deviceEntity!!.type}_${deviceEntity!!.uuid}"
                            if (!searchingDeviceList.contains(deviceKey)) {
                                searchingDeviceList.clear()
                                searchingDeviceList.add(deviceKey)
                                pendingSearchUIFailTask()
                            }
                        }
                    }
                }
            }
            EZLog.d("DeviceStatusLiveData getDeviceListLiveData deviceList :" + deviceList.toString())
            // Runs even when the new list is empty or null, so the tabs and the pager are cleared
            // as well.
            checkDevice()
        })
        mainViewModel.bluetoothEnabled.observe(this, Observer {
            it?.let {
                if (!it) {//蓝牙关闭
                    stopSearchUITask()
                }
                // A full refresh, so every item re-reads isBluetoothOn for its connect button
                // state.
                val adapter = watch_recycler_view.adapter
                adapter?.notifyDataSetChanged()
            }

        })
        mainViewModel.connectStatusLiveData.observe(this, HomeFragmentConnectStatusObserver(this))
        // Progress goes only to the first connected watch: every disconnected entry is reset to 0,
        // and only the connected entry is redrawn. Example: entries [disconnected, connected] with
        // progress 40 end with progress 0 and 40, and index 1 is notified.
        mainViewModel.syncProgress.observe(this, Observer {
            var index = -1
            deviceList.filter { ds ->
                !ds.isConnect
            }.forEach { ds ->
                ds.progress = 0
            }

            for ((i, ds) in deviceList.withIndex()) {
                if (ds.isConnect) {
                    ds.progress = it!!
                    index = i
                    break
                }
            }
            if (index >= 0) {
                watch_recycler_view.adapter?.notifyItemChanged(index, deviceList[index])
            }
        })
        // Writes the reported charge into the first connected entry whose entity matches. The
        // matched position counts only entries that have an entity. The label is refreshed only
        // when that position equals the selected tab.
        mainViewModel.batteryInfo.observe(this, Observer {
            if ( it == null) return@Observer
            val deviceStatusList = deviceList.filter { ds ->
                ds.deviceEntity != null
            }
            var position = -1
            for ((i, ds) in deviceStatusList.withIndex()) {
                if ((ds.isConnect) && it.device.compare(ds.deviceEntity!!.type, ds.deviceEntity!!.uuid)) {
                    ds.battery = it.value
                    position = i
                    break
                }
            }
            EZLog.d(" getBatteryLiveData Observer  bi :" + it + "  position :" + position + " " )
            EZLog.d(" getBatteryLiveData Observer  deviceList :" + deviceList.toString() )
            // Called for every report, even when no entry matched.
            showLowBatteryDialog(it.value)
            val tabSelectedIndex = tab_layout_watch.selectedTabPosition
            if (position == tabSelectedIndex) {
                updateBatteryInfo(position)
            }
        })
        // The login card gets the VIP flag, or false when the value is null.
        mainViewModel.vipLiveData.observe(this, Observer {
            attachDataCard(DataHolder("LoginCard", it ?: false))
            // the cards that carry no data close the list
            attachDataCard(DataHolder("MoreInfoCard"))
            attachDataCard(DataHolder("SettingCard"))
        })
        // An empty list removes the monthly report card; a null list leaves it as it is.
        mainViewModel.activitiesList.observe(this, Observer {
            if (it != null) {
                if (it.isNotEmpty()) {
                    attachDataCard(DataHolder("MonthReportCard", it))

                } else {
                    detachCard("MonthReportCard")
                }
            }
        })
        mainViewModel.newDeviceData.observe(this, Observer {
            it?.let { onNewDeviceData(it) }
        })
        //睡眠evaluation
        mainViewModel.sleepEval.observe(this, Observer {
            // A null value detaches the card and any value attaches it. The heart-rate and oxygen
            // observers below follow the same rule.
            it?.run {
                EZLog.d("startShowCard............. attachDataCard SleepDataCard")
                attachDataCard(DataHolder("SleepDataCard", this))
            } ?: run {
                EZLog.d("startShowCard............. detachCard SleepDataCard")
                detachCard("SleepDataCard")
            }
        })
        //HeartRate
        mainViewModel.heartRateDay.observe(this, Observer {
            it?.run {
                EZLog.d("startShowCard............. attachDataCard HRDataCard")
                attachDataCard(DataHolder("HRDataCard", this))
            } ?: run {
                EZLog.d("startShowCard............. detachCard HRDataCard")
                detachCard("HRDataCard")
            }
        })
        //Oxygen
        mainViewModel.oxygenBpDay.observe(this, Observer {
            it?.run {
                attachDataCard(DataHolder("OxygenDataCard", this))
            } ?: run {
                detachCard("OxygenDataCard")
            }
        })
        // Besides attaching its own card, a blood-pressure value also triggers queryMenses, which
        // attaches or refreshes the menses card.
        mainViewModel.oxygenBpSource.observe(this, Observer {
            it?.run {
                attachDataCard(DataHolder("BPDataCard", this))
                queryMenses()
            } ?: run {
                detachCard("BPDataCard")
            }
        })
        // The same summary feeds two cards; a null summary detaches neither.
        mainViewModel.todaySummary.observe(this, Observer { it ->
            it?.run {
                attachDataCard(DataHolder("SportTodayDataCard", this))
                EZLog.d("startShowCard.............  attachDataCard  KCalDataCard")
                attachDataCard(DataHolder("KCalDataCard", this))
            }
        })
        mainViewModel.sportFullData.observe(this, Observer {
            // The last-sport card is only attached from here; a null value leaves it on screen.
            it?.run {
                attachDataCard(DataHolder("LastSportDataCard", this))
            }
        })
    }

    /**
     * Reads the menses JSON stored on the phone for the current token. If it parses and has a
     * non-empty menstrual_time, the raw JSON string is wrapped in a SettingCell and passed to
     * mensesViewModel.setup, whose scope result reaches the card through getScopeData. Otherwise a
     * scope of -1 with a prompt text is attached directly.
     */
    private fun queryMenses() {
        val v = UserCacheManager.getInstance()
        val phoneMenses = SPUtils.getPhoneMenses(v.getToken())
        // Gson returns null for a null or empty string, and that case falls through to the
        // placeholder card.
        val info = Gson().fromJson<MensesInfo>(phoneMenses, MensesInfo::class.java)
        info?.run {
            if (!TextUtils.isEmpty(menstrual_time)) {
                val cell = Device.SettingCell.newBuilder().setValue(Device.SettingCellValue.newBuilder().setValue(phoneMenses)).build()
                mensesViewModel.setup(cell, 0L)
                return
            }
        }
        val mensesScope = MensesScope(-1, "填写最近一次经期")
        attachDataCard(DataHolder("MensesDataCard", mensesScope))
    }


    /**
     * Fades target between transparent and opaque over 350 ms. The start listener makes the view
     * VISIBLE at the starting alpha, so a fade-in can be seen. At the end a hidden view becomes
     * GONE, and a shown one reports onWatchPanelShown to the view model.
     */
    private fun showCoverView(target: View, show: Boolean) {
        ObjectAnimator.ofFloat(target, "alpha", if (show) 0.0F else 1.0F, if (show) 1.0F else 0.0F)
            .apply {
                duration = 350
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        target.alpha = if (show) 0.0F else 1.0F
                        target.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        if (show) {
                            target.alpha = 1.0f
                            target.visibility = View.VISIBLE
                            mainViewModel.onWatchPanelShown()
                        } else {
                            target.alpha = 0.0f
                            target.visibility = View.GONE
                        }
                    }
                })
            }.start()
    }

    private fun showDevice(show: Boolean) {
        // The panel and its cover fade together in the same direction.
        showCoverView(parent_device, show)
        showCoverView(coverView, show)
    }

    /**
     * Shows the label and level icon only for a connected entry at a valid position with a battery
     * above 0; otherwise the label is INVISIBLE and the fallback image is used. Watches flagged by
     * BleDeviceUtils.isBatteryHidden keep the icon but get empty text.
     */
    fun updateBatteryInfo(position: Int) {
        val size = deviceList.size
        tv_battery.apply {
            if (size > position && position >= 0 && deviceList.getOrNull(position)?.run {
                    isConnect && battery > 0
                } == true) {
                deviceList.getOrNull(position)?.run {
                    val device = deviceEntity
                    //处理没有电量上报的手表
                    val isShowBattery = !BleDeviceUtils.isBatteryHidden(device?.type)
                    text = if (isShowBattery) getString(R.string.watch_battery, battery) else ""
                }
                visibility = View.VISIBLE
                // Buckets are checked top-down: 8 gives 0, 30 gives 2, 100 gives 4. Only values
                // above 100 give 5, the same image as the else branch below.
                val index = when {
                    deviceList[position].battery < 10 -> 0
                    deviceList[position].battery < 25 -> 1
                    deviceList[position].battery < 50 -> 2
                    deviceList[position].battery < 75 -> 3
                    deviceList[position].battery > 100 -> 5
                    else -> 4
                }
                iv_battery_src.setImageResource(batteryImg[index])
            } else {
                visibility = View.INVISIBLE
                iv_battery_src.setImageResource(batteryImg[5])
            }
        }
    }

    /**
     * Restarts the search failure timer. Any earlier job is cancelled, then searchUIFailTask is
     * launched on a global coroutine with the click flag.
     */
    internal fun pendingSearchUIFailTask(fromClick: Boolean = false) {
        cancelPendingFailTask()
        if (failJob == null) {
            failJob =
                    launchInGlobal(block = { searchUIFailTask(fromClick) })
        }
    }

    internal fun cancelPendingFailTask() {
        failJob?.cancel()
        failJob = null
    }

    /**
     * Clears every searching key and the timer. Adapter items only drop their search animation
     * once they are rebound, which the Bluetooth observer does after calling this.
     */
    internal fun stopSearchUITask() {
        searchingDeviceList.clear()
        cancelPendingFailTask()
    }

    /**
     * An empty setting leaves the list empty; otherwise the stored text is split on commas.
     */
    private fun loadHideCardList() {
        SPUtils.readHideCard().apply {
            hideCardList.clear()
            if (!TextUtils.isEmpty(this))
                hideCardList.addAll(this.split(","))
        }
    }

    /**
     * Returns true when any hidden entry's group contains cardName. As a side effect the card is
     * detached at once, so a card hidden while on screen disappears.
     */
    private fun isHideCard(cardName: String): Boolean {
        var hide = false
        for (card in hideCardList) {
            val suitableCardNames = CardRegistry.getGroupCards(card)
            if (suitableCardNames.contains(cardName)) {
                hide = true
                // 卡片隐藏
                detachCard(cardName)
                break
            }
        }
        return hide
    }

    /**
     * Queue entry for one card view. The init block tags the view with its own card name, which
     * existCard, detachCard and startShowCard use to find it in parent_card. A position of -1
     * means ordering by registry index; any other value puts the card at the head of the queue.
     */
    private abstract class BaseViewInfo(
      val cardName: String,
      val cardViewHolder: BaseCard,
      val view: View,
      val layoutParams: LinearLayout.LayoutParams? = null,
      val position: Int = -1
    ) {

        init {
            view.tag=cardName
        }
        /**
         * Called by showCard after the fade-in ends.
         */
        abstract fun showAnimEnd()
        override fun toString(): String {
            return "BaseViewInfo(cardName='$cardName')"
        }
    }

    /**
     * Card name plus the data passed to BaseCard.updateData; cards without data get a plain Any.
     */
    private class DataHolder(val cardName: String, val data: Any = Any())

    /**
     * Main-thread queue for card data. Message 0 stores the DataHolder and posts message 1.
     * Message 1 passes the oldest holder to dispatcherDataCard only when no card is pending, so
     * new data waits in dataHolderList while a card is being shown.
     */
    private val cardDispatcher = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {//push data to data list
                    if (msg.obj is DataHolder) {
                        synchronized(HomeFragment::class.java) {
                            dataHolderList.add(msg.obj as DataHolder)
                        }
                    }
                    sendEmptyMessage(1)
                }
                1 -> {//show max priority card
                    if (pendingShowViewKeys.isEmpty() && dataHolderList.isNotEmpty()) {
                        val cardName = dataHolderList.first()
                        synchronized(HomeFragment::class.java) {
                            dataHolderList.removeAt(0)
                        }

                        dispatcherDataCard(cardName)
                    }
                }
            }
        }
    }

    /**
     * One BaseCard per card name, created on first data and reused for later updates.
     */
    private val cardViewHolderMap = HashMap<String, BaseCard>()

    /**
     * The same cards in creation order, used by the lifecycle loops.
     */
    private val cardViewList = mutableListOf<BaseCard>()

    /**
     * Creates the card on first use, binding its view into parent_card, then feeds it the data. If
     * shouldShow is false, the card is removed by its mapped name. If it is already queued,
     * nothing more happens. If its view is already in parent_card, it is restarted. Otherwise a
     * NoAnimViewInfo with the card's span as position is queued. startShow false lets showNextCard
     * queue several cards and then start display once.
     */
    private fun dispatcherDataCard(
      dataHolder: DataHolder,
      startShow: Boolean = true
    ) {
        var holder = cardViewHolderMap.get(dataHolder.cardName)
        val cardName = dataHolder.cardName
        if (holder == null) {
            holder = CardRegistry.createCard(cardName)
            holder.setup(parent_card, layoutInflater)
            cardViewHolderMap.put(dataHolder.cardName, holder)
            cardViewList.add(holder)
        }
        // Mapped name, which can differ from cardName for grouped cards whose shared container
        // carries the mapped tag.
        val cName = CardRegistry.mapCardName(cardName)
        EZLog.d("HomeFragment cacheViewHolder.bindData()")
        holder.updateData(dataHolder.data)
        if (!holder.shouldShow()) {
            if (existCard(cName))
                detachCard(cName)
            return
        }
        if (pendingShowViewKeys.contains(cardName)) { //如果已经需要显示。就不应该显示了
            return
        }
        if (existCard(cardName)) {
            holder.start()
        } else {
            penddingShow(
                NoAnimViewInfo(cardName, holder, holder.view, holder.createLayoutParams(), holder.getSpan())
              , startShow
            )
        }
    }

    /**
     * View info whose only end-of-fade action is starting the card; the fade itself is done by
     * showCard.
     */
    private class NoAnimViewInfo(
      cardName: String,
      cardview: BaseCard,
      view: View,
      layout: LinearLayout.LayoutParams? = null,
      position: Int = -1
    ) : BaseViewInfo(cardName, cardview, view, layout, position) {

        override fun showAnimEnd() {
            cardViewHolder.start()
        }
    }

    private fun attachDataCard(
      dataHolder: DataHolder
    ) {
        // Hidden cards never reach the dispatcher. Everything else is posted, so all card work
        // runs in message order on the main looper.
        if (isHideCard(dataHolder.cardName)) return
        cardDispatcher.obtainMessage(0, dataHolder).sendToTarget()
    }

    var scrollJob: Job? = null

    /**
     * Index in CardRegistry.cardNames, which sets the on-screen order. An unknown name gives -1,
     * which sorts before every known card.
     */
    private fun getCardIndex(cardName: String): Int {
        return CardRegistry.cardNames.indexOf(cardName)
    }

    /**
     * False before the view exists. Otherwise true when a direct child of parent_card is tagged
     * with this name; untagged children compare as an empty string.
     */
    private fun existCard(cardName: String): Boolean {
        parent_card?:return false
        val childViews: List<View> =
            (0 until parent_card.childCount).map {
                parent_card.getChildAt(it) }
        return childViews.any {
            (it.tag?: "") == cardName
        }
    }

    /**
     * Clearing the field lets the next low reading create a new dialog.
     */
    fun dismissLowBatteryDialog(){
        lowBatteryDialog?.dismiss()
        lowBatteryDialog = null

    }

    /**
     * Inserts the mapped name into the display queue and appends info to that name's FIFO. With
     * position -1 the head stays in place: a card whose registry index is at or before the head's
     * goes right after it; otherwise it goes before the first key with a larger index, or at the
     * end. Example: queue [A(3), C(7)] plus B(5) gives [A, B, C], and B(2) also gives [A, B, C].
     * Any other position puts the name at index 0.
     */
    private fun penddingShow(
      info: BaseViewInfo,
      startShow: Boolean = true
    ) {
        var cardName = CardRegistry.mapCardName(info.cardName)
        val position = info.position
        if (position == -1) { //不需要插到第一个
            if (pendingShowViewKeys.isNotEmpty()) {
                val curIndex = getCardIndex(pendingShowViewKeys.first())
                val pendIndex = getCardIndex(cardName)
                if (pendIndex <= curIndex) {
                    pendingShowViewKeys.add(1, cardName)
                } else {
                    var insertIndex = -1
                    for ((i, name) in pendingShowViewKeys.withIndex()) {
                        if (getCardIndex(name) > pendIndex) {
                            insertIndex = i
                            break
                        }
                    }
                    if(insertIndex>=0){
                        pendingShowViewKeys.add(insertIndex,cardName)
                    }else{
                        pendingShowViewKeys.add(cardName)
                    }
                }
            } else{
                pendingShowViewKeys.add(cardName)
            }
        } else {
            pendingShowViewKeys.add(0, cardName)
        }
        var list = pendingShowViews.get(cardName)
        EZLog.d("startShowCard............. penddingShow cardName:" + cardName+ " baseViewInfo :" +info +"  pendingShowViewKeys:"+ pendingShowViewKeys + "   list:" + list)
        // getOrPut stores a fresh list under the key when none existed, so the append below always
        // has a list.
        list = pendingShowViews.getOrPut(cardName)
        {
            mutableListOf()
        }

        list.add(info)
        // With startShow false, the caller starts display later.
        if (startShow) {
            startShowCard()
        }
    }

    /**
     * Drops the name from the display queue along with one queued view info, then removes the
     * first child of parent_card tagged with the name. A CloseableView closes itself through
     * closeView(true) instead of being removed directly.
     */
    private fun detachCard(cardName: String) {
        EZLog.d("startShowCard............. detachCard :" + cardName)
        pendingShowViewKeys.remove(cardName)
        val f = pendingShowViews.get(cardName)
        f?.run { if (this.isNotEmpty()) this.removeAt(0)}
        f?.let {list ->
            if (list.isEmpty()) {
                pendingShowViews.remove(cardName)
            }
        }
        val childViews: List<View> =
            (0 until parent_card.childCount).map {
                parent_card.getChildAt(it)
            }

        childViews.firstOrNull {
            (it.tag?: "") == cardName
        }?.let {
          if(it is CloseableView){
            it.closeView(true)
          }else{
            parent_card.removeView(it)
          }
        }
    }

    /**
     * Runs after a card finishes showing. It clears the animation flag, pops the finished key and
     * its first view info, dispatches every held data item without starting display for each, and
     * finally starts the next queued card.
     */
    private fun showNextCard(){
        isAnimation = false
        EZLog.d("startShowCard............. showNextCard remove currCardName:" + currCardName +"  pendingShowViewKeys  :"+ pendingShowViewKeys)
        pendingShowViewKeys.remove(currCardName)
        val viewInfos = pendingShowViews[currCardName]
        viewInfos?.run {
            if (this.isNotEmpty()) {
                this.removeAt(0)
            }
        }
        viewInfos?.let{
            if (it.isEmpty()) {
                pendingShowViews.remove(currCardName)
            }
        }

        EZLog.d("startShowCard............. showNextCard:$pendingShowViewKeys" + "  isAnimation  :"+ isAnimation)
        // The lock is the same one cardDispatcher and onDestroyView take around dataHolderList.
        synchronized(HomeFragment::class.java) {
            dataHolderList.forEach { dataHolder ->
                dispatcherDataCard(dataHolder, false)
            }
            dataHolderList.clear()
        }
        startShowCard()
    }

    /**
     * Shows the head of the queue unless a card is already in progress. A missing view info leaves
     * isAnimation false, and nothing happens. The path ends in showCard or showNextCard, which
     * calls startShowCard again for the next key.
     */
    private fun startShowCard() {
        if (isAnimation) {
            return
        }
        if (pendingShowViewKeys.isNotEmpty()) {

            val cardName = pendingShowViewKeys.first()
            val viewInfos = pendingShowViews.get(cardName)
            val viewInfo = viewInfos?.first()
            viewInfo?.run {
                currCardName = cardName
                isAnimation = true
                EZLog.d("startShowCard............. cardName :" + cardName + "  viewInfo.cardName:"+viewInfo.cardName)
                if (!existCard(cardName)) {
                    // Made INVISIBLE before insertion so showCard runs the fade rather than
                    // skipping it.
                    viewInfo.view.visibility = View.INVISIBLE
                    EZLog.d("startShowCard............. ！existCard")
                    var parentLayoutIdx: Int? = null
                    // A new card goes before the first child whose registry index is larger; when
                    // the loop finds none, -1 appends it at the end.
                    for (idx in 0 until parent_card.childCount) {
                        val tvView =
                            parent_card.getChildAt(idx)
                        val curCardIndex = getCardIndex(tvView.tag.toString())
                        val targetCardIndex = getCardIndex(cardName)
                        if(curCardIndex > targetCardIndex){
                            parentLayoutIdx = idx
                            break
                        }
                    }
                    parentLayoutIdx = parentLayoutIdx?:-1
                    // Wide cards get a horizontal container tagged with the mapped name. The card
                    // has weight 1, and each of the cardColumns-1 remaining slots adds a fixed
                    // divider plus an empty weight-1 view. With 2 columns the card takes about
                    // half the width until a sibling fills the empty slot.
                    val isWideCard = CardRegistry.isWideCard(viewInfo.cardName)
                    if (isWideCard) {
                        val cardColumns =CardRegistry.getCardColumns(viewInfo.cardName)
                        val linearLayout =
                            LinearLayout(context)
                        viewInfo.layoutParams?.weight = 1f
                        linearLayout.tag = cardName
                        linearLayout.addView(viewInfo.view, viewInfo.layoutParams)
                        val dividerWidth =
                            ResourceUtil.getDimens(context, R.dimen.dp10)
                        val dividerHeight =
                            ResourceUtil.getDimens(context, R.dimen.dp10)
                        val dividerViewLayoutParams = LinearLayout.LayoutParams(
                            dividerWidth,
                            dividerHeight
                        )
                        val emputwLayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            dividerHeight,
                            1f
                        )
                        for (i in 0 until cardColumns - 1) {
                            //如果不是最后一个，添加dividerView
                            val dividerView = View(context)
                            dividerView.tag = "dividerView"
                            linearLayout.addView(dividerView, dividerViewLayoutParams)
                            val emputview = View(context)
                            emputview.tag = "emptyView"
                            linearLayout.addView(emputview, emputwLayoutParams)
                        }
                        val layoutParams =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        // The bottom margin spaces the container from the next row.
                        layoutParams.bottomMargin =
                            resources.getDimensionPixelSize(R.dimen.dp10)
                        parent_card.addView(
                            linearLayout,
                            parentLayoutIdx,
                            layoutParams
                        )
                    } else {
                        parent_card.addView(
                            viewInfo.view,
                            parentLayoutIdx,
                            viewInfo.layoutParams
                        )
                    }
                } else {
                    // The container is already on screen: find it by mapped name, then look for
                    // this card inside it by the card's own name.
                    var parentLayoutIdx: Int? = null
                    for (idx in 0 until parent_card.childCount) {
                        val tvView =
                            parent_card.getChildAt(
                                idx
                            )
                        if (cardName == tvView.tag.toString()) {
                            parentLayoutIdx = idx
                            break
                        }
                    }
                    parentLayoutIdx = parentLayoutIdx ?: -1
                    EZLog.d("startShowCard.............  existCard  parentLayoutIdx ："+parentLayoutIdx)
                    if (parentLayoutIdx == -1) {
                        return
                    }
                    val parentVeiw = parent_card.getChildAt(parentLayoutIdx)
                    var cardViewIdx: Int? = null
                    for (idx in 0 until (parentVeiw as LinearLayout).childCount) {
                        val tvView = parentVeiw.getChildAt(idx)
                        if (viewInfo.cardName == tvView.tag.toString()) {
                            cardViewIdx = idx
                            break
                        }
                    }
                    cardViewIdx = cardViewIdx ?: -1
                    if (cardViewIdx != -1) {
                        //再次显示已经存在的card 瞬间显示
                        viewInfo.view.visibility = View.VISIBLE
                        showNextCard()
                        return
                    }
                    viewInfo.view.visibility = View.INVISIBLE
                    //清除分隔线和空view
                    for (i in parentVeiw.childCount - 1 downTo 0) {
                        // Walks from the end so removals do not shift indices still to be visited.
                        // Empty views always go; dividers go only when the incoming card is a
                        // grouped one.
                        val childView = parentVeiw.getChildAt(i)
                        val isRemove = "emptyView" == childView.tag
                        val isTargetView =
                            CardRegistry.isGroupedCard(
                                viewInfo.cardName
                            ) && "dividerView" == parentVeiw.getChildAt(
                                i
                            ).tag
                        if (isRemove || isTargetView) {
                            parentVeiw.removeViewAt(i)
                        }
                    }
                    viewInfo.layoutParams?.weight = 1f
                    val dividerWidth =
                        ResourceUtil.getDimens(context, R.dimen.dp10)
                    val dividerHeight =
                        ResourceUtil.getDimens(context, R.dimen.dp10)
                    val dividerViewLayoutParams2 = LinearLayout.LayoutParams(
                        dividerWidth,
                        dividerHeight
                    )

                    // A grouped card goes to index 0 followed by a new divider; other cards are
                    // appended after the existing children.
                    if (CardRegistry.isGroupedCard(viewInfo.cardName)) {
                        // 分组卡片放在最前面
                        parentVeiw.addView(viewInfo.view, 0, viewInfo.layoutParams)
                        val dividerView = View(context)
                        dividerView.tag = "dividerView"
                        parentVeiw.addView(dividerView, 1, dividerViewLayoutParams2)
                    } else {
                        parentVeiw.addView(viewInfo.view, viewInfo.layoutParams)

                    }

                }
                // Fades the card in, or advances at once if the view is already visible.
                showCard(viewInfo.view,viewInfo)
            }
        }
    }

    /**
     * Binds one watch page. Views are looked up once here, and bind rewrites every state-dependent
     * property because holders are reused across entries.
     */
    inner class WatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fragment: HomeFragment get() = this@HomeFragment
        val iv_watch: ProgressImageView = itemView.findViewById(R.id.iv_watch)
        private val iv_watch_bg: ProgressImageView = itemView.findViewById(R.id.iv_watch_bg)
        private val btn_watch_operate: View = itemView.findViewById(R.id.btn_watch_operate)
        private val tv_btn_watch_operate: TextView = itemView.findViewById(R.id.tv_btn_watch_operate)
        private val iv_btn_watch_operate: ImageView = itemView.findViewById(R.id.iv_btn_watch_operate)
        private val parent_btn_watch_weather: View = itemView.findViewById(R.id.parent_btn_watch_weather)
        private val tv_weather: TextView = itemView.findViewById(R.id.tv_weather)
        private val iv_weather: ImageView = itemView.findViewById(R.id.iv_weather)
        private val iv_agps: AnimationImageView = itemView.findViewById(R.id.iv_agps)
        private val tv_agps: TextView = itemView.findViewById(R.id.tv_agps)
        private val parent_btn_watch_agps: View = itemView.findViewById(R.id.parent_btn_watch_agps)


        init {
            iv_watch.showSyncImg = true
        }

        fun bind(deviceStatus: DeviceStatus) {
            // Cleared first so a recycled holder never keeps a listener from its previous entry;
            // the branches below set one only where a tap is allowed.
            iv_watch.setOnClickListener(null)
            if (deviceStatus.isConnect) {
                iv_watch_bg.visibility = View.INVISIBLE
                iv_watch_bg.resetSearchStatus()
                iv_watch.resetSearchStatus()
                iv_watch.alpha = 1f
                val syncProgress = deviceStatus.progress
                // Example: progress 0 or 101 shows sync, and 50 shows syncing.
                tv_btn_watch_operate.text = if (syncProgress in 1..100) getString(R.string.syncing) else getString(R.string.sync)
                deviceStatus.deviceEntity?.run {
                    btn_watch_operate.isEnabled = BleDeviceUtils.isSyncSupported(type)
                    if (BleDeviceUtils.isSyncSupported(type)) {
                        tv_btn_watch_operate.setTextColorResource(R.color.white)
                        iv_btn_watch_operate.setImageResource(R.mipmap.night_ic_home_watch_sync)
                    } else {
                        tv_btn_watch_operate.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                        iv_btn_watch_operate.setImageResource(getColorResIdFromAttr(R.attr.ic_home_watch_sync_disable))
                    }

                    enableWeather(BleDeviceUtils.isWeatherSupported(type))
                    enableAgps(BleDeviceUtils.isAgpsSupported(type))
                }
                if (deviceStatus.syncingAgps) {
                    iv_agps.setImageResList(listOf(getColorResIdFromAttr(R.attr.ic_home_agps_nor1), getColorResIdFromAttr(R.attr.ic_home_agps_nor2), getColorResIdFromAttr(R.attr.ic_home_agps_nor3)))
                    iv_agps.animation(true)
                } else {
                    iv_agps.animation(false)
                    iv_agps.setImageResource(getColorResIdFromAttr(R.attr.home_watch_ope_agps_btn_img))
                }
                btn_watch_operate.setBackgroundResource(getColorResIdFromAttr(R.attr.bg_start_sport_btn))
                btn_watch_operate.setOnClickListener(WatchStopSearchClickListener)

                // Negative progress counts as 0. While progress is 1 to 99, the icon load is
                // cancelled so the progress drawing stays. At 0 or 100 the device icon is loaded
                // and becomes tappable.
                val progress = max(0, deviceStatus.progress)
                if (progress in 1..99) {
                    EzonHttpApi.cancelImageLoad(iv_watch)
                } else {
                    deviceStatus.deviceEntity?.run {
                        iv_watch.appendPadding()
                        EzonHttpApi.loadDeviceTypeIcon(type_id.toString(), getColorResIdFromAttr(R.attr.img_default_device), iv_watch)
                        iv_watch.setOnClickListener(WatchDeviceClickListener(this, this@WatchViewHolder))
                    }
                }
                iv_watch.updateProgress(progress)
            } else {
                btn_watch_operate.isEnabled = true
                iv_watch_bg.visibility = View.INVISIBLE
                deviceStatus.deviceEntity?.run {
                    val deviceKey = "${this.type}_${this.uuid}"
                    if (searchingDeviceList.contains(deviceKey)) {
                        iv_watch_bg.startAlphaUp()
                        iv_watch_bg.visibility = View.VISIBLE
                        iv_watch.startSearch()
                        tv_btn_watch_operate.text = getString(R.string.connecting)
                    } else {
                        tv_btn_watch_operate.text = getString(R.string.connect)
                        iv_watch_bg.visibility = View.INVISIBLE
                        iv_watch_bg.resetSearchStatus()
                        iv_watch.resetSearchStatusPadding()
                        EzonHttpApi.loadDeviceTypeIcon(type_id.toString(), getColorResIdFromAttr(R.attr.img_default_device), iv_watch)
                        iv_watch.setOnClickListener(WatchDeviceStatusClickListener(this,this@WatchViewHolder, deviceStatus))
                    }
                }
                // Disconnected watches are dimmed, and weather and AGPS are turned off whatever
                // the device supports.
                iv_watch.alpha = 0.5f
                enableWeather(false)
                enableAgps(false)
                btn_watch_operate.setBackgroundResource(R.drawable.bg_home_watch_connect_btn)
                btn_watch_operate.setOnClickListener(WatchSearchClickListener( this ,deviceStatus))
                // Overrides the earlier isEnabled = true: the connect button only works with
                // Bluetooth on.
                btn_watch_operate.isEnabled = mainViewModel.isBluetoothOn()
                tv_btn_watch_operate.setTextColor(getColorFromAttr(R.attr.home_sync_btn_color))
                btn_watch_operate.isClickable = mainViewModel.isBluetoothOn()
                iv_btn_watch_operate.setImageResource(R.mipmap.ic_home_watch_connect)

                iv_watch.updateProgress(0)
            }
        }

        /**
         * The listener is always attached; clickability alone decides whether taps reach it.
         */
        fun enableAgps(enable: Boolean) {
            tv_agps.isEnabled = enable
            iv_agps.isEnabled = enable
            parent_btn_watch_agps.setOnClickListener(EnableAgpsClickListener(this))
            parent_btn_watch_agps.isClickable = enable
        }

        /**
         * Same pattern as enableAgps, for the weather button.
         */
        fun enableWeather(enable: Boolean) {
            tv_weather.isEnabled = enable
            iv_weather.isEnabled = enable
            parent_btn_watch_weather.setOnClickListener (EnableWeatherClickListener(this))
            parent_btn_watch_weather.isClickable = enable
        }

    }

    /**
     * Reads deviceList directly, so any change to that list must be followed by a notify call.
     */
    private inner class WatchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return deviceList.size
        }

        override fun getItemViewType(position: Int): Int {
            // Entries with isAdd use view type 0, the add-watch layout; all others use type 1.
            return if (deviceList[position].isAdd) 0 else 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is WatchViewHolder) {
                holder.bind(deviceList[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var itemView: View?
            if (viewType == 1) {
                itemView = layoutInflater.inflate(R.layout.item_home_watch, parent, false)
                return WatchViewHolder(itemView)
            }
            itemView = layoutInflater.inflate(R.layout.item_home_watch_add, parent, false)
            return WatchAddViewHolder(itemView)
        }
    }

    /**
     * Page that invites adding a watch. Its operate button stays disabled, and a tap anywhere on
     * the item goes to WatchAddClickListener.
     */
    inner class WatchAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fragment: HomeFragment get() = this@HomeFragment
        private val parentAddWatch: View = itemView.findViewById(R.id.parent_add_watch)
        private val btn_watch_operate: View = itemView.findViewById(R.id.btn_watch_operate)

        init {

            btn_watch_operate.isEnabled = false

            parentAddWatch.setOnClickListener(WatchAddClickListener(this))
        }
    }

    override fun onItemClick(position: Int) {

    }

    /**
     * Replaces any showing sport-end dialog with a new one for this record. Supported or special
     * sport types show a formatted duration at the dp60 text size. Other types show total metres
     * formatted by NumberUtils.formatKeepTwoNumber at dp80.
     */
    private fun onNewDeviceData(newDeviceData: NewDeviceData) {
        val record = newDeviceData.entity
        sportEndDialog?.run { if (isShowing) dismiss() }
        sportEndDialog = SportEndDialog(activity)
        sportEndDialog?.run {
            setListener(HomeFragmentSportEndListener(this, this@HomeFragment, record, newDeviceData))
            val unit = record.sportType!!
            val height: Int
            val duration: String
            if (BleDeviceTypes.isSupportedType(unit) || BleDeviceTypes.isSpecialType(unit)) {
                height = R.dimen.dp60
                duration = FormatUtils.formatDurationOptional(false, record.duration!!)
            } else {
                height = R.dimen.dp80
                duration = NumberUtils.formatKeepTwoNumber(record.totalMetres!!)
            }
            setDistance(duration)
            setDistanceTextSize(resources.getDimensionPixelSize(height))
            setSportType(unit)
            setData(newDeviceData.movementData)
            show()
        }
    }

    /**
     * Only readings from 0 to 19 qualify; the default of -1 and any other negative value are
     * skipped. The dialog is built once with the first qualifying value, so later readings do not
     * change its text until dismissLowBatteryDialog clears it.
     */
    private fun showLowBatteryDialog(battery: Int) {
        if (battery >= 20 || battery < 0) {
            return
        }
        if (lowBatteryDialog == null) {
            lowBatteryDialog = MessageDialog(activity).apply {
                setTitle(this@HomeFragment.getString(R.string.low_battery))
                setMessage(this@HomeFragment.getString(R.string.low_battery_tip, battery))
                setGrayButton(true)
                show()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes visible to the user, deviceStateView rechecks its state.
        if (isVisibleToUser) {
            deviceStateView?.checkState()
        }
    }

    /**
     * A view that is already VISIBLE skips the fade and advances at once. Otherwise a 500 ms alpha
     * fade runs, and its end calls showAnimEnd, which starts the card, then showNextCard.
     */
    private fun showCard(card: View, viewInfo: BaseViewInfo) {
        if(card.visibility== View.VISIBLE){//瞬间添加过去的不需要再执行动画
            showNextCard()
            return
        }
        val animator = ObjectAnimator.ofFloat(card, "alpha", 0F, 1f)
        animator.duration = 500
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                card.alpha = 0f
                card.visibility = View.VISIBLE

            }

            override fun onAnimationEnd(animation: Animator?) {
                card.alpha = 1f
                viewInfo.showAnimEnd()
                showNextCard()

            }
        })
        animator.start()
    }
}
