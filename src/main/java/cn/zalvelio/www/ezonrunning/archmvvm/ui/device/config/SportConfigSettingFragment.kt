/*
 * Lets the user edit per-sport alert settings for a device. A JSON list of sport modes carried in
 * a Device.SettingCell is parsed, and one mode at a time is shown as a list of alert items. Edited
 * items come back through activity results and are written into sportSettingsConfig, which is the
 * shared state; sportConfigItems is the displayed copy of the current mode's items. Saving
 * serializes the whole list back into the cell and hands it to the view model. When the view
 * model's settingCell emits, the same list is turned into ScopeRange entries, pushed to the watch
 * over BLE, and the outcome is shown as a toast.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ble.entity.SportConfig
import cn.zalvelio.www.ble.entity.SportConfigItem
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.dialog.ActionListener
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTextDialog
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan
import com.zalvelio.sportwatch.ble.callback.ResultCallback
import com.zalvelio.sportwatch.ble2.BleRequestProxy
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

/**
 * Acts as its own top bar callback: left click leaves or warns about unsaved edits, and right
 * click saves.
 */
class SportConfigSettingFragment : BaseFragment(),
        TitleTopBar.TopBarClickCallback {

    /**
     * Filled by the DeviceSettingsInjector call at the start of initView, so nothing may touch it
     * before that line runs.
     */
    @Inject
    lateinit var viewModel: SettingCellViewModel

    /**
     * The cell passed in under "REQUEST_CELL". Its nested value holds the JSON text, and on save
     * that value is rebuilt with new JSON.
     */
    private lateinit var cell: Device.SettingCell
    
    /**
     * Read from "DEVICE_ID" with a default of 0 and handed to the view model through setUserId.
     */
    private var deviceId: Long = 0
    
    /**
     * Holds one entry per sport mode, each with a movement_type_id and its items. buildPush walks
     * all entries, not just the mode on screen.
     */
    private lateinit var sportSettingsConfig: List<SportConfig>
    
    /**
     * Index into sportSettingsConfig of the mode on screen. It starts at 0, so the first parsed
     * mode is shown first, and it is changed only from the wheel picker.
     */
    private var pageModeIndex: Int = 0
    
    /**
     * Set when an edited item returns and cleared when the view model's settingCell emits. While
     * it is true, the back button asks before leaving.
     */
    private var hasChanged:Boolean = false
    
    /**
     * The adapter's backing list, the same instance for the fragment's whole life, so modeChanged
     * refills it in place rather than replacing it. It holds the same item objects as the current
     * mode in sportSettingsConfig.
     */
    private val sportConfigItems = mutableListOf<SportConfigItem>()
    
    override fun fragmentResId(): Int {
        return R.layout.fragment_sport_config_settings
    }
    
    /**
     * Checks that both "REQUEST_CELL" and "DEVICE_ID" are present before styling the bar. initView
     * reads the same keys through arguments!!, so a missing key ends the screen here with a toast.
     */
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        val bundle = arguments
        if (bundle == null || !bundle.containsKey("REQUEST_CELL") || !bundle.containsKey("DEVICE_ID")) {
            showToast(getString(R.string.no_valid_cell))
            finish()
            return
        }
        topBar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setRightText(getString(R.string.save))
            // The dimension is already in pixels, so it is passed with COMPLEX_UNIT_PX to avoid
            // being scaled a second time as sp.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setOnTopBarClickCallback(this@SportConfigSettingFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must come first because observerLiveData below uses viewModel.
        DeviceSettingsInjector.builder().module(SettingsViewModelModule(this)).build().inject(this)

        // Throws if the fragment was created without arguments; buildTitleTopBar is where a
        // missing key is handled.
        val bundle = arguments!!
        deviceId = bundle.getLong("DEVICE_ID", 0)
        // The cast throws ClassCastException if "REQUEST_CELL" holds some other type.
        cell = bundle.getSerializable("REQUEST_CELL") as Device.SettingCell
        titleTopBar?.let {
            it.setTitle(cell.title)
        }

        // Registers the settingCell observer and passes deviceId to the view model before the
        // config is parsed and the list is built.
        observerLiveData()

        // Parsing fills sportConfigItems before the adapter below exists, so the first layout
        // already shows mode 0. The notify call inside modeChanged does nothing here because the
        // adapter is still null.
        parseDataPageConfig()

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager =
                LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
                DividerItemDecoration(
                        recyclerView.resources.getDimensionPixelSize(R.dimen.dp46),
                        getColorFromAttr(R.attr.ezon_bg_system_gray)))
        // Every row uses the same layout and PageItemViewHolder, whatever its view type.
        recyclerView.adapter = FactoryListAdapter(sportConfigItems,
                object : ViewHolderFactory<SportConfigItem>() {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.layout_item_sport_config_settings
                    }

                    override fun createViewHolder(itemView: View, viewType: Int): FactoryListViewHolder<SportConfigItem> {
                        return PageItemViewHolder(itemView)
                    }
                })

        val lineItemView = view!!.findViewById<LineItemView>(R.id.livMod)
        // Tapping the mode row opens the wheel of sport modes.
        lineItemView.setOnClickListener {
            pickMode()
        }
    }

    /**
     * Shows the mode at pageModeIndex by copying its items into the adapter list, writing the
     * mode's name on the mode row and redrawing the list. It is called after parsing, after a new
     * mode is picked and after an edited item returns. An empty parsed list makes the index lookup
     * throw; during parsing that exception is caught and the screen closes.
     */
    private fun modeChanged(){
        sportConfigItems.clear()
        sportConfigItems.addAll(sportSettingsConfig[pageModeIndex].items)

        val name = getTypeNameByMovementTypeId(sportSettingsConfig[pageModeIndex].movement_type_id)

        val lineItemView = view!!.findViewById<LineItemView>(R.id.livMod)
        lineItemView.setLineRightText(name)

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter?.notifyDataSetChanged()
    }
    
    /**
     * Maps the parsed movement id to a label string. Values outside 0..7 and 20..25 give an empty
     * name; for example "20" gives the elliptical label and "8" gives "".
     */
    private fun getTypeNameByMovementTypeId(movementTypeId:String):String{
        var name = ""
        when (NumberUtils.getInt(movementTypeId)){
            0 -> {
                name = getString(R.string.out_sport)
            }
            1 -> {
                name = getString(R.string.indoor_run)
            }
            2 -> {
                name = getString(R.string.ride)
            }
            3 -> {
                name = getString(R.string.text_cross_country_run)
            }
            4 -> {
                name = getString(R.string.text_indoor_swim)
            }
            5 -> {
                name = getString(R.string.text_outdoor_swim)
            }
            6 -> {
                name = getString(R.string.climb)
            }
            7 -> {
                name = getString(R.string.walk)
            }
            20 -> {
                name = getString(R.string.text_elliptical)
            }
            21 -> {
                name = getString(R.string.text_spinning)
            }
            22 -> {
                name = getString(R.string.text_yoga)
            }
            23 -> {
                name = getString(R.string.text_fit)
            }
            24 -> {
                name = getString(R.string.text_strength)
            }
            25 -> {
                name = getString(R.string.text_second)
            }
            
        }
        return name
    }

    /**
     * Handles the result of an item editor opened by clickItem. Any OK result that carries data
     * counts as an edit, whatever the request code. The returned item is matched by type within
     * the current mode only, and only its cells and sub_title are copied, so the stored item's
     * other fields keep their values.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }

        // Set before the match, so a returned item whose type matches nothing still marks the
        // screen as changed.
        hasChanged = true
        val config = data.getSerializableExtra("KEY_CONFIG_ITEM") as SportConfigItem
        // firstOrNull takes the first item of that type; if a mode listed a type twice, only the
        // first would be updated.
        val item = sportSettingsConfig[pageModeIndex].items.firstOrNull { con -> con.type == config.type }
        item?.let {
            it.cells = config.cells
            it.sub_title = config.sub_title
        }
        // Refills and redraws the list so the edited row shows its new sub_title.
        modeChanged()
    }

    /**
     * Hooks toast and loading handling to the view model and reacts to saved cells. Each
     * settingCell emission clears hasChanged and pushes the current sportSettingsConfig to the
     * watch; in this fragment that observer is the only path to the device.
     */
    private fun observerLiveData() {
        observeToastAndLoading(viewModel)

        viewModel.settingCell.observe(this) {
            hasChanged = false
            // The push is built from the fragment's sportSettingsConfig, not from the emitted
            // cell.
            syncToDevice()
        }

        viewModel.setUserId(deviceId)
    }

    /**
     * Reads the JSON list from the cell's nested value and shows the first mode. Empty text,
     * invalid JSON, or any exception thrown while showing the first mode all lead to the same
     * toast and finish().
     */
    private fun parseDataPageConfig(){
        val dataPageCell = cell.value
        val jsonStr = dataPageCell.value
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                val gson = Gson()
                val type = object : TypeToken<List<SportConfig>>() {}.type
                // sportSettingsConfig is only assigned here. If the JSON is empty, it stays
                // uninitialized and the screen closes.
                sportSettingsConfig = gson.fromJson(jsonStr, type)
                // Runs inside the try, so an empty mode list fails here and is handled the same
                // way as bad JSON.
                modeChanged()
            } catch (e: Exception) {
                e.printStackTrace()
                showToast(getString(R.string.no_valid_cell))
                finish()
            }
        } else {
            showToast(getString(R.string.no_valid_cell))
            finish()
        }
    }
    
    /**
     * Lists every mode by its label in parse order, so wheel index i is sportSettingsConfig[i].
     * The wheel opens on the current mode, and a selection refreshes the list. Cancelling changes
     * nothing, and picking a mode does not set hasChanged.
     */
    private fun pickMode(){
        val items = sportSettingsConfig.map {
            getTypeNameByMovementTypeId(it.movement_type_id)
        }.toTypedArray()
        
        val pickDialog = WheelTextDialog(context, items)
        pickDialog.setValue(pageModeIndex)
        pickDialog.setListener(object : WheelTextDialog.WheelTextDialogListener {
            override fun OnSelected(index: Int) {
                pageModeIndex = index
                modeChanged()
            }

            override fun OnCancel() {

            }

        })
        pickDialog.show()
    }

    /**
     * Serializes the whole sportSettingsConfig back into the cell, including edits to modes not on
     * screen. Protobuf messages are immutable, so the value is rebuilt with the new JSON first,
     * and then the cell is rebuilt around that value.
     */
    private fun sendSportConfig() {
        val gSon = Gson()
        val json = gSon.toJson(sportSettingsConfig)

        val dataPageCell = cell.value.toBuilder().setValue(json).build()
        val resultCell = cell.toBuilder().setValue(dataPageCell).build()
        EZLog.d(" resultCell  : $resultCell")

        viewModel.updateSettingCell(resultCell, true);
    }

    /**
     * Confirming leaves without saving; cancelling keeps the screen and leaves hasChanged as it
     * is.
     */
    private fun showChangeTipsDialog() {
        val dialog = MessageDialog(requireActivity())
        dialog.setMessage(getString(R.string.text_exit_tips))
        dialog.setListener(object : ActionListener {
            override fun onEnter() {
                finish()
            }

            override fun onCancel() {}
        })
        dialog.show()
    }

    /**
     * Maps the BLE result code to a message: 0 gives the success text, -3 gives text_device_sport,
     * and anything else gives the failure text. It uses the application context and LibAppHelper
     * strings instead of the fragment's own getString.
     */
    private fun showSyncResultToast(result:Int){
        val stringRes: Int
        if (result == -3) {
            stringRes = R.string.text_device_sport
        } else if (result == 0) {
            stringRes = R.string.sync_suc
        } else {
            stringRes = R.string.sync_fail
        }
        val context = LibAppHelper.getApplicationNonNull()
        val text = LibAppHelper.getString(stringRes)
        ToastHelper.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the push from all modes and sends it through BleRequestProxy. The callback only shows
     * the result toast, so hasChanged and the screen stay as they are whatever the result.
     */
    private fun syncToDevice() {
        val push = buildPush()
        EZLog.d("SportConfigSettingFragment sendDeviceSportConfigTips push  : $push")
        BleRequestProxy.sendSportTipsSetting(push,
                object : ResultCallback<Boolean?> {
                    override fun onCallback(result: Int, data: Boolean?) {
                        showSyncResultToast(result)
                    }
                })
    }

    /**
     * Flattens all modes into one ScopeRange list, one range per item, in mode order and then item
     * order. For example, two modes with three and four items give seven ranges.
     */
    private fun buildPush(): DeviceTrainingPlan.SportTipsSettingPush {
        val data = sportSettingsConfig.map {
            Pair(it.movement_type_id, it.items)
        }
        
        val rangeList = mutableListOf<DeviceTrainingPlan.ScopeRange>()
        data.forEach{
            val movementTypeId  = it.first
            val sportConfigItems = it.second
            
            rangeList += getScopeRangesByBleMovementTypeId(movementTypeId, sportConfigItems)
        }
        
        EZLog.d("SportConfigSettingFragment sendDeviceSportConfigTips rangeList.size : ${rangeList.size}")

        // addAllRangeSettings keeps the order built above.
        return DeviceTrainingPlan.SportTipsSettingPush.newBuilder().addAllRangeSettings(rangeList).build()
    }

    /**
     * Builds one ScopeRange per item. The movement id picks the sport type value from a fixed
     * table, for example "2" gives 3 and "20" gives 12; an id outside the table leaves the sport
     * type unset. The item type then picks the tips data type and which cells fill the limits; an
     * unknown type sets only the sport type.
     */
    private fun getScopeRangesByBleMovementTypeId(movementTypeId: String, sportConfigItems: List<SportConfigItem>):List<DeviceTrainingPlan.ScopeRange>{
        return sportConfigItems.map {
            val cells = it.cells
            val builder = DeviceTrainingPlan.ScopeRange.newBuilder()
            
            when (NumberUtils.getInt(movementTypeId)){
                0 -> {
                    builder.setSportTypeValue(0)
                }
                1 -> {
                    builder.setSportTypeValue(11)
                }
                2 -> {
                    builder.setSportTypeValue(3)
                }
                3 -> {
                    builder.setSportTypeValue(10)
                }
                4 -> {
                    builder.setSportTypeValue(4)
                }
                5 -> {
                    builder.setSportTypeValue(2)
                }
                6 -> {
                    builder.setSportTypeValue(8)
                }
                7 -> {
                    builder.setSportTypeValue(1)
                }
                20 -> {
                    builder.setSportTypeValue(12)
                }
                21 -> {
                    builder.setSportTypeValue(13)
                }
                22 -> {
                    builder.setSportTypeValue(14)
                }
                23 -> {
                    builder.setSportTypeValue(5)
                }
                24 -> {
                    builder.setSportTypeValue(15)
                }
                25 -> {
                    builder.setSportTypeValue(7)
                }
            }

            // For the two-limit types, cells[0] is the high limit and cells[1] the low, each with
            // its own enable flag. These items need at least two cells, and the single-limit types
            // need at least one.
            when (it.type) {
                SportConfigSettingFragment.Type_Name_Hr -> { //高限 低限
                    builder.setTipsDataTypeValue(0)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsOpen(cells[1].enable)
                }
                SportConfigSettingFragment.Type_Name_Feq -> {//高限 低限
                    builder.setTipsDataTypeValue(8)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsOpen(cells[1].enable)
                }
                SportConfigSettingFragment.Type_Name_Cadence -> {//高限 低限
                    builder.setTipsDataTypeValue(2)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsOpen(cells[1].enable)
                }
                SportConfigSettingFragment.Type_Name_Bicycle_Cadence -> {//高限 低限
                    builder.setTipsDataTypeValue(7)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsOpen(cells[1].enable)
                }
                // Pace reverses the cell order: cells[1] feeds the high limit and cells[0] the
                // low.
                SportConfigSettingFragment.Type_Name_Pace -> {//高限 低限
                    builder.setTipsDataTypeValue(1)
                            .setHighValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsHighOpen(cells[1].enable)
                            .setLowValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(cells[0].enable)
                }
                SportConfigSettingFragment.Type_Name_3DSpeed-> {//高限 低限
                    builder.setTipsDataTypeValue(9)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                            .setIsOpen(cells[1].enable)
                }
                // Speed limits are sent multiplied by 1000, so a cell value of "12" goes out as
                // 12000.
                SportConfigSettingFragment.Type_Name_Speed -> {//高限 低限，数值乘以 1000
                    builder.setTipsDataTypeValue(6)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value) * 1000)
                            .setIsHighOpen(cells[0].enable)
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value) * 1000)
                            .setIsOpen(cells[1].enable)
                }
                // Single-limit types fill only the low value and its flag, leaving the high fields
                // at their builder defaults.
                SportConfigSettingFragment.Type_Name_Kcal -> {//低限
                    builder.setTipsDataTypeValue(5)
                            .setLowValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(cells[0].enable)
                }
                SportConfigSettingFragment.Type_Name_Climb -> {//低限
                    builder.setTipsDataTypeValue(10)
                            .setLowValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(cells[0].enable)
                }
                SportConfigSettingFragment.Type_Name_Distance -> {//低限
                    builder.setTipsDataTypeValue(4)
                            .setLowValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(cells[0].enable)
                }
                SportConfigSettingFragment.Type_Name_Time -> {//低限
                    builder.setTipsDataTypeValue(3)
                            .setLowValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(cells[0].enable) 
                }
                // The Type_Name_Sign item picks its data type from cells[0].enable, 12 when
                // enabled and 11 otherwise, and is always sent open. Its value is read as a float
                // and truncated by toInt, so a parsed 1.5 is sent as 1.
                SportConfigSettingFragment.Type_Name_Sign -> {
                    val dataType = if (cells[0].enable) 12
                    else 11
                    builder.setTipsDataTypeValue(dataType)
                            .setIsOpen(true)
                            .setLowValue(NumberUtils.getFloat(cells[0].cell_value).toInt())
                }
                // The partner item is always sent with both limits open, the high limit from
                // cells[0] and the low from cells[1]; the cells' enable flags are not read.
                SportConfigSettingFragment.Type_Name_VirtualPracticePartner->{
                    builder.setTipsDataTypeValue(13)
                            .setHighValue(NumberUtils.getInt(cells[0].cell_value))
                            .setIsOpen(true) 
                            .setIsHighOpen(true) 
                            .setLowValue(NumberUtils.getInt(cells[1].cell_value))
                }
            }
            
            builder.build()
        }
    }

    /**
     * Leaves at once when nothing was edited since the last settingCell emission; otherwise it
     * asks first.
     */
    override fun onLeftClick() {
        if (hasChanged){
            showChangeTipsDialog()
            return
        }
        finish()
    }

    override fun onTitileClick() {

    }

    /**
     * Save only hands the config to the view model; the BLE push follows from the settingCell
     * observer.
     */
    override fun onRightClick() {
        sendSportConfig()
    }

    /**
     * Removes any BLE request still pending under the "sendDeviceSportConfigTips" key once the
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        BleRequestProxy.removePendingRequest("sendDeviceSportConfigTips")
    }

    /**
     * Declared inner so clickItem can call the fragment's requireActivity.
     */
    private inner class PageItemViewHolder internal constructor(itemView: View) : FactoryListViewHolder<SportConfigItem>(itemView) {
        private val lineItemView: LineItemView = itemView.findViewById(R.id.lineItemView)
        private val divider: View = itemView.findViewById(R.id.divider)
        /**
         * Shows the localized name of the item's type and its sub_title; an unknown type shows an
         * empty title. The divider shows only under the Type_Name_Sign row, and each bind sets a
         * fresh click listener tied to this row's item.
         */
        override fun bindView(data: SportConfigItem, position: Int) {
            lineItemView.setShowType(4)
            lineItemView.setLineTitle(getNameByType(data.type))
            lineItemView.setLineRightText(data.sub_title)
            
            itemView.setOnClickListener { clickItem(data) }
            divider.visibility = if (data.type == Type_Name_Sign) View.VISIBLE else View.GONE
        }

        /**
         * Opens an editor for the item with request code 100, passing the item under
         * "KEY_CONFIG_ITEM", the same key onActivityResult reads back. Partner and Type_Name_Sign
         * items get their own editors, and every other type uses the general pick screen.
         */
        private fun clickItem(data: SportConfigItem) {
            val bundle = Bundle()
            bundle.putSerializable("KEY_CONFIG_ITEM", data)
            
            val fragmentTAG = when(data.type){
                SportConfigSettingFragment.Type_Name_VirtualPracticePartner-> "FRAGMENT_PARTNER_PICK"
                SportConfigSettingFragment.Type_Name_Sign-> "FRAGMENT_LAP_PICK"
                else-> "FRAGMENT_CONFIG_PICK"
            }
            
            FragmentLoaderActivity.showForResult(requireActivity(), 
                    fragmentTAG, bundle, 100)
        }
    }

    /**
     * Type keys shared by the JSON items, the row labels, the choice of editor and the BLE
     * mapping. Every lookup is an exact string match, so a key must equal the JSON type string
     * exactly.
     */
    companion object {
        const val Type_Name_Hr = "hr"//心率
        const val Type_Name_Feq = "feq"//频率
        const val Type_Name_Cadence = "cadence"//步频
        const val Type_Name_Bicycle_Cadence = "bicycle_cadence"//踏频
        const val Type_Name_Pace = "pace"//配速
        const val Type_Name_3DSpeed = "3DSpeed"// 三维速度
        const val Type_Name_Kcal = "kcal"//卡路里
        const val Type_Name_Climb = "climb"//爬坡
        const val Type_Name_Distance = "distance"//距离
        const val Type_Name_Time = "time"//时间
        const val Type_Name_VirtualPracticePartner = "virtualPracticePartner"//虚拟陪练
        const val Type_Name_Sign = "sign"//自动打点
        const val Type_Name_Speed = "speed"//速度

        /**
         * Returns the localized label for a type key, or an empty string for any key not listed.
         */
        @JvmStatic
        fun getNameByType(type:String):String{
            var name = ""
            when (type) {
                Type_Name_Hr -> {
                    name = LibAppHelper.getString(R.string.text_hr)
                }
                Type_Name_Feq -> {
                    name = LibAppHelper.getString(R.string.frequency)
                }
                Type_Name_Bicycle_Cadence -> {
                    name = LibAppHelper.getString(R.string.text_bicycle_cadence)
                }
                Type_Name_Cadence -> {
                    name = LibAppHelper.getString(R.string.text_step_num)
                }
                Type_Name_Pace -> {
                    name = LibAppHelper.getString(R.string.text_pace)
                }
                Type_Name_Kcal -> {
                    name = LibAppHelper.getString(R.string.text_kcal)
                }
                Type_Name_Distance -> {
                    name = LibAppHelper.getString(R.string.text_distance)
                }
                Type_Name_Time -> {
                    name = LibAppHelper.getString(R.string.time)
                }
                Type_Name_Climb -> {
                    name = LibAppHelper.getString(R.string.text_speed_climb)
                }
                Type_Name_3DSpeed -> {
                    name = LibAppHelper.getString(R.string.text_speed_3d)
                }
                Type_Name_Speed -> {
                    name = LibAppHelper.getString(R.string.text_speed)
                }
                Type_Name_Sign -> {
                    name = LibAppHelper.getString(R.string.text_group_checkin_do)
                }
                Type_Name_VirtualPracticePartner -> {
                    name = LibAppHelper.getString(R.string.virtual_sparring)
                }
                else -> {

                }
            }
            return name
        }
        
        /**
         * Returns a fixed unit for a type key. Pace, feq, time, climb, sign,
         * virtualPracticePartner and unknown keys give an empty string, and speed shares km/h with
         * 3DSpeed.
         */
        @JvmStatic
        fun getUnitByType(type:String):String{
            var name = ""
            when (type) {
                Type_Name_Hr -> {
                    name = "bpm"
                }
                Type_Name_Bicycle_Cadence -> {
                    name = "rpm"
                }
                Type_Name_Cadence -> {
                    name = "spm"
                }
                Type_Name_3DSpeed -> {
                    name = "km/h"
                }
                Type_Name_Kcal -> {
                    name = "kcal"
                }
                Type_Name_Speed -> {
                    name = "km/h"
                }
                Type_Name_Distance -> {
                    name = "km"
                }
                else -> {
                    
                }
            }
            return name
        }
    }
}
