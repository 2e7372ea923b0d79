/*
 * Lets the user pick a target time or a target distance for training, depending on the "type"
 * argument. initView builds a list of five presets plus a last custom row and marks whichever
 * entry matches the stored value; the RecyclerView adapter renders that list. showPickerDialog
 * opens a wheel dialog for a given option and hands that option to the dialog's listener.
 * onRightClick saves the selected value under the key for the current type, posts a refresh event
 * and closes the activity.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.ConditionalDividerItemDecoration
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.BaseWheelDialog
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingDistancePickerDialog
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTrainingTimePickerDialog
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.utils.SPUtils
import com.cyrorio.lib.base.widget.TitleTopBar

/**
 * 类描述:时间/距离训练界面
 */
class TimeDistanceTrainingFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    /**
     * Values of the "type" argument. Any other value leaves options empty, so saving only shows
     * the toast.
     */
    companion object {
        const val TYPE_TIME = 0
        const val TYPE_DISTANCE = 1
    }

    private var trainingType: Int = TYPE_TIME
    /**
     * Read by the adapter and view holder. In both branches of initView, the last entry is the
     * custom row.
     */
    internal val options = mutableListOf<TrainingOption>()

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        super.buildTitleTopBar(topBar)
        // arguments!! requires the fragment to be created with an arguments bundle; without one,
        // this line throws a NullPointerException.
        val arguments = this.arguments!!
        trainingType = arguments.getInt("type", TYPE_TIME)

        topBar?.let {
            it.setTitle(getString(if (trainingType == TYPE_TIME) R.string.com_set_target_time else R.string.com_set_target_distance))
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.setRightText(getString(R.string.save))
            it.setOnTopBarClickCallback(this)
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_time_distance_training
    }

    override fun initView(savedInstanceState: Bundle?) {
        val arguments = this.arguments!!
        trainingType = arguments.getInt("type", TYPE_TIME)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycleview)
        recyclerView.adapter = TimeDistanceAdapter()
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            ConditionalDividerItemDecoration(
                0,
                getColorFromAttr(R.attr.ezon_bg_system_gray),
                2
            )
        )
        // Time values are seconds, with a default of 3600. If the stored value equals a preset,
        // that preset is selected and the custom row gets value 0, unselected. If no preset
        // matches, as with a stored 2400, the custom row becomes TrainingOption(2400, true).
        if (trainingType == TYPE_TIME) { // 时间
            val selectTime = SPUtils.readSP("SPEAK_TRANING_MODE_LSD", 3600)
            options.add(TrainingOption(30 * 60, selectTime == 30 * 60))
            options.add(TrainingOption(45 * 60, selectTime == 45 * 60))
            options.add(TrainingOption(60 * 60, selectTime == 60 * 60))
            options.add(TrainingOption(90 * 60, selectTime == 90 * 60))
            options.add(TrainingOption(120 * 60, selectTime == 120 * 60))
            val isFind = options.any { it.selected }
            options.add(TrainingOption(if (isFind) 0 else selectTime, !isFind))
        } else if (trainingType == TYPE_DISTANCE) {
            // Distance values are meters, with a default of 5000, and follow the same
            // preset-or-custom rule, so a stored 7500 lands in the custom row.
            val selectTime =
                SPUtils.readSP("SPEAK_TRANING_MODE_DISTANCE", 5000)
            options.add(TrainingOption(3000, selectTime == 3000))
            options.add(TrainingOption(5000, selectTime == 5000))
            options.add(TrainingOption(7000, selectTime == 7000))
            options.add(TrainingOption(10000, selectTime == 10000))
            options.add(TrainingOption(15000, selectTime == 15000))
            val isFind = options.any { it.selected }
            options.add(TrainingOption(if (isFind) 0 else selectTime, !isFind))
        }

        // The adapter was attached before options was filled, so this notify call is needed for
        // the rows to appear.
        requireView().findViewById<RecyclerView>(R.id.recycleview).adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {

    }

    override fun onRightClick() {
        // Only the first selected option counts. A selected custom row still at 0 means nothing
        // was picked, so a toast asks for a target and nothing is saved.
        val currentOption = options.firstOrNull { it.selected }
        if (currentOption == null || currentOption.value == 0) {
            showToast(
                getString(
                    R.string.com_pick_format, getString(
                        if (trainingType == TYPE_TIME) R.string.com_pick_target_time
                        else R.string.distance_target
                    )
                )
            )
            return
        }

        // Each type writes the same key that initView reads, so reopening the screen preselects
        // the saved value.
        when (trainingType) {
            TYPE_TIME -> SPUtils.saveSP("SPEAK_TRANING_MODE_LSD", currentOption.value)
            TYPE_DISTANCE -> SPUtils.saveSP("SPEAK_TRANING_MODE_DISTANCE", currentOption.value)
        }
        LiveDataEventBus.instance.getChannel("RunSportViewModelEventChannel").post(
            LiveDataEventData("EVENT_BUS_KEY_RUN_DATA_TRAINING_REFRESH")
        )
        onLeftClick()
    }

    internal fun showPickerDialog(option: TrainingOption) {
        val pickerDialog: BaseWheelDialog = if (trainingType == TYPE_TIME) {
            WheelTrainingTimePickerDialog(context).apply {
                // The time wheel works in minutes: 5400 seconds opens at 90, and an unset custom
                // row opens at 60.
                setValue(if (option.value != 0) option.value / 60 else 60)
                setListener(PaceTimeSelectListener(this@TimeDistanceTrainingFragment,option))
            }
        } else {
            WheelTrainingDistancePickerDialog(context).apply {
                // The distance wheel takes whole kilometers and a half-kilometer step. 7500 gives
                // 7 and 1, 7300 gives 7 and 0, and an unset row opens at 5 and 0.
                setValue(
                    if (option.value == 0) 5 else option.value / 1000,
                    if (option.value == 0) 0 else option.value % 1000 / 500
                )
                setListener(PaceDistanceSelectListener(this@TimeDistanceTrainingFragment,option))
            }
        }
        pickerDialog.show()
    }

    /**
     * Renders one row per options entry and reads the list directly, so changes to it need a
     * notify call before they appear.
     */
    private inner class TimeDistanceAdapter : RecyclerView.Adapter<TimeDistanceViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeDistanceViewHolder {
            val view = layoutInflater.inflate(R.layout.item_training_time_distance, parent, false)
            return TimeDistanceViewHolder(view)
        }

        override fun onBindViewHolder(holder: TimeDistanceViewHolder, position: Int) {
            holder.bindData(position)
        }

        override fun getItemCount(): Int = options.size
    }

    internal inner class TimeDistanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fragment get() = this@TimeDistanceTrainingFragment
        private val titleView: TextView = itemView.findViewById(cn.zalvelio.www.http.R.id.tv_title)
        private val valueView: TextView = itemView.findViewById(R.id.tv_value)
        private val arrowView: ImageView = itemView.findViewById(R.id.ic_arrow)

        fun bindData(position: Int) {
            val option = options[position]
            val isLastPosition = position == options.size - 1

            // Selected rows use the run color as background and all others use the main
            // background; both colors come from theme attributes.
            itemView.setBackgroundResource(
                getColorResIdFromAttr(
                    if (option.selected) R.attr.sport_color_run else R.attr.ezon_main_bg_color
                )
            )

            // 最后一项显示自定义
            if (isLastPosition) {
                // Only the custom row shows its title, its arrow and a prompt hint; the hint is
                // visible when the row's value is 0 and the text set below is empty.
                titleView.visibility = View.VISIBLE
                arrowView.visibility = View.VISIBLE
                titleView.text = getString(
                    if (trainingType == TYPE_TIME)
                        R.string.com_pick_target_time else R.string.distance_target
                )
                valueView.hint = if (trainingType == TYPE_TIME) {
                    getString(R.string.com_pick_format, getString(R.string.com_pick_target_time))
                } else {
                    getString(R.string.com_pick_format, getString(R.string.distance_target))
                }
            } else {
                // INVISIBLE keeps the space of the title and arrow. Both branches set visibility
                // because a recycled holder may last have shown the custom row.
                titleView.visibility = View.INVISIBLE
                arrowView.visibility = View.INVISIBLE
            }

            // 显示值
            valueView.text = if (trainingType == TYPE_TIME) {
                // Seconds are shown as whole minutes plus the minute text, so 2700 shows as 45. A
                // value of 0 gives empty text so the hint shows instead.
                if (option.value != 0) "${option.value / 60}${getString(R.string.text_minute)}" else ""
            } else {
                if (option.value != 0) {
                    // The custom row uses the one-decimal kilometer formatter, which fits its
                    // half-kilometer steps; preset rows use the zero-decimal formatter.
                    val distance = if (isLastPosition) {
                        NumberUtils.formatKMKeepOneNumber(option.value)
                    } else {
                        NumberUtils.formatKMKeepZeroNumber(option.value)
                    }
                    "${distance}km"
                } else ""
            }

            itemView.setOnClickListener(ItemSelectClickListener(this, option, position))
        }
    }

    /**
     * Fields are mutable so the selection and the custom value can change in place. value is
     * seconds for time and meters for distance, and 0 means unset.
     */
    inner class TrainingOption(var value: Int, var selected: Boolean)
}
