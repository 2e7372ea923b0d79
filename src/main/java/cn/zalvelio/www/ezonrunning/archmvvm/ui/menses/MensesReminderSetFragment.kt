/*
 * Lets the user edit a menstrual reminder that is stored as JSON inside a device setting cell,
 * then saves it back through the view model. buildTitleTopBar checks that the arguments hold
 * "REQUEST_CELL" and "DEVICE_ID". initView injects the view model, parses the cell's JSON into
 * mensesInfo and renders it with showItem. Picker changes only update mensesInfo and refresh the
 * rows, while a returned text edit saves at once. onRightClick writes mensesInfo back into a copy
 * of the cell, and every cell the view model emits is returned to the calling activity, which then
 * finishes.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.SettingCellViewModel
import cn.zalvelio.www.ezonrunning.di.component.DaggerAccountComponent
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.utils.InputFragmentLauncher
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.Wheel24HourTimePickerDialog
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelSingleItemPickDialog
import com.zalvelio.protocbuf.entity.Device
import com.zalvelio.sportwatch.ble.entity.MensesInfo
import com.google.gson.Gson
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper
import java.util.Calendar
import javax.inject.Inject

@InitLayoutRes(layoutId = R.layout.fragment_menses_remind_set)
class MensesReminderSetFragment : BaseFragment(), TitleTopBar.TopBarClickCallback, View.OnClickListener{
    /**
     * Parses stored "HHmm" strings such as "0830" to seed the time picker.
     */
    private val format = DateUtils.getFormater("HHmm")
    /**
     * Set in initView and read by every later handler, so nothing may use it before initView runs.
     */
    lateinit var cell: Device.SettingCell
    lateinit var mensesInfo: MensesInfo

    @Inject
    lateinit var viewModel: SettingCellViewModel

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        // With no arguments at all, the screen shows a toast, finishes and leaves the top bar
        // unconfigured.
        arguments?:let{
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity!!.finish()
            return
        }
        // Both keys are needed, because initView reads them with non-null assertions.
        if(!arguments!!.containsKey("REQUEST_CELL")||!arguments!!.containsKey("DEVICE_ID")){
            ToastHelper.makeText(activity, getString(R.string.no_valid_cell), Toast.LENGTH_LONG).show()
            activity!!.finish()
        }else{
            topBar?.run {
                setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
                title = getString(R.string.mens_set)
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
                titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color ))
                setRightText(getString(R.string.save))
                rightTextView.setTextColor(getColorFromAttr( R.attr.sport_color_run))
                setOnTopBarClickCallback(this@MensesReminderSetFragment)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to happen before viewModel is used on the following lines.
        val component = DaggerAccountComponent.builder().setModule(FragmentViewModelModule(this)).build()
        component.inject(this)
        cell = arguments!!.getSerializable("REQUEST_CELL") as Device.SettingCell
        // The device ID is passed to setUserId and falls back to 0 when the key is absent.
        viewModel.setUserId(arguments!!.getLong("DEVICE_ID", 0L))
        observeToastAndLoading(viewModel)
        // Each emitted cell goes back under "RESULT_CELL" with RESULT_OK and closes the screen, so
        // a successful save ends this fragment.
        viewModel.settingCell.observe(this, Observer {
            val intent = Intent()
            intent.putExtra("RESULT_CELL", it)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        })
        requireView().findViewById<LineItemView>(R.id.livRemindPre).setOnClickListener(this)
        requireView().findViewById<LineItemView>(R.id.livRemindTime).setOnClickListener(this)
        requireView().findViewById<LineItemView>(R.id.livRemindText).setOnClickListener(this)
        val gson = Gson()
        // The reminder lives as JSON in the cell's inner value, and it must be parsed before
        // showItem reads its fields.
        mensesInfo = gson.fromJson(cell.value.value, MensesInfo::class.java)
        showItem()
    }

    private fun showItem(){
        requireView().findViewById<LineItemView>(R.id.livRemindPre).setLineRightText(getString(R.string.mens_before_day, mensesInfo.menstrual_remind))
        // Converts the stored form for display, for example "0830" becomes "08:30".
        requireView().findViewById<LineItemView>(R.id.livRemindTime).setLineRightText( DateUtils.formatTime("HHmm",
            "HH:mm",mensesInfo.menstrual_remind_time))
        requireView().findViewById<LineItemView>(R.id.livRemindText).setLineDetail( mensesInfo.menstrual_remind_info)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when (requestCode) {
                // 888 is the request code that onClick passes to InputFragmentLauncher for the
                // text row.
                888 -> {
                    data?.let {
                        mensesInfo.menstrual_remind_info = data.getStringExtra("resultText")
                        // Unlike the picker edits, which wait for the save button, a confirmed
                        // text edit is saved immediately.
                        onRightClick()
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The clicked view is matched against each row by lookup, and any other view falls through
        // to the text input.
        when(v){
            requireView().findViewById<LineItemView>(R.id.livRemindPre)->{
                showReminderPreDialog()
            }
            requireView().findViewById<LineItemView>(R.id.livRemindTime)->{
                showDurationDialog()
            }
            else->{
                // Opens the text input prefilled with the current reminder text, and its result
                // returns through onActivityResult with code 888.
                InputFragmentLauncher.showInputFragment(
                    requireActivity(),
                    getString(R.string.com_custom),
                    mensesInfo.menstrual_remind_info,
                    "text",
                    getString(R.string.pls_input_info),
                    "",
                    6,
                    20,
                    "",
                    888
                )
            }
        }
    }
    private fun showReminderPreDialog(){
        val wheelPick = WheelSingleItemPickDialog(activity, 1, 5).apply {
            setScrollSubmit(true)
            setWheelTextFormater(object : WheelSingleItemPickDialog.WheelTextFormater {
                override fun onFormat(
                    wheelView: Int,
                    itemPos: Int
                ): String {
                    // The first parameter is formatted as the day count despite its name.
                    return getString(R.string.mens_before_day, wheelView)
                }
            })
            setListener(object : WheelSingleItemPickDialog.WheelItemPickerListener {
                override fun OnSelected(value: Int, valueIndex: Int) {
                    // The chosen value is stored directly as the number of days.
                    mensesInfo.menstrual_remind = value
                    showItem()
                }

                override fun OnCancel() {
                }
            })
            // The dialog is seeded with the stored day count minus one, so a stored 3 passes 2.
            setValue(mensesInfo.menstrual_remind - 1)
        }
        wheelPick.show()
    }
    private fun showDurationDialog() {
        Wheel24HourTimePickerDialog(activity).apply {
            setScrollSubmit(true)
            setListener(
                object : Wheel24HourTimePickerDialog.WheelAMPTimePickerListener {
                    override fun OnSelected(value: Int) {
                        // The value is minutes since midnight, so 510 gives hour 8 and minute 30,
                        // which is stored as "0830".
                        val hour = value / 60
                        val min = value % 60
                        mensesInfo.menstrual_remind_time = "${if (hour < 10) "0$hour" else "$hour"}${if (min < 10) "0$min" else "$min"}"
                        showItem()
                    }

                    override fun OnCancel() {
                    }
                })
            // The stored time is converted back to minutes since midnight for the picker, so
            // "0830" gives 8*60+30 = 510.
            val cDefault = Calendar.getInstance()
            cDefault.time = format.parse(mensesInfo.menstrual_remind_time)
            setValue(cDefault.get(Calendar.HOUR_OF_DAY) * 60 + cDefault.get(Calendar.MINUTE))

        }.show()
    }

    /**
     * Leaves without saving, so any unsaved picker edits are dropped.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    /**
     * Builds a new cell with the serialized reminder as its inner value. The cell field itself is
     * not reassigned, and the finished result arrives through the settingCell observer.
     */
    override fun onRightClick() {
        val gson =  Gson()
        val value = gson.toJson(mensesInfo)
        val cellBuilder = cell.toBuilder().setValue(cell.value.toBuilder().setValue(value)).build()
        viewModel.updateSettingCell(cellBuilder,false)
    }
}
