/*
 * Lets the user reorder a training plan's missions by dragging while each date slot stays fixed,
 * then submits only the rows whose mission changed. The activity reads a UserTrainingPlanCurrent
 * from its intent, turns each mission into a MissionData, and keeps a snapshot copy as the fixed
 * date column. The date list binds from that snapshot, and the mission list binds from
 * missionDataList, which the drag callback reorders in place. On the right title-bar button, each
 * row's mission is compared with the snapshot's mission at the same position, and each mismatch
 * pairs the slot's original date with the mission now shown there.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.training

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.utils.FormatUtils
import cn.zalvelio.www.http.EzonHttpApi
import cn.zalvelio.www.http.ResultCallback

import com.zalvelio.protocbuf.entity.Trainingplan
import com.cyrorio.lib.base.eventbus.LiveDataEventBus
import com.cyrorio.lib.base.eventbus.LiveDataEventData
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils
import com.cyrorio.lib.base.widget.ToastHelper

import java.util.Collections

@InitLayoutRes(layoutId = R.layout.activity_edit_training_plan, titleBarId = R.id.title_bar)
class EditTrainingPlanActivity : BaseActivity() {

    /**
     * Snapshot of the initial order, filled once and never reordered, so index i always holds date
     * slot i; it shares the same MissionData objects with missionDataList.
     */
    private val srcMissionDataList = mutableListOf<MissionData>()
    /**
     * Working order that drag moves permute; it always has the same size as the snapshot, because
     * both are filled once from the same rows.
     */
    private var missionDataList = mutableListOf<MissionData>()
    private lateinit var dateAdapter: DateAdapter
    private lateinit var missionAdapter: MissionAdapter
    /**
     * Rebuilt by prepareForSubmit on every submit, so repeated taps do not pile up old entries.
     */
    private val userTrainingMissionLiteList = mutableListOf<Trainingplan.UserTrainingMissionLite>()
    private lateinit var mItemTouchHelper: ItemTouchHelper
    companion object {
        private const val USER_TRAINING_PLAN_CURRENT = "USER_TRAINING_PLAN_CURRENT"

        /**
         * initView reads the plan back with getSerializableExtra, so the object passed here is
         * stored as a Serializable extra.
         */
        fun show(activity: Activity,userTrainingPlanCurrent: Trainingplan.UserTrainingPlanCurrent,requestCode:Int) {
            val indent: Intent = Intent(activity,EditTrainingPlanActivity::class.java)
            indent.putExtra(USER_TRAINING_PLAN_CURRENT,userTrainingPlanCurrent)
            activity.startActivityForResult(indent,requestCode)
        }
    }

    /**
     * Example: snapshot [A,B,C] on dates d1,d2,d3 with C dragged to the top gives working [C,A,B],
     * which yields three items: d1→C, d2→A, d3→B. Rows whose mission did not move add nothing, so
     * an unchanged plan leaves the list empty.
     */
    private fun prepareForSubmit() {
        userTrainingMissionLiteList.clear()
        for ((index,item) in srcMissionDataList.withIndex()) {
            if (item.user_training_mission_id != missionDataList[index].user_training_mission_id) {
                val liteItem = Trainingplan.UserTrainingMissionLite.newBuilder()
                    .setMissionDate(item.mission_date)
                    .setUserTrainingMissionId(missionDataList[index].user_training_mission_id)
                    .build()
                userTrainingMissionLiteList.add(liteItem)
            }
        }
    }

    /**
     * Adds one row per rest-day mission, and one row per other mission only if it has a main node;
     * a non-rest mission with no main node adds no row.
     */
    private fun prepareMissionDataList(
        userTrainingMissionList: List<Trainingplan.UserTrainingMission>
    ) {
        // 非休息日只取第一个 main 节点
        userTrainingMissionList.forEach { userTrainingMission ->
            val missionDate = userTrainingMission.missionDate
            val userTrainingMissionId = userTrainingMission.userTrainingMissionId
            val trainingMission = userTrainingMission.trainingMission
            val weekIndex = trainingMission.weekIndex
            val dayOff = userTrainingMission.trainingMission.dayoff
            val mainRepeat = userTrainingMission.trainingMission.mainRepeat
            val missionNodeList = userTrainingMission.trainingMission.missionNodeListList
            if (dayOff) {
                val data = MissionData(
                    missionDate,
                    userTrainingMissionId,
                    mainRepeat,
                    weekIndex,
                    dayOff,
                    null
                )
                missionDataList.add(data)
            } else {
                // The flag keeps only the first main node; forEach still visits the rest but
                // ignores them.
                var ok = false
                missionNodeList.forEach {
                    if (!ok && it.isMainNode) {
                        val data = MissionData(
                            missionDate,
                            userTrainingMissionId,
                            mainRepeat,
                            weekIndex,
                            dayOff,
                            it
                        )
                        missionDataList.add(data)
                        ok = true
                    }
                }
            }
        }
        //拷贝数据
        srcMissionDataList.addAll(missionDataList)
        //更新 UI
        dateAdapter.notifyDataSetChanged()
        missionAdapter.notifyDataSetChanged()
    }

    override fun initView(savedInstanceState: Bundle?) {
        dateAdapter = DateAdapter()
        missionAdapter= MissionAdapter()
        // The drag helper is attached only to the mission list, so dates cannot be dragged.
        mItemTouchHelper = ItemTouchHelper(MissionCallback())
        mItemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_edit_training_plan_mission))

        findViewById<RecyclerView>(R.id.rv_edit_training_plan_date)?.apply {
            adapter = dateAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@EditTrainingPlanActivity)
        }
        findViewById<RecyclerView>(R.id.rv_edit_training_plan_mission)?.apply {
            adapter = missionAdapter
            itemAnimator = DefaultItemAnimator()
            layoutManager = LinearLayoutManager(this@EditTrainingPlanActivity)
        }
        // Adapters are created above first, because prepareMissionDataList calls
        // notifyDataSetChanged on both. The cast throws if the extra is missing.
        val userTrainingPlanCurrent = intent.getSerializableExtra(USER_TRAINING_PLAN_CURRENT) as Trainingplan.UserTrainingPlanCurrent
        prepareMissionDataList(userTrainingPlanCurrent.userTrainingMissionListList)
    }

    override fun onRightClick() {
        // With no changed rows, the screen closes through onLeftClick without any request.
        showLoading()
        prepareForSubmit()
        if (userTrainingMissionLiteList.size > 0) {
            EzonHttpApi.instance.editTrainingMission(
                this,
                userTrainingMissionLiteList,
                object : ResultCallback<Trainingplan.UserTrainingMissionEditResponse> {
                    override fun onResult(
                        code: Int,
                        msg: String?,
                        response: Trainingplan.UserTrainingMissionEditResponse?
                    ) {
                        hideLoading()
                        // On code 0 it posts a refresh event, returns RESULT_OK to the caller and
                        // closes. Any other code only shows a toast and leaves the current order
                        // in place so the user can submit again.
                        if (code == 0) {
                            ToastHelper.makeText(this@EditTrainingPlanActivity, getString(R.string.edit_suc), Toast.LENGTH_SHORT).show()
                            LiveDataEventBus.instance.getChannel("MainViewModelEventChannel")
                                .post(
                                    LiveDataEventData(
                                        "EVENT_BUS_KEY_HOME_TRAINING_REFRESH"
                                    )
                                )
                            setResult(Activity.RESULT_OK)
                            onLeftClick()
                        }else {
                            ToastHelper.makeText(this@EditTrainingPlanActivity,getString(R.string.edit_fail), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        } else {
            onLeftClick()
        }
    }

    private inner class DateAdapter : RecyclerView.Adapter<DateViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
            return DateViewHolder(layoutInflater.inflate(R.layout.item_date_edit_plan, parent, false))
        }

        /**
         * Counts the working list but binds from the snapshot; this is valid only because both
         * lists are the same size.
         */
        override fun getItemCount(): Int = missionDataList.size

        override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
            // Dates come from the snapshot, so the date column keeps its order while missions move
            // beside it.
            val missionData = srcMissionDataList[position]
            holder.bind(missionData)
        }
    }

    private inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_item_edit_plan_date = itemView.findViewById<TextView>(R.id.tv_item_edit_plan_date)
        private val tv_item_edit_plan_week = itemView.findViewById<TextView>(R.id.tv_item_edit_plan_week)
        /**
         * Parses an eight-digit year-month-day string and reprints it as month/day; a string that
         * does not match the pattern makes parse throw.
         */
        private val inputFormat = DateUtils.getFormater("yyyyMMdd")
        private val outputFormat = DateUtils.getFormater("MM/dd")

        fun bind(missionData: MissionData) {
            val outputDate = outputFormat.format(inputFormat.parse(missionData.mission_date))
            tv_item_edit_plan_date.text = outputDate
            // The weekday label comes from the snapshot row, so it stays with the date slot rather
            // than moving with the mission.
            tv_item_edit_plan_week.text = FormatUtils.getWeekdayName(missionData.week_index)
        }
    }

    private inner class MissionAdapter : RecyclerView.Adapter<MissionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
            return MissionViewHolder(layoutInflater.inflate(R.layout.item_content_edit_plan, parent, false))
        }

        override fun getItemCount(): Int {
            return missionDataList.size
        }

        override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
            val data = missionDataList[position]
            holder.bind(data)
        }
    }

    private inner class MissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tv_edit_plan_item_title = itemView.findViewById<TextView>(R.id.tv_edit_plan_item_title)
        private val tv_edit_plan_item_describe = itemView.findViewById<TextView>(R.id.tv_edit_plan_item_describe)
        private val iv_content_edit_plan = itemView.findViewById<ImageView>(R.id.iv_content_edit_plan)

        fun bind(missionData: MissionData) {
            val node = missionData.trainingMissionNode
            // Holders are recycled, so the rest-day branch clears the description to drop text
            // left over from an earlier binding.
            if (missionData.dayOff || node == null) {
                tv_edit_plan_item_title.text = getString(R.string.run_off)
                tv_edit_plan_item_title.setTextColor(getColorFromAttr(R.attr.ezon_text_gray))
                tv_edit_plan_item_describe.text = ""
            }else {
                tv_edit_plan_item_title.text = node.name
                // Color.parseColor throws IllegalArgumentException if the node's color string
                // cannot be parsed.
                tv_edit_plan_item_title.setTextColor(Color.parseColor(node.color))
                var detail = ""
                if (node.isRace) {
                    // A single repetition uses the string without a count; any other value passes
                    // main_repeat as the third format argument.
                    detail = if (missionData.main_repeat == 1) {
                        getString(R.string.pace_km_tip,NumberUtils.formatKMKeepOneNumber(node.distance),FormatUtils.formatPaceDefault(node.pace.toFloat()))
                    }else {
                        getString(R.string.pace_km,NumberUtils.formatKMKeepOneNumber(node.distance),FormatUtils.formatPaceDefault(node.pace.toFloat()),missionData.main_repeat)
                    }
                }else {
                    //非跑步训练不需要展示重复训练
                    detail = "${node.minute}min  ${node.initHr}bpm"
                }
                tv_edit_plan_item_describe.text = detail
            }
        }
    }

    private inner class MissionCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val swipeFlags = 0
            // This screen uses LinearLayoutManager, so only up and down drags are allowed. Swipe
            // flags are 0, so onSwiped is never triggered.
            val dragFlags = if (recyclerView.layoutManager is GridLayoutManager)
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            else
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder/*拖动*/,
            target: RecyclerView.ViewHolder/*目标*/
        ): Boolean {
            // Moving an item is done with adjacent swaps, which shift the rows in between by one.
            // From 1 to 3 on [A,B,C,D]: swap(1,2) gives [A,C,B,D], then swap(2,3) gives [A,C,D,B].
            // B lands at 3 and C and D move up, which matches what notifyItemMoved expects.
            val fromPosition = viewHolder.adapterPosition //得到拖动 ViewHolder 的 position
            val toPosition = target.adapterPosition
            if (fromPosition < toPosition) { //向下拖动
                for (i in fromPosition until toPosition)
                    Collections.swap(missionDataList, i, i + 1)
            } else { //向上拖动
                for (i in fromPosition downTo (toPosition + 1))
                    Collections.swap(missionDataList,i,i - 1)
            }
            // The adapter is notified after the list has changed, so positions it reads later
            // match the data.
            missionAdapter.notifyItemMoved(fromPosition, toPosition)

            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    /**
     * A plain class, not a data class, so equality is by identity; submit compares mission ids
     * instead of objects.
     */
    private class MissionData(
        val mission_date:String,
        val user_training_mission_id:Long,
        val main_repeat:Int,
        val week_index: Int,
        val dayOff:Boolean,
        val trainingMissionNode: Trainingplan.TrainingMissionNode?)
}
