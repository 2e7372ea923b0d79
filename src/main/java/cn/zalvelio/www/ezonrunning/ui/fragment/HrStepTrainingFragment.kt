/*
 * Lets the user set upper and lower heart-rate limits (type 0) or a step frequency (type 1) for
 * training, stored through SPUtils. initView fills the inputs from saved values, with defaults
 * 150, 140 and 180, and attaches the input listener classes, which open showPicker with each
 * field's range. onRightClick parses and checks the fields and saves them. It then posts a refresh
 * event on the RunSportViewModelEventChannel bus and closes the activity.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingStepHrPickerDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar

class HrStepTrainingFragment : BaseFragment(),TitleTopBar.TopBarClickCallback {

    private var type = 0

    override fun fragmentResId(): Int = R.layout.fragment_hr_step_training

    /**
     * arguments!! throws when the fragment has no arguments. A type other than 0 or 1 leaves the
     * inputs unbound.
     */
    override fun initView(savedInstanceState: Bundle?) {
        type = arguments!!.getInt("type", 0)
        if(type==0){
            requireView().findViewById<ConstraintLayout>(R.id.parent_input2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_title1).text = getString(R.string.com_pick_hr_up)
            requireView().findViewById<TextView>(R.id.tv_title2).text = getString(R.string.com_pick_hr_down)

            requireView().findViewById<TextView>(R.id.et_input1).hint = getString(R.string.com_pick_format,getString(R.string.com_pick_hr_up))
            requireView().findViewById<TextView>(R.id.et_input2).hint = getString(R.string.com_pick_format,getString(R.string.com_pick_hr_down))

            val hrUpper = SPUtils.readSP("SPEAK_TRANING_MODE_HR_HIGH",150)
            val hrLower = SPUtils.readSP("SPEAK_TRANING_MODE_HR_LOW",140)
            requireView().findViewById<TextView>(R.id.et_input1).text = "$hrUpper"
            requireView().findViewById<TextView>(R.id.et_input2).text = "$hrLower"

            // Each listener receives the loaded value to fall back on when the field text cannot
            // be parsed.
            requireView().findViewById<TextView>(R.id.et_input1).setOnClickListener(HrUpperInputListener(this@HrStepTrainingFragment,hrUpper))
            requireView().findViewById<TextView>(R.id.et_input2).setOnClickListener(HrLowerInputListener(this@HrStepTrainingFragment,hrLower))
        }else if(type==1){
            requireView().findViewById<TextView>(R.id.tv_title1).text = getString(R.string.com_pick_step_feq)
            requireView().findViewById<ConstraintLayout>(R.id.parent_input2).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.et_input1).hint = getString(R.string.com_pick_format,getString(R.string.com_pick_step_feq))
            val step = SPUtils.readSP("SPEAK_TRANING_MODE_STEP",180)
            requireView().findViewById<TextView>(R.id.et_input1).text = "$step"

            requireView().findViewById<TextView>(R.id.et_input1).setOnClickListener(StepInputListener(this@HrStepTrainingFragment,step))
        }
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        // Reads type from the arguments here, so the title does not depend on whether initView has
        // already set the field.
        type = arguments!!.getInt("type", 0)
        topBar?.apply {
            title = getString(if(type==0) R.string.com_set_hr else R.string.com_set_step_feq)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@HrStepTrainingFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onTitileClick() {

    }

    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * A value of -1 marks a field that NumberUtils.getInt could not parse. The upper heart rate
     * must be strictly above the lower one, so 150 and 150 fail while 150 and 140 are saved.
     */
    override fun onRightClick() {
        if(type==0){
            val hrHigh = NumberUtils.getInt(requireView().findViewById<TextView>(R.id.et_input1).text.toString(), -1)
            val hrLow = NumberUtils.getInt(requireView().findViewById<TextView>(R.id.et_input2).text.toString(), -1)
            if(hrHigh==-1){
                showToast(getString(R.string.com_pick_format,getString(R.string.com_pick_hr_up)))
                return
            }
            if(hrLow==-1){
                showToast(getString(R.string.com_pick_format,getString(R.string.com_pick_hr_down)))
                return
            }
            if(hrHigh<=hrLow){
                showToast(getString(R.string.com_pick_hr_invalid))
                return
            }
            SPUtils.saveSP("SPEAK_TRANING_MODE_HR_HIGH",hrHigh)
            SPUtils.saveSP("SPEAK_TRANING_MODE_HR_LOW",hrLow)
        }else if(type==1){
            val step = NumberUtils.getInt(requireView().findViewById<TextView>(R.id.et_input1).text.toString(), -1)
            if(step==-1){
                showToast(getString(R.string.com_pick_format,getString(R.string.com_pick_step_feq)))
                return
            }
            SPUtils.saveSP("SPEAK_TRANING_MODE_STEP",step)
        }
        // The event is posted for every type, including one that saved nothing, and the activity
        // is finished afterwards.
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel").postValue(
            LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH"))
        onLeftClick()
    }

    /**
     * A new dialog is built on each call with the given min, max and step and preset to value.
     * StepHrPickerListener receives the TextView to update.
     */
    fun showPicker(input:TextView,value:Int,min:Int,max:Int,incrementValue:Int){
        WheelTrainingStepHrPickerDialog(context, min, max,incrementValue).apply {
            setValue(value)
            setListener(StepHrPickerListener(input))
            show()
        }
    }

    companion object
}
