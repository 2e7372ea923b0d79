/*
 * Edits a device setting cell that holds a start time and an end time in minutes, plus an optional
 * third value taken from a seek bar, and submits it through the injected SettingCellViewModel.
 * initView first checks the arguments, then injects the view model and starts observing it. It
 * then fills the fields from the cell's options before bindTimeViews shows them. Each time row
 * opens one shared picker dialog through its own click listener class, and the choice goes to
 * TimePickedListener together with the row that opened it. Saving rebuilds the cell's options from
 * startTime, endTime and the seek bar and passes the cell to the view model.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast
import cn.zalvelio.www.ble.util.BleDeviceUtils
import cn.zalvelio.www.database.entity.DeviceEntity
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.DeviceSettingsInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.SettingsViewModelModule
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.TimeUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import javax.inject.Inject

class HandScreenSettingsFragment : BaseFragment(),TitleTopBar.TopBarClickCallback {

    /**
     *  开始时间,分钟
     */
    var startTime = 0
    /**
     *  结束时间,分钟
     */
    var endTime = 0

    private lateinit var cell:Device.SettingCell

    private var timePicker:Wheel24HourTimePickerDialog?=null

    @Inject
    lateinit var viewModel: SettingCellViewModel

    private lateinit var deviceEntity:DeviceEntity

    override fun fragmentResId(): Int = R.layout.fragment_hand_screen

    /**
     * If either key is missing, or REQUEST_CELL is not a SettingCell, a toast is shown, the host
     * activity is finished and the method returns before injection. No later step then runs with
     * unset lateinit fields.
     */
    override fun initView(savedInstanceState: Bundle?) {
        (arguments ?: Bundle()).let {
            if(!it.containsKey("REQUEST_CELL")||!it.containsKey("deviceEntity")){
                ToastHelper.makeText(activity,getString(R.string.no_valid_cell),Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            val cell = it.getSerializable("REQUEST_CELL")
            deviceEntity = it.getParcelable("deviceEntity")!!
            if(cell !is Device.SettingCell){
                ToastHelper.makeText(activity,getString(R.string.no_valid_cell),Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }

            this.cell = cell
        }

        // Injection has to come before observeLiveData, because that method reads the lateinit
        // viewModel.
        DeviceSettingsInjector.builder()
                .module(SettingsViewModelModule(this))
                .build()
            .inject(this)
       EZLog.d("HandScreenSettingsFragment  cell :$cell")

        titleTopBar?.title = cell.title

        observeLiveData()

        // Options 0 and 1 are read by index, so the cell must carry at least two options. The
        // third option is used only when the check below passes.
        val startOption = cell.value.getOptions(0)
        startTime = startOption.value
        val endOption = cell.value.getOptions(1)
        endTime = endOption.value
        // If the device type is not supported or there are only two options, the seek bar row is
        // not made visible here and its progress keeps the layout value. onRightClick still writes
        // that value as the third option.
        if (BleDeviceUtils.isSupportedType(deviceEntity.type)&&cell.value.optionsCount>2)
        {
            requireView().findViewById<SeekBar>(R.id.seekBar).progress = cell.value.getOptions(2).value
            requireView().findViewById<LinearLayout>(R.id.parentValue).visibility = View.VISIBLE
        }
        bindTimeViews()


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        topBar?.apply {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@HandScreenSettingsFragment)
        }
    }

    override fun onTitileClick() {

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * The start must be strictly before the end within one day. For example, 22:00 to 06:00 is
     * 1320 and 360 minutes, so it is rejected, and equal times are rejected too.
     */
    override fun onRightClick() {
        if(startTime>=endTime){
            showToast(getString(R.string.com_set_alarm_time_invalid))
            return
        }
       val newCell=cell.toBuilder().apply {

            // The options are replaced, not patched, always in the order start, end, seek bar
            // progress, which matches the indexes initView reads.
            value = cell.value.toBuilder().apply {
                clearOptions()

                addOptions(Device.SettingCellOption.newBuilder().setValue(startTime))
                addOptions(Device.SettingCellOption.newBuilder().setValue(endTime))
                addOptions(Device.SettingCellOption.newBuilder().setValue(requireView().findViewById<SeekBar>(R.id.seekBar).progress))
            }.build()
        }.build()
        EZLog.d("HandScreenSettingsFragment  newCell:$newCell")
       submitCell(newCell)
    }

    private fun submitCell(cell: Device.SettingCell){
        viewModel.updateSettingCell(cell,true)
    }

    /**
     * Observing with this fragment as lifecycle owner stops updates once the fragment is
     * destroyed. setUserId is called with the device's deviceId only after the observer is
     * attached.
     */
    private fun observeLiveData(){
        observeToastAndLoading(viewModel)
        viewModel.settingCell.observe(this,HandScreenSettingCellObserver(this))
        viewModel.setUserId(deviceEntity.deviceId)
    }


    /**
     * Both rows show their minutes formatted by TimeUtils.formatMin. Each row's listener receives
     * this fragment so that it can call showTimePicker.
     */
    private fun bindTimeViews(){
        requireView().findViewById<LineItemView>(R.id.livStartTime).apply {
            setLineRightText(TimeUtils.formatMin(startTime))
        }
        requireView().findViewById<LineItemView>(R.id.livEndTime).apply {
            setLineRightText(TimeUtils.formatMin(endTime))
        }


        requireView().findViewById<LineItemView>(R.id.livStartTime).setOnClickListener(HandScreenStartTimeClickListener(this))

        requireView().findViewById<LineItemView>(R.id.livEndTime).setOnClickListener(HandScreenEndTimeClickListener(this))
    }

    /**
     * The dialog is created once and reused. Each call presets it with index and replaces its
     * listener, so the pick goes to the row passed in.
     */
    fun showTimePicker(index: Int, lineItemView: LineItemView){

        if(timePicker==null){
            timePicker= Wheel24HourTimePickerDialog(context)
        }
        timePicker?.apply {
            setScrollSubmit(false)
            setValue(index)
            setListener(TimePickedListener(this@HandScreenSettingsFragment,lineItemView))
            show()
        }
    }
}
