/*
 * Shows one detail page of the system indicators, chosen by the "pageId" extra, as a vertical
 * stack of item views with a divider between each pair. initView fills `items` with the page's
 * item ids. loadUI then creates one view holder per id, keeps it in `map` and adds it to
 * `parent_content`. Chart and status holders are bound with the indicator emitted by the view
 * model's LiveData, and ids that are multiples of ten are bound with null. Scroll position over
 * the explanation text starts or cancels a ten-second reading timer, and indicator changes
 * reported by EZONSystemTotalDataManager may open a dialog comparing old and new values.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.util.forEach
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import cn.zalvelio.www.ezonrunning.app.runOnMain
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.AssessItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.BackItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.ItemViewHolder
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.OxygenSectionItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.RadarItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.RuSuanItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.RusuanHearateItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.SportLoadItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.SportLoadStatusItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.StaminaOrVo2MaxItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.StaminaSportDurationItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.StaminaTotalItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.TextInfoItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.TotalRadarItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.TrainEffectItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.TrainEffectLastDataItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.TrainEffectStatusItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys.viewholder.Vo2MaxItem
import cn.zalvelio.www.ezonrunning.archmvvm.ui.sport.EZONSystemActivity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.IndicatorViewModel
import cn.zalvelio.www.ezonrunning.di.component.EzonSystemInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.ActivityHostModule
import cn.zalvelio.www.ezonrunning.dialog.IncrementMessageDialog
import cn.zalvelio.www.ezonrunning.dialog.increment.IncrementData
import cn.zalvelio.www.ezonrunning.manager.common.ScreenshotListenManager
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.http.EZONSystemTotalDataManager
import cn.zalvelio.www.http.entity.EzonSystemData

import com.cyrorio.lib.base.common.EventClickManager
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.ToastHelper

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_ezonsys_data.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

class EzonSystemAxisActivity: BaseActivity(), EZONSystemTotalDataManager.DataChangeListener {
    /**
     * Injected in initView before any view holder is created, because onCreateViewHolder hands
     * this instance to every holder.
     */
    @Inject
    lateinit var ezonSystemViewModel:IndicatorViewModel

    /**
     * Set once from the intent in initView; the indicator observer, onDataChanged and the
     * screenshot callback all branch on it.
     */
    private var pageId:Int = 0
    /**
     * Null means no reading timer is running; listenReadText starts a job only while this is null.
     */
    private var readTextEventJob: Job? = null

    /**
     * Cancels the reading timer and clears the reference, so the next scroll past the threshold
     * can start a fresh ten-second count.
     */
    private fun cancelEventJob() {
        readTextEventJob?.cancel()
        readTextEventJob = null
    }

    override fun activityResId(): Int {
        return R.layout.activity_ezonsys_data
    }

    /**
     * Maps each page id to its top-bar title; ids with no entry fall back to the generic system
     * diagram title in setupPage.
     */
    private val titles = SparseArray<String>()
    private fun initTitles(){
        titles.put(ID_ITEM_RADAR, getString(R.string.radar_title))
        titles.put(ID_ITEM_RUSUAN, getString(R.string.rusuan_title))
        titles.put(ID_ITEM_TE, getString(R.string.text_te))
        titles.put(ID_ITEM_STAMINA, getString(R.string.text_stamina))
        titles.put(ID_ITEM_VO2MAX, getString(R.string.text_vo2max))
        titles.put(ID_ITEM_RUN_START, getString(R.string.run_start))
        titles.put(ID_ITEM_RUNNING_STAMINA_TEXT, getString(R.string.running_stamina))
        titles.put(ID_ITEM_RUNNING_ANAE_TEXT, getString(R.string.running_anae))
        titles.put(ID_ITEM_RUNNING_TE_TEXT, getString(R.string.running_te))
        titles.put(ID_ITEM_SPORT_LOAD, getString(R.string.text_sport_load))
    }

    /**
     * Called by the back item at the bottom of the page. When the page was opened without
     * fromEzonSystem=true, the system overview screen is shown first so that finishing this page
     * does not leave the user outside it.
     */
    fun backEzonSystem() {
        if(!intent.getBooleanExtra("fromEzonSystem", false)){
            show(EZONSystemActivity::class.java)
        }
        finish()
    }

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        initTitles()
        // Defaults to the radar page when the extra is missing, matching the default used in
        // initView.
        val itemId = intent.getIntExtra("pageId", ID_ITEM_RADAR)
        titleTopBar?.run {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(titles.get(itemId) ?: getString(R.string.system_diagram ))
            leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    /**
     * Waits ten rounds of one second each, about ten seconds in total, yielding before each round
     * so cancellation takes effect promptly. Only when the count finishes uninterrupted is the
     * reading event logged and tracked.
     */
    private suspend fun eventReady(){
        var i = 0
        while(i < 10){
            yield()
            delay(1000)
            i++
        }
        yield()
        EZLog.d("读取示例体系中的文字超过10s")
        EventClickManager.trackSystemReadTextTenSec()
    }
    
    /**
     * View holders of the current page keyed by item id. Each id appears once per page, so there
     * is one entry per visible item. SparseArray iterates in ascending key order.
     */
    val map = SparseArray<ItemViewHolder>()
    /**
     * Tracks how far the user has read into the explanation text. The first TextInfoItem in key
     * order is the target. The timer starts once the visible bottom edge passes 30% of that item's
     * height and is cancelled when the user scrolls back above that point.
     */
    private fun listenReadText(){
        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int,_: Int ->
            var filterVh:TextInfoItem? = null
            // Labelled run block so the forEach lambda can stop at the first TextInfoItem instead
            // of scanning every holder.
            run findRadar@{
                map.forEach { _, vh ->
                    if(vh is TextInfoItem){
                        filterVh = vh
                        return@findRadar
                    }
                }
            }
            filterVh?.let {
                // Example: item height 1000 px and top 1500 px give a threshold of 300. With a
                // 1000 px viewport, scrollY 600 gives a bottom of 1600, which is not past 1800, so
                // the timer is cancelled. scrollY 900 gives 1900, which starts the timer.
                val readTextThreshold =  0.30f * it.itemView.measuredHeight
                val readTextBottomHeight = scrollY + scrollView.measuredHeight
                if(readTextBottomHeight > it.itemView.top + readTextThreshold){
                    // A finished job keeps its reference, so the event fires again only after
                    // scrolling back above the threshold clears it and the user passes it once
                    // more.
                    if(readTextEventJob == null){
                        readTextEventJob = launchInGlobal {
                            eventReady()
                        }
                    }
                }else{
                    cancelEventJob()
                }
            }
        }
    }

    /**
     * Builds the holder for one item id. Multiples of ten are each page's header chart, and the
     * following ids are its detail and explanation parts. Unknown ids fall back to a back item.
     * Every holder gets the shared view model before it is returned, so holders can reach the same
     * data as the activity.
     */
    private fun onCreateViewHolder(parent:ViewGroup, type:Int):ItemViewHolder {
        val vh = when (type) {
            ID_ITEM_BACK -> BackItem(parent)

            ID_ITEM_RUN_START -> TextInfoItem(
                parent,
                R.string.total_run_start, R.string.total_run_start_desc
            )
            ID_ITEM_RUNNING_STAMINA_TEXT -> TextInfoItem(
                parent,
                R.string.total_running_stamina, R.string.total_run_stamina_desc
            )
            ID_ITEM_RUNNING_ANAE_TEXT -> TextInfoItem(
                parent,
                R.string.total_running_anae, R.string.total_run_anae_desc
            )
            ID_ITEM_RUNNING_TE_TEXT -> TextInfoItem(
                parent,
                R.string.total_running_te, R.string.total_run_te_desc
            )

            // Chart headers receive the activity lifecycle; the other holders are built from the
            // parent alone.
            ID_ITEM_RADAR -> RadarItem(parent, this.lifecycle)
            ID_ITEM_RADAR_TOTAL -> TotalRadarItem(parent)
            ID_ITEM_RADAR_TEXT -> TextInfoItem(
                parent,
                R.string.total_radar_title, R.string.rader_explain
            )

            ID_ITEM_RUSUAN -> RuSuanItem(parent, this.lifecycle)
            ID_ITEM_RUSUAN_OXYGEN_SECTION -> OxygenSectionItem(parent)
            ID_ITEM_RUSUAN_HEARATE -> RusuanHearateItem(parent)
            ID_ITEM_RUSUAN_TEXT -> TextInfoItem(
                parent,
                R.string.total_rusuan_title, R.string.lactate_explain
            )

            ID_ITEM_TE -> TrainEffectItem(parent, this.lifecycle)
            ID_ITEM_TE_LAST_DATA -> TrainEffectLastDataItem(
                parent
            )
            ID_ITEM_TE_LAST_STAUS -> TrainEffectStatusItem(parent)
            ID_ITEM_TE_TEXT -> TextInfoItem(
                parent,
                R.string.total_te_title, R.string.exercise_effect_explain
            )

            ID_ITEM_STAMINA -> StaminaOrVo2MaxItem(parent, true, this.lifecycle)
            ID_ITEM_STAMINA_TOTAL -> StaminaTotalItem(parent)
            ID_ITEM_STAMINA_SPORT_DURATIONN -> StaminaSportDurationItem(
                parent
            )
            ID_ITEM_STAMINA_TEXT -> TextInfoItem(parent, R.string.total_stamina, R.string.will_explain)

            ID_ITEM_VO2MAX -> StaminaOrVo2MaxItem(parent, false, this.lifecycle)
            ID_ITEM_VO2MAX_ASSESS -> AssessItem(parent)
            ID_ITEM_VO2MAX_OXYGEN -> Vo2MaxItem(parent)
            ID_ITEM_VO2MAX_TEXT -> TextInfoItem(
                parent,
                R.string.total_vo2max_title, R.string.power_explain
            )

            ID_ITEM_SPORT_LOAD -> SportLoadItem(parent, this.lifecycle)
            ID_ITEM_SPORT_LOAD_STATUS -> SportLoadStatusItem(parent)
            ID_ITEM_SPORT_LOAD_TEXT -> TextInfoItem(
                parent,
                R.string.total_sport_load_title, R.string.sport_load_explain
            )

            else -> BackItem(parent)
        }
        vh.viewModel = ezonSystemViewModel
        return vh
    }

    /**
     * Binds null to every holder whose id is a multiple of ten, covering header charts, the back
     * item and the text-only page items. The 100 ms delay and main-thread hop run this after the
     * current setup pass. Holders with other ids are bound only by the indicator observer in
     * initView.
     */
    private fun refreshData(){
        launchInGlobal {
            delay(100)
            runOnMain {
                map.forEach { key, viewHolder ->
                    if(key % 10 == 0){
                        viewHolder.bindData(null)
                    }
                }
            }
        }
    }

    /**
     * Ordered item ids for the current page, filled by one of the show*Page builders before loadUI
     * reads it.
     */
    private val items = mutableListOf<Int>()
    /**
     * Inflates the page in list order and inserts a 1 dp gray divider after every item except the
     * last. Example: four items produce three dividers.
     */
    private fun loadUI() {
        val dividerHeight = resources.getDimensionPixelSize(R.dimen.dp1)
        items.forEachIndexed { index, id ->
            val viewHolder = onCreateViewHolder(parent_content, id)
            map.put(id, viewHolder)
            parent_content.addView(viewHolder.itemView)

            if(index != items.size -1){
                parent_content.addView(View(this).apply {
                    setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_bg_system_gray))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight))
            }
        }
    }

    /**
     * Order matters here. Injection runs first because holders need the view model. The page
     * builder fills items before loadUI inflates them. Observers and the data listener are
     * registered before the first load request, so the first results reach the holders.
     */
    override fun initView(savedInstanceState: Bundle?) {
        EzonSystemInjector.builder().module(ActivityHostModule(this)).build().inject(this)
        pageId = intent.getIntExtra("pageId", ID_ITEM_RADAR)
        // An id with no branch leaves items empty, so loadUI adds no views.
        when(pageId){
            ID_ITEM_RADAR -> showRadarPage()
            ID_ITEM_STAMINA -> showStaminaPage()
            ID_ITEM_VO2MAX -> showVO2MaxPage()
            ID_ITEM_RUSUAN -> showRusuanPage()
            ID_ITEM_TE -> showTrainEffectPage()
            ID_ITEM_RUN_START,ID_ITEM_RUNNING_STAMINA_TEXT, ID_ITEM_RUNNING_ANAE_TEXT, ID_ITEM_RUNNING_TE_TEXT -> showTextPage(pageId)
            ID_ITEM_SPORT_LOAD -> showSportLoadPage()
        }
        listenReadText()
        loadUI()
        ezonSystemViewModel.loaddingLiveData.observe(this, Observer {
            if(it != null){
                if(it.isLoading){
                    showLoading(getString(R.string.data_downloading))
                }else{
                    hideLoadingForce()
                }
            }
        })

        ezonSystemViewModel.getUserTotalIndicator().observe(this, Observer {indicator ->
            when(pageId){
                // The numbers passed here are the same bits that onDataChanged tests in
                // changeFlags: 4 for stamina, 2 for VO2max and 8 for the lactate page.
                ID_ITEM_STAMINA -> EZONSystemTotalDataManager.instance.mergeIndicators(4)
                ID_ITEM_VO2MAX -> EZONSystemTotalDataManager.instance.mergeIndicators(2)
                ID_ITEM_RUSUAN -> EZONSystemTotalDataManager.instance.mergeIndicators(8)
            }
            // Ids that are multiples of ten are skipped here because refreshData binds them with
            // null.
            map.forEach { key, viewHolder ->
                if(key % 10 != 0){
                    viewHolder.bindData(indicator)
                }
            }
        })
        ezonSystemViewModel.toastLiveData.observe(this, Observer {
            ToastHelper.makeText(this@EzonSystemAxisActivity, it, Toast.LENGTH_LONG).show()
        })

        // Paired with removeListener in onDestroy so the manager does not keep calling a destroyed
        // activity.
        EZONSystemTotalDataManager.instance.addListener(this)
        refreshData()
        ezonSystemViewModel.loadUserTotalIndicator()
        // The spinner is hidden after a fixed two seconds, regardless of when the restarted
        // manager or the indicator reload actually completes.
        sr_refresh.setOnRefreshListener {
            launchInGlobal {
                delay(2000L)
                runOnMain {
                    sr_refresh.isRefreshing = false
                }
            }
            EZONSystemTotalDataManager.instance.start()
            ezonSystemViewModel.loadUserTotalIndicator()
        }
    }


    /**
     * Builds a two-row old/new comparison for the current page and shows it only when that page's
     * bit is set in changeFlags. Example: changeFlags 12 on the lactate page gives 12 and 8 = 8,
     * which is above 0, so the dialog opens. On the stamina page the same value gives 12 and 4 =
     * 4, which also opens it. Pages other than lactate, stamina and VO2max never show the dialog.
     */
    override fun onDataChanged(ezonSystemData: EzonSystemData) {
        // Both snapshots are required; if either one is missing, nothing is compared and no dialog
        // appears.
        ezonSystemData.oldUserTotalIndicator?: return
        ezonSystemData.newUserTotalIndicator?: return

        var firstData:IncrementData? = null
        var secondData:IncrementData? = null

        when(pageId){
            ID_ITEM_RUSUAN -> {
                if(ezonSystemData.changeFlags and 8 > 0){
                    val name = "LT1"
                    // The lower lactate threshold heart rate is shown as LT1, and the upper one as
                    // LT2 below.
                    val old = ezonSystemData.oldUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateDown.toString()
                    val new = ezonSystemData.newUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateDown.toString()
                    firstData = IncrementData(name, old, new)

                    val name2 = ("LT2")
                    val old2 = ezonSystemData.oldUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateUp.toString()
                    val new2 = ezonSystemData.newUserTotalIndicator!!.lactateThresholdHeartRateData.lactateThresholdHeartRateUp.toString()
                    secondData = IncrementData(name2, old2, new2)

                    showIncrementDialog(firstData, secondData)
                }
            }
            ID_ITEM_STAMINA -> {
                if(ezonSystemData.changeFlags and 4 > 0){
                    val name = getString(R.string.text_stamina)
                    val old = NumberUtils.formatKeepOneNumber(ezonSystemData.oldUserTotalIndicator!!.totalStaminaData.totalStamina)
                    val new = NumberUtils.formatKeepOneNumber(ezonSystemData.newUserTotalIndicator!!.totalStaminaData.totalStamina)
                    firstData = IncrementData(name, old, new)

                    // The second row's label is formatted with the new snapshot's targetHr, and
                    // both durations are multiplied by 60 before formatting.
                    val name2 = getString(R.string.tip_stamina_d,ezonSystemData.newUserTotalIndicator!!.totalStaminaData.targetHr)
                    val old2 = FormatUtils.formatDuration(ezonSystemData.oldUserTotalIndicator!!.totalStaminaData.targetSecond * 60)
                    val new2 = FormatUtils.formatDuration(ezonSystemData.newUserTotalIndicator!!.totalStaminaData.targetSecond * 60)
                    secondData = IncrementData(name2, old2, new2)

                    showIncrementDialog(firstData, secondData)
                }
            }
            ID_ITEM_VO2MAX -> {
                if(ezonSystemData.changeFlags and 2 > 0) {
                    val name = getString(R.string.text_vo2max)
                    val old = NumberUtils.formatKeepOneNumber(ezonSystemData.oldUserTotalIndicator!!.totalVo2Max.value)
                    val new = NumberUtils.formatKeepOneNumber(ezonSystemData.newUserTotalIndicator!!.totalVo2Max.value)
                    firstData = IncrementData(name, old, new)

                    val name2 = getString(R.string.finish_game_tip)
                    val old2 = FormatUtils.formatDuration(ezonSystemData.oldUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration)
                    val new2 = FormatUtils.formatDuration(ezonSystemData.newUserTotalIndicator!!.totalVo2Max.estimateMarathonDuration)
                    secondData = IncrementData(name2, old2, new2)

                    showIncrementDialog(firstData, secondData)
                }
            }
        }

    }

    /**
     * Opens a fresh dialog on each call; the dialog can be dismissed by the user.
     */
    private fun showIncrementDialog(firstData:IncrementData?, secondData:IncrementData?){
        val incrementDialog = IncrementMessageDialog(this)
        incrementDialog.setDismissible(true)
        incrementDialog.setItems(firstData, secondData)
        incrementDialog.show()
    }

    /**
     * Stops any pending reading timer so it cannot report after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelEventJob()
        EZONSystemTotalDataManager.instance.removeListener(this)
    }

    /**
     * Clears the screenshot callback while paused so screenshots taken outside this page are not
     * counted as this page's.
     */
    override fun onPause() {
        super.onPause()
        ScreenshotListenManager.getInstance().setOnShotListener(null)
    }

    override fun onResume() {
        super.onResume()

        // Reports a screenshot event for the header pages only. The text-only pages and the sport
        // load page have no branch and report nothing.
        ScreenshotListenManager.getInstance().setOnShotListener{
            when(pageId){
                ID_ITEM_VO2MAX -> EventClickManager.trackSystemOxygenScreenshot()
                ID_ITEM_STAMINA -> EventClickManager.trackSystemPhysicalScreenshot()
                ID_ITEM_RUSUAN -> EventClickManager.trackSystemLactateScreenshot()
                ID_ITEM_TE -> EventClickManager.trackSystemEffectsScreenshot()
                ID_ITEM_RADAR -> EventClickManager.trackSystemAssessmentScreenshot()
            }

        }
    }

    /**
     * The screenshot listener runs from onStart to onStop, while the callback is set only from
     * onResume to onPause.
     */
    override fun onStart() {
        super.onStart()
        ScreenshotListenManager.getInstance().startListen()
    }

    override fun onStop() {
        super.onStop()
        ScreenshotListenManager.getInstance().stopListen()
    }

    /**
     * A text-only page holds just its TextInfoItem and the back item; its id doubles as the item
     * id.
     */
    private fun showTextPage(itemId:Int){
        items.add(itemId)
        items.add(ID_ITEM_BACK)
    }

    private fun showVO2MaxPage(){
        items.add(ID_ITEM_VO2MAX)
        items.add(ID_ITEM_VO2MAX_OXYGEN)
        items.add(ID_ITEM_VO2MAX_ASSESS)
        items.add(ID_ITEM_VO2MAX_TEXT)
        items.add(ID_ITEM_BACK)
    }

    private fun showRusuanPage(){
        items.add(ID_ITEM_RUSUAN)
        items.add(ID_ITEM_RUSUAN_HEARATE)
        items.add(ID_ITEM_RUSUAN_OXYGEN_SECTION)
        items.add(ID_ITEM_RUSUAN_TEXT)
        items.add(ID_ITEM_BACK)
    }

    private fun showTrainEffectPage(){
        items.add(ID_ITEM_TE)
        items.add(ID_ITEM_TE_LAST_DATA)
        items.add(ID_ITEM_TE_LAST_STAUS)
        items.add(ID_ITEM_TE_TEXT)
        items.add(ID_ITEM_BACK)
    }

    private fun showStaminaPage(){
        items.add(ID_ITEM_STAMINA)
        items.add(ID_ITEM_STAMINA_TOTAL)
        items.add(ID_ITEM_STAMINA_SPORT_DURATIONN)
        items.add(ID_ITEM_STAMINA_TEXT)
        items.add(ID_ITEM_BACK)
    }

    private fun showRadarPage(){
        items.add(ID_ITEM_RADAR)
        items.add(ID_ITEM_RADAR_TOTAL)
        items.add(ID_ITEM_RADAR_TEXT)
        items.add(ID_ITEM_BACK)
    }

    private fun showSportLoadPage() {
        items.add(ID_ITEM_SPORT_LOAD)
        items.add(ID_ITEM_SPORT_LOAD_STATUS)
        items.add(ID_ITEM_SPORT_LOAD_TEXT)
        items.add(ID_ITEM_BACK)
    }

    /**
     * Ids are grouped in tens, or hundreds for sport load, with the page header on the round
     * number. Code keys on id % 10 == 0, so any new id that is a multiple of ten is bound with
     * null rather than with the indicator. Public ids are the ones callers may pass as pageId.
     */
    companion object{
        const val ID_ITEM_RADAR = 10
        private const val ID_ITEM_RADAR_TOTAL = 11
        private const val ID_ITEM_RADAR_TEXT = 12
        const val ID_ITEM_RUSUAN = 20
        private const val ID_ITEM_RUSUAN_OXYGEN_SECTION = 21
        private const val ID_ITEM_RUSUAN_HEARATE = 22
        private const val ID_ITEM_RUSUAN_TEXT = 23
        const val ID_ITEM_TE = 30
        private const val ID_ITEM_TE_LAST_DATA = 31
        private const val ID_ITEM_TE_LAST_STAUS = 32
        private const val ID_ITEM_TE_TEXT = 33
        const val ID_ITEM_STAMINA = 40
        private const val ID_ITEM_STAMINA_TOTAL = 41
        private const val ID_ITEM_STAMINA_SPORT_DURATIONN = 42
        private const val ID_ITEM_STAMINA_TEXT = 43
        const val ID_ITEM_VO2MAX = 50
        private const val ID_ITEM_VO2MAX_ASSESS = 51
        private const val ID_ITEM_VO2MAX_OXYGEN = 52
        private const val ID_ITEM_VO2MAX_TEXT = 53
        private const val ID_ITEM_BACK = 60
        const val ID_ITEM_SPORT_LOAD = 110
        private const val ID_ITEM_SPORT_LOAD_STATUS = 111
        private const val ID_ITEM_SPORT_LOAD_TEXT = 112

        const val ID_ITEM_RUN_START = 70
        const val ID_ITEM_RUNNING_STAMINA_TEXT = 80
        const val ID_ITEM_RUNNING_ANAE_TEXT = 90
        const val ID_ITEM_RUNNING_TE_TEXT = 100

        @JvmStatic
        @JvmOverloads
        fun show(context: Context, pageId:Int, fromEzonSystem:Boolean = false){
            val intent = Intent(context, EzonSystemAxisActivity::class.java)
            intent.putExtra("pageId", pageId)
            intent.putExtra("fromEzonSystem", fromEzonSystem)
            context.startActivity(intent)
        }
    }

}
