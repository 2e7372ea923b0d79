/*
 * Edits a device setting cell that holds a lunch-break flag plus a start time and an end time, and
 * saves it through SettingCellViewModel. initView reads the cell and the device from the
 * arguments, injects the view model, and copies options 1 and 2 into startTime and endTime before
 * binding the rows. Tapping a time row opens a shared time dialog, and its
 * LongSeatTimePickListener writes the pick into one of those fields and into the row text. Saving
 * checks the range, rebuilds the options, and the activity closes when the view model's
 * settingCell emits.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.lifecycle.Observer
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
import kotlinx.android.synthetic.main.fragment_long_seat.*
import javax.inject.Inject

class LongSeatSettingsFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * These hold the start and end as the picker reports them. LongSeatTimePickListener writes
     * them directly, and onRightClick saves them.
     */
    var startTime = 0
    var endTime = 0
    private lateinit var deviceEntity : DeviceEntity
    private lateinit var cell : Device.SettingCell
    @Inject lateinit var viewModel : SettingCellViewModel

    private var timePicker: Wheel24HourTimePickerDialog? = null
    fun showTimePicker(time : Int,textView: LineItemView){
        if (timePicker == null){
            // The dialog is built once and reused. Each show installs a new listener tied to the
            // tapped row, so the pick updates the matching field.
            timePicker = Wheel24HourTimePickerDialog(context)
        }
        timePicker?.setScrollSubmit(false)
        timePicker?.setValue(time)
        timePicker?.setListener(LongSeatTimePickListener(this,textView))
        timePicker?.show()
    }
    private fun saveCell(cell: Device.SettingCell) {
        viewModel.updateSettingCell(cell,true)
    }

    override fun onTitileClick() {

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        // The start must be strictly earlier than the end, so equal times are rejected as well as
        // a start that falls after the end.
        if(startTime >= endTime){
            showToast(getString(R.string.com_set_alarm_time_invalid))
            return
        }
        val toBuilder = cell.toBuilder()
        val toBuilder1 = cell.value.toBuilder()
        // The options are rebuilt in the order initView reads them: 0 holds the lunch-break flag,
        // 1 the start and 2 the end. The value's switch is not set here, so it keeps whatever the
        // incoming cell had.
        val newCell = toBuilder.setValue(toBuilder1.clearOptions()
            .addOptions(Device.SettingCellOption.newBuilder().setChecked(livLunchBreak.isChecked))
            .addOptions(Device.SettingCellOption.newBuilder().setValue(startTime))
            .addOptions(Device.SettingCellOption.newBuilder().setValue(endTime))).build()
        EZLog.d("LongSeatSettingsFragment  newCell:$newCell")
        saveCell(newCell)
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        super.buildTitleTopBar(titleTopBar)

        titleTopBar?.run {
            setTitle(getString(R.string.text_long_seat_reminder))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            layoutRootBackgroundColor = getColorFromAttr(R.attr.ezon_main_bg_color)
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(R.string.save)
            setOnTopBarClickCallback(this@LongSeatSettingsFragment)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_long_seat
    }

    override fun initView(saveInstanceState: Bundle?) {
        (arguments ?: Bundle()).run {
            // Both keys are required. If either is missing, the screen finishes before any
            // lateinit field is set.
            if (!containsKey("REQUEST_CELL") || !containsKey("deviceEntity")) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            val cellObj = getSerializable("REQUEST_CELL")
            deviceEntity = getParcelable<Parcelable>("deviceEntity")!! as DeviceEntity
            if (cellObj !is Device.SettingCell) {
                ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
                activity?.finish()
                return
            }
            cell = cellObj
        }
        // Injection must come before observeLiveData, which is the first code to use viewModel.
        DeviceSettingsInjector.builder().module(SettingsViewModelModule(this)).build().inject(this)
        EZLog.d("LongSeatSettingsFragment  cell :$cell")
        titleTopBar?.setTitle(cell.title)

        observeLiveData()

        // The cell needs at least three options. From here on, later picks update these fields
        // rather than the cell, and onRightClick saves the fields.
        startTime = cell.value.getOptions(1).value
        endTime = cell.value.getOptions(2).value
        bindViews()


    }
    private fun bindViews() {
        livLunchBreak.setSwitch(cell.value.getOptions(0).checked,false)
        livStartTime.setLineRightText(TimeUtils.formatMin(startTime))
        livEndTime.setLineRightText(TimeUtils.formatMin(endTime))

        livStartTime.setOnClickListener {
            // The current field value seeds the picker, so it opens on the time the row already
            // shows.
            showTimePicker(startTime,livStartTime)
        }
        livEndTime.setOnClickListener {
            showTimePicker(endTime,livEndTime)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
    private fun observeLiveData() {
        observeToastAndLoading(viewModel)
        viewModel.settingCell.observe(this, Observer {
            // Any emission closes the screen, so a save ends here.
            requireActivity().finish()
        })

        viewModel.setUserId(deviceEntity.deviceId)

    }
}
