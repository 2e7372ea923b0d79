/*
 * Edits an interval-timer setting passed in as a serialized Device.SettingCell and returns the
 * edited cell to the caller. initView copies the cell's prompt flag, repeat count and lap list
 * into the screen. The laps live in lapSettings, which the inner LapAdapter and LapViewHolder read
 * directly by position. Tapping a lap opens a minutes/seconds picker, a long press asks to delete
 * it, and the add row appends laps up to six. onRightClick rebuilds the cell from the original
 * extra plus the screen state and stores it as the RESULT_CELL result.
 */
package cn.zalvelio.www.ezonrunning.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.dialog.MessageDialog
import cn.zalvelio.www.ezonrunning.ui.adapter.decoration.DividerItemDecoration
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.ezonrunning.view.LineItemView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelTimePickerDialog

import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper

class IntervalRunSetActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the incoming cell in initView; it stays unset when the intent carries no
     * REQUEST_CELL extra.
     */
    private lateinit var ezonIntervalTimer : Device.EzonIntervalTimer
    private val adapter = LapAdapter()
    /**
     * Working copy of the laps in display order, where each lap's intervalTimerLapIndex equals its
     * position plus one; onRightClick writes this whole list back into the result.
     */
    internal val lapSettings : ArrayList<Device.EzonIntervalTimerLapSetting> = ArrayList()

    companion object {
        // The cell is passed under REQUEST_CELL, which initView and onRightClick both read back
        // from the intent.
        @JvmStatic fun start(activity: Activity, settingCell: Device.SettingCell, requestCode : Int) {
            val intent = Intent(activity, IntervalRunSetActivity::class.java)
            intent.putExtra("REQUEST_CELL", settingCell)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Deletes the lap at position and renumbers the rest so the numbers stay contiguous, e.g. laps
     * 1, 2, 3 with position 1 removed become 1, 2. Assigning the adapter again makes the
     * RecyclerView rebind every row, so titles show the new numbers and each row's listeners
     * capture its new position.
     */
    fun removeLap(position: Int) {
        lapSettings.removeAt(position)

        adapter.notifyItemRemoved(position)
        findViewById<RecyclerView>(R.id.interval_parent).adapter = adapter

        // Renumber the remaining laps starting from 1
        var index = 0
        lapSettings.forEach {
            // The pre-increment numbers the first lap 1, and index - 1 is the slot being visited,
            // so each element is replaced in place by a renumbered copy.
            val setting = it.toBuilder().setIntervalTimerLapIndex(++index).build()
            lapSettings[index - 1] = setting
        }

        // Removing a lap from a full list of six brings the add row back.
        updateAddButton()
    }

    private fun showTimePicker(view: LineItemView, minutes : Int, seconds : Int, position : Int) {
        val dialog = WheelTimePickerDialog(this)
        dialog.setScrollSubmit(true)
        dialog.setLeftWheelParmeter(0, 59, "")
        dialog.setRightWheelParmeter(0, 59, "")
        dialog.setListener(IntervalTimeSelectListener(IntervalRunSetActivity@ this,
                                                      view, position))
        dialog.setValue(minutes, seconds)
        dialog.show()
    }

    private fun showRepeatPicker(view: LineItemView, value : Int) {
        val dialog = WheelTimePickerDialog(this)
        dialog.setScrollSubmit(true)
        dialog.setLeftWheelParmeter(1, 10, "")
        dialog.setListener(LineItemWheelListener(view))
        dialog.setValue(value, 1)
        dialog.show()
    }

    // At most six laps can be configured
    private fun addLap() {
        if (lapSettings.size < 6) {
            // A new lap is numbered after the current last one and starts at 300 seconds, which
            // the split in onItemClick shows as 5 minutes 0 seconds.
            val setting = Device.EzonIntervalTimerLapSetting.newBuilder()
                    .setIntervalTimerLapIndex(lapSettings.size + 1)
                    .setIntervalTimerLapTime(300)
                    .build()
            lapSettings.add(setting)

            // Only the appended row is announced, so the rows already shown keep their bound
            // positions.
            adapter.notifyItemInserted(lapSettings.size - 1)
            updateAddButton()
        }
    }

    private fun updateAddButton() {
        val layout = findViewById<LinearLayout>(R.id.interval_add)
        // Matches the six-lap cap in addLap; the row is hidden at six or more laps.
        layout.visibility = if (lapSettings.size >= 6) View.GONE else View.VISIBLE
    }

    override fun activityResId(): Int {
        return R.layout.activity_interval_run_set
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter is attached before the list is filled, so the notifyDataSetChanged below
        // refreshes a connected list.
        findViewById<RecyclerView>(R.id.interval_parent)?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(DividerItemDecoration(0, getColorFromAttr(R.attr.ezon_bg_system_gray)))
            it.itemAnimator = DefaultItemAnimator()
            it.adapter = adapter
        }

        if (intent.hasExtra("REQUEST_CELL")) {
            val settingCell = intent.getSerializableExtra("REQUEST_CELL") as Device.SettingCell
            ezonIntervalTimer = settingCell.value.ezonIntervalTimerInfo
            findViewById<LineItemView>(R.id.lineview_prompt)
                    .setSwitch(ezonIntervalTimer.isOpenPrompt,false)
            findViewById<LineItemView>(R.id.lineview_repeat_num).setLineRightText(ezonIntervalTimer.repeatedCount.toString())
            // Laps are taken as stored in the cell; if there are more than six, the add row is
            // hidden and none are dropped.
            lapSettings.addAll(ezonIntervalTimer.intervalTimerLapInfoList)
            adapter.notifyDataSetChanged()
            updateAddButton()
        }

        findViewById<LineItemView>(R.id.lineview_prompt).setOnClickListener(this)
        findViewById<LineItemView>(R.id.lineview_repeat_num).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.interval_add).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            // Only the switch's own state changes here; onRightClick reads it when building the
            // result.
            R.id.lineview_prompt -> {
                (view as LineItemView).setSwitch(!view.isChecked)
            }
            R.id.lineview_repeat_num -> {
                (view as LineItemView).apply {
                    // The right-hand text is the only store of the repeat count, so it is parsed
                    // back here and again in onRightClick.
                    val length = lineRightText.toInt()
                    showRepeatPicker(view, length - 1)
                }
            }
            R.id.interval_add -> addLap()
        }
    }

    override fun onRightClick() {
        // Any lap with a zero duration blocks saving: a toast is shown and no result is set.
        if (lapSettings.any { it.intervalTimerLapTime == 0 }) {
            ToastHelper.makeText(this, getString(R.string.text_interval_invalid), Toast.LENGTH_LONG).show()
            return
        }

        // Starting from the original cell carries over every field this screen does not edit.
        val settingCell = intent.getSerializableExtra("REQUEST_CELL") as Device.SettingCell
        // The lap list is cleared before the working copy is added, so the result holds exactly
        // lapSettings rather than the old laps plus the new ones.
        val value = settingCell.value.toBuilder()
                            .setEzonIntervalTimerInfo(
                                settingCell.value.ezonIntervalTimerInfo
                                    .toBuilder()
                                    .setIsOpenPrompt(findViewById<LineItemView>(R.id.lineview_prompt).isChecked)
                                    .setRepeatedCount(findViewById<LineItemView>(R.id.lineview_repeat_num).lineRightText.toInt())
                                    .clearIntervalTimerLapInfo()
                                    .addAllIntervalTimerLapInfo(lapSettings)
                                    .build()
                            )
                            .build()

        val cell = settingCell.toBuilder().setValue(value).build()
        val resultIntent = Intent().apply {
            putExtra("RESULT_CELL", cell)
        }
        // The result is in place before control passes to onLeftClick.
        setResult(RESULT_OK, resultIntent)

        onLeftClick()
    }

    inner class LapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val lineItemView = view.findViewById<LineItemView>(R.id.item_interval)

        fun bind(position: Int) {
             // The title uses the stored lap index, not the adapter position, so it depends on the
             // renumbering in removeLap.
             lineItemView.lineTitle = getString(R.string.text_interval_format, lapSettings[position].intervalTimerLapIndex)
             lineItemView.lineRightText = FormatUtils.formatDurationOptional(false, lapSettings[position].intervalTimerLapTime)
        }
    }

    inner class LapAdapter : RecyclerView.Adapter<LapViewHolder>() {
        val activity: IntervalRunSetActivity
            get() = this@IntervalRunSetActivity

        override fun onBindViewHolder(holder: LapViewHolder, position: Int) {
            holder.bind(position)
            // Both listeners capture position at bind time; removeLap reassigns the adapter, which
            // rebinds the rows and refreshes these captured values.
            holder.itemView.setOnClickListener { view -> (this@IntervalRunSetActivity as IntervalRunSetActivity).onItemClick(view, position) }
            holder.itemView.setOnLongClickListener { view -> return@setOnLongClickListener (this@IntervalRunSetActivity as IntervalRunSetActivity).onItemLongClick(view as LineItemView, position) }
        }

        override fun getItemCount(): Int {
            return lapSettings.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LapViewHolder {
            val view = layoutInflater.inflate(R.layout.item_interval_run, parent, false)
            return LapViewHolder(view)
        }
    }

    fun onItemClick(view: View, position: Int) {
        // Lap time is in seconds and is split for the two 0-59 wheels, e.g. 300 gives 5 and 0.
        showTimePicker(view as LineItemView, lapSettings[position].intervalTimerLapTime / 60, lapSettings[position].intervalTimerLapTime % 60, position)
    }

    fun onItemLongClick(view: LineItemView, position: Int) : Boolean {
        val dialog = MessageDialog(this)
        dialog.setMessage(getString(R.string.text_interval_del_format, "${view.lineTitle} ${view.lineRightText}"))
        dialog.setListener(IntervalRunSetConfirmListener(IntervalRunSetActivity@this, position))
        dialog.show()
        // Returning true consumes the long press, so the row's click listener does not also open
        // the time picker.
        return true
    }


}
