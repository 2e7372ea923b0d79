package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel

import cn.zalvelio.www.ezonrunning.ota.OtaUpdateHelper
import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult
import cn.zalvelio.www.database.CodeTokenSaver
import cn.zalvelio.www.database.dao.DaoManager
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.database.entity.HRDayDataEntity
import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.database.entity.SleepEvalEntity
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.BatteryInfo
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ConnectStatusData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.HeartRateStatusData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.NewDeviceData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.ScanResult
import cn.zalvelio.www.ezonrunning.archmvvm.entity.SportFullData
import cn.zalvelio.www.ezonrunning.archmvvm.entity.TodaySummaryData
import cn.zalvelio.www.ezonrunning.view.activities.ActivitiesEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import cn.zalvelio.www.ezonrunning.archmvvm.utils.WeatherConverter
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.MovementManager
import com.cyrorio.lib.base.utils.NumberUtils
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sportwatch.ble2.BleManagerProxy
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.zalvelio.sportwatch.ble2.ProgressListener
import java.util.concurrent.Executors

/**
 * View model of MainActivity and its home tabs: the watch list and its connection, battery and
 * sync progress, the latest health and sport records from the database for the home cards, and
 * the panel/drawer state of the main screen.
 */
class MainViewModel(application: Application) : BaseViewModel(application),
    BleManagerProxy.ConnectListener, ProgressListener, MovementManager.VolumeListener {

    private val executor = Executors.newSingleThreadExecutor()
    var updateHelper: OtaUpdateHelper? = null
    private var initialized = false

    val watchPanelLiveData = MutableLiveData<Boolean>()
    val drawerLiveData = MutableLiveData<Boolean>()
    val deviceListLiveData = MutableLiveData<List<DeviceEntity>>()
    val connectStatusLiveData = MutableLiveData<ConnectStatusData>()
    val batteryInfo = MutableLiveData<BatteryInfo>()
    val syncProgress = MutableLiveData<Int>()
    val syncProgressLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val bluetoothEnabled = MutableLiveData<Boolean>()
    val searchDeviceLiveData = MutableLiveData<Boolean>()
    val newDeviceLiveData = MutableLiveData<BLEDeviceScanResult>()
    val scanResult = MutableLiveData<ScanResult>()
    val statusText = MutableLiveData<String>()
    val loginRetry = MutableLiveData<Int>()
    val pushUrlText = MutableLiveData<String>()
    val mobileBinding = MutableLiveData<Boolean>()
    val vipLiveData = MutableLiveData<Boolean>()
    val activitiesList = MutableLiveData<List<ActivitiesEntity>>()
    val newDeviceData = MutableLiveData<NewDeviceData>()
    val findAppbarLiveData = MutableLiveData<Boolean>()
    val cardRefreshLiveData = MutableLiveData<Boolean>()

    val sleepEval = MutableLiveData<SleepEvalEntity>()
    val heartRateDay = MutableLiveData<HRDayDataEntity>()
    val oxygenBpDay = MutableLiveData<OxygenBPDayDataEntity>()
    val oxygenBpSource = MutableLiveData<OxygenBPDayDataEntity>()
    val todaySummary = MutableLiveData<TodaySummaryData>()
    val _sportFullData = MutableLiveData<SportFullData>()
    val sportFullData: LiveData<SportFullData>
        get() = _sportFullData

    val movementVolume = MutableLiveData<Movement.MovementVolumeResponse>()
    val walkSource = MutableLiveData<SportMovementEntity>()
    val sportMovementA = MutableLiveData<SportMovementEntity>()
    val sportMovementB = MutableLiveData<SportMovementEntity>()
    val latestMovement = MutableLiveData<SportMovementEntity>()
    val heartRateStatus = MutableLiveData<HeartRateStatusData>()
    val locationHolder = MutableLiveData<LocationHolder>()
    val pushUrl = MutableLiveData<String>()

    private val userInfoState = MediatorLiveData<Boolean>()
    private val deviceTypeLoadCount = MutableLiveData<Int>()

    /** Names of devices whose update reminder was already given in the last three days. */
    val otaDeviceNames = HashSet<String>()

    private val sleepSource: LiveData<SleepEvalEntity>
    private val hrSource: LiveData<HRDayDataEntity>
    private val oxygenDaySource: LiveData<OxygenBPDayDataEntity>
    private val oxygenLatestSource: LiveData<OxygenBPDayDataEntity>
    private val walkMovementSource: LiveData<SportMovementEntity>
    private val runMovementSource: LiveData<SportMovementEntity>
    private val totalMovementSource: LiveData<SportMovementEntity>
    private val latestMovementSource: LiveData<SportMovementEntity>
    private var stepDaySource: LiveData<List<cn.zalvelio.www.database.entity.StepDayDataEntity>>
    private var phoneStepSource: LiveData<List<cn.zalvelio.www.database.entity.HistoryPhoneDayStepEntity>>
    private val stepObserver = androidx.lifecycle.Observer<Any?> { fillTodaySummary() }
    private val sleepObserver = SleepEvalObserver(this)
    private val hrObserver = HeartRateDayObserver(this)
    private val oxygenDayObserver = OxygenBpDayObserver(this)
    private val oxygenLatestObserver = OxygenBpLatestObserver(this)
    private val walkObserver = SportMovementSummaryObserver(this)
    private val runObserver = SportMovementRecordObserver(this)
    private val totalObserver = SportMovementStatsObserver(this)
    private val latestObserver = SportMovementDetailObserver(this)
    /** The latest record's track and charts, for the last-sport card. */
    private val lastSportObserver = androidx.lifecycle.Observer<SportMovementEntity?> { e ->
        e?.getServerIdd()?.let { MovementManager.getInstance().getMovementData(it, SportFullDataCallback(this, e)) }
    }

    init {
        val uid = userId()
        val daoManager = DaoManager.getInstance()
        sleepSource = daoManager.getSleepEntityEvalDao().observeLatest(uid)
        hrSource = daoManager.getHrDayDataEntityDao().observeDayData(uid)
        oxygenDaySource = daoManager.getOxygenBPDayDataEntityDao().observeDayData(uid)
        oxygenLatestSource = daoManager.getOxygenBPDayDataEntityDao().observeLatestDayData(uid)
        val movementDao = daoManager.getSportMovementEntityDao()
        // the run tab's pages: indoor (types 1, 18), outdoor run (0), ride (2), each its sport's newest run
        walkMovementSource = movementDao.observeRunAndCycle(uid)
        runMovementSource = movementDao.observeLatestCycle(uid)
        totalMovementSource = movementDao.observeLatestWalk(uid)
        latestMovementSource = movementDao.observeLatestMovement(uid)
        sleepSource.observeForever(sleepObserver)
        hrSource.observeForever(hrObserver)
        oxygenDaySource.observeForever(oxygenDayObserver)
        oxygenLatestSource.observeForever(oxygenLatestObserver)
        walkMovementSource.observeForever(walkObserver)
        runMovementSource.observeForever(runObserver)
        totalMovementSource.observeForever(totalObserver)
        latestMovementSource.observeForever(latestObserver)
        latestMovement.observeForever(lastSportObserver)
        val today = com.cyrorio.lib.base.utils.DateUtils.getCurrTime("yyyyMMdd")
        stepDaySource = daoManager.getStepDayDataEntityDao().getStepDaysLive(today, today, uid)
        phoneStepSource = daoManager.getHistoryPhoneDayStepDao().getPhoneDaySteps(today, today, uid)
        stepDaySource.observeForever(stepObserver)
        phoneStepSource.observeForever(stepObserver)
        bluetoothEnabled.value = isBluetoothOn()
        BleManagerProxy.getInstance().addConnectListener(this)
        BleManagerProxy.getInstance().addSyncListener(this)
        MovementManager.getInstance().addVolumeListener(this)
        MovementManager.getInstance().refreshVolume()
    }

    /** The sport totals (server's and the runs not yet uploaded), for the run tab. */
    override fun onVolumeLoaded(response: Movement.MovementVolumeResponse) {
        movementVolume.postValue(response)
    }

    override fun onLoadStart() {}

    override fun onLoadEnd() {}

    /** Today's watch and phone steps and kcal against the user's targets, for the step and kcal cards. */
    private fun fillTodaySummary() {
        val settings = cn.zalvelio.www.http.UserCacheManager.getInstance().userInfo?.settings
        val watch = stepDaySource.value?.firstOrNull()
        todaySummary.value = TodaySummaryData(settings?.targetSteps ?: 0, watch?.value ?: 0, settings?.targetKcals ?: 0,
            watch?.kcal ?: 0, phoneStepSource.value?.firstOrNull()?.step ?: 0)
    }

    private fun userId(): String = CodeTokenSaver.getInstance().userId ?: ""

    /** Loads the user's info, the device types and the saved watch list, and starts the watch service. */
    fun startInitSequence() {
        showLoading()
        EzonHttpApi.getUserInfo(getApplication(), UserInfoCallback(this))
        EzonHttpApi.getDeviceTypeList(getApplication(), DeviceTypeListCallback(this))
        loadDeviceList()
        syncProgressLiveData.value = true
    }

    private fun loadDeviceList() {
        val uid = userId()
        executor.execute {
            deviceListLiveData.postValue(DaoManager.getInstance().getDeviceEntityDao().getDevices(uid))
        }
    }

    /** Shows or hides the watch panel. */
    fun toggleWatchPanel() {
        watchPanelLiveData.value = !(watchPanelLiveData.value ?: false)
    }

    /** Opens or closes the user-centre drawer. */
    fun toggleDrawer() {
        drawerLiveData.value = !(drawerLiveData.value ?: false)
    }

    /** Add-device click: opens the device search. */
    fun onAddDeviceClick() {
        addWatch()
    }

    fun addWatch() {
        searchDeviceLiveData.value = true
    }

    /** Pull to refresh: reads the watch list again and syncs the connected watch. */
    fun refresh() {
        loadDeviceList()
        BleManagerProxy.getInstance().syncIfConnected()
    }

    /** The day changed: the watch list is read again and the connected watch synced for the new day. */
    fun reloadData() {
        val today = com.cyrorio.lib.base.utils.DateUtils.getCurrTime("yyyyMMdd")
        val uid = userId()
        stepDaySource.removeObserver(stepObserver)
        phoneStepSource.removeObserver(stepObserver)
        stepDaySource = DaoManager.getInstance().getStepDayDataEntityDao().getStepDaysLive(today, today, uid)
        phoneStepSource = DaoManager.getInstance().getHistoryPhoneDayStepDao().getPhoneDaySteps(today, today, uid)
        stepDaySource.observeForever(stepObserver)
        phoneStepSource.observeForever(stepObserver)
        refresh()
    }

    /** False while the main pager is being dragged or settling. */
    var pageIdle = true

    /** Sends the satellite (AGPS) data to the connected watch; loadingLiveData shows it running. */
    fun enableAgps() {
        loadingLiveData.value = true
        BleRequestProxy.syncAgps { code, _ ->
            loadingLiveData.postValue(false)
            showToast(null, if (code == 0) R.string.sync_suc else R.string.data_sync_fail_later_try)
        }
    }

    /** Sends the weather at the user's place, from the server, to the connected watch. */
    fun enableWeather() {
        EzonHttpApi.updateUserLoc(getApplication(), User.UpdateUserLocRequest.newBuilder().build()) { code, _, response ->
            val weather = if (code == 0 && response != null) WeatherConverter.convert(response) else null
            if (weather == null) {
                showToast(null, R.string.data_sync_fail_later_try)
            } else {
                BleRequestProxy.setWeather(weather, DataSyncCallback<Boolean>(this))
            }
        }
    }

    /** Cover click: closes the watch panel. */
    fun onCoverClick() {
        toggleWatchPanel()
    }

    /** The map type changed: the latest records are posted again so that their cards redraw. */
    fun onMapTypeChanged() {
        latestMovement.value?.let { latestMovement.value = it }
        walkSource.value?.let { walkSource.value = it }
    }

    /** The card settings changed: the cards' data is posted again. */
    fun onCardSettingChanged() {
        sleepEval.value?.let { sleepEval.value = it }
        heartRateDay.value?.let { heartRateDay.value = it }
        oxygenBpDay.value?.let { oxygenBpDay.value = it }
        oxygenBpSource.value?.let { oxygenBpSource.value = it }
        todaySummary.value?.let { todaySummary.value = it }
        cardRefreshLiveData.value = true
    }

    /** The watch panel finished showing: the watch list is read again. */
    fun onWatchPanelShown() {
        loadDeviceList()
    }

    /** True from the second call on; the first device-list emission is handled once. */
    fun consumeInitialized(): Boolean {
        val result = initialized
        initialized = true
        return result
    }

    fun isBluetoothOn(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        return adapter != null && adapter.isEnabled
    }

    fun showFindAppbarLayout(show: Boolean) {
        findAppbarLiveData.value = show
    }

    override fun onConnect(status: Int, data: BLEDeviceScanResult?) {
        val connected = BleManagerProxy.getInstance().isConnected()
        connectStatusLiveData.postValue(ConnectStatusData(connected, data))
        bluetoothEnabled.postValue(isBluetoothOn())
        if (connected && data != null) {
            BleManagerProxy.getInstance().readBatteryValue(data) { code, _, response ->
                if (code == 0) {
                    batteryInfo.postValue(BatteryInfo(data, NumberUtils.getInt(response)))
                }
            }
        }
        loadDeviceList()
    }

    /** Sync progress from 0.0 to 1.0, posted as a percentage; a negative value means no sync. */
    override fun onProgress(progress: Float) {
        syncProgress.postValue(if (progress < 0) 0 else (progress * 100).toInt())
    }

    /** Sync ended: statuses 0 and 1 are a successful sync, after which the lists are read again and what it brought is uploaded. */
    override fun onStatus(what: Int) {
        syncProgress.postValue(100)
        if (what == 0 || what == 1) {
            loadDeviceList()
            MovementManager.getInstance().startBackgroundTask()
        }
    }

    /** A new sync begins. */
    override fun onFinished() {
        syncProgress.postValue(0)
    }

    override fun onCleared() {
        sleepSource.removeObserver(sleepObserver)
        hrSource.removeObserver(hrObserver)
        oxygenDaySource.removeObserver(oxygenDayObserver)
        oxygenLatestSource.removeObserver(oxygenLatestObserver)
        walkMovementSource.removeObserver(walkObserver)
        runMovementSource.removeObserver(runObserver)
        totalMovementSource.removeObserver(totalObserver)
        latestMovementSource.removeObserver(latestObserver)
        latestMovement.removeObserver(lastSportObserver)
        stepDaySource.removeObserver(stepObserver)
        phoneStepSource.removeObserver(stepObserver)
        BleManagerProxy.getInstance().removeConnectListener(this)
        BleManagerProxy.getInstance().removeSyncListener(this)
        MovementManager.getInstance().removeVolumeListener(this)
        executor.shutdown()
        super.onCleared()
    }

    public override fun hideLoading() {
        super.hideLoading()
    }

    companion object {
        @JvmStatic
        fun getSleepEvalData(vm: MainViewModel) = vm.sleepEval

        @JvmStatic
        fun getHeartRateDayData(vm: MainViewModel) = vm.heartRateDay

        @JvmStatic
        fun getOxygenBpDayData(vm: MainViewModel) = vm.oxygenBpDay

        @JvmStatic
        fun getOxygenBpLatestData(vm: MainViewModel) = vm.oxygenBpSource

        @JvmStatic
        fun getSportMovementSummaryData(vm: MainViewModel) = vm.walkSource

        @JvmStatic
        fun getSportMovementRecordData(vm: MainViewModel) = vm.sportMovementA

        @JvmStatic
        fun getSportMovementStatsData(vm: MainViewModel) = vm.sportMovementB

        @JvmStatic
        fun getSportMovementDetailData(vm: MainViewModel) = vm.latestMovement

        @JvmStatic
        fun getUserInfoState(vm: MainViewModel) = vm.userInfoState

        @JvmStatic
        fun getDeviceTypeLoadCount(vm: MainViewModel) = vm.deviceTypeLoadCount

        /** The user info arrived: the home's login card is told the user is signed in. */
        @JvmStatic
        fun onUserInfoLoaded(vm: MainViewModel) {
            vm.vipLiveData.postValue(true)
        }
    }
}
