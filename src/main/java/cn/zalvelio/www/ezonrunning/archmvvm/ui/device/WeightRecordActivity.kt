/*
 * Shows the user's weight history grouped into one expandable row per day, with a management mode
 * for deleting entries. The view model supplies the weight list. The weight-list observer groups
 * it by formatted date, averages each day and fills weightDateList, which backs the outer
 * RecyclerView. Each day row holds a nested list of its entries. The title button switches edit
 * mode through the view model, and the delete button collects the checked entries, drops fully
 * selected days locally and asks the view model to remove them. The filtered-list observer then
 * trims the remaining rows and saves.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import butterknife.OnClick

import cn.zalvelio.www.database.CodeTokenSaver
import cn.zalvelio.www.database.entity.WeightEntity
import cn.zalvelio.www.ezonrunning.archmvvm.entity.WeightDateData
import cn.zalvelio.www.ezonrunning.archmvvm.viewmodel.WeightHistoryViewModel
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.di.component.AppInjector
import cn.zalvelio.www.ezonrunning.di.viewmodel.FragmentViewModelModule
import cn.zalvelio.www.ezonrunning.pager.FactoryListAdapter
import cn.zalvelio.www.ezonrunning.pager.FactoryListViewHolder
import cn.zalvelio.www.ezonrunning.pager.ViewHolderFactory
import cn.zalvelio.www.ezonrunning.utils.LevelTextUtils
import cn.zalvelio.www.ezonrunning.utils.TimeUtils
import cn.zalvelio.www.http.EzonHttpApi

import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.widget.ToastHelper

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Comparator

import javax.inject.Inject

/**
 * 体重历史记录
 */
class WeightRecordActivity : BaseActivity() {

    /**
     * Callers start the screen through show() so the target weight always arrives under
     * TARGET_WEIGHT; initView reads it back with 0f as the default.
     */
    companion object {
        const val TARGET_WEIGHT = "target_weight"
        @JvmStatic
        fun show(context: Context, target: Float) {
            val intent = Intent(context, WeightRecordActivity::class.java)
            intent.putExtra(TARGET_WEIGHT, target)
            context.startActivity(intent)
        }
    }

    /**
     * Local mirror of the view model's edit mode. Both view holders read it at bind time to decide
     * whether their checkboxes are visible.
     */
    private var isManage = false
    /**
     * Backs the outer adapter by reference, so it is only mutated in place and followed by
     * notifyDataSetChanged; it is never reassigned.
     */
    private var weightDateList = mutableListOf<WeightDateData>()
    private var targetWeight = 0f

    @Inject
    lateinit var viewModel: WeightHistoryViewModel

    /**
     * Filled by the delete click and read later by the filtered-list observer, so it must stay
     * intact between the two.
     */
    private var deleteList = mutableListOf<SaveDeleteData>()

    override fun activityResId(): Int {
        return R.layout.activity_weight_record
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    override fun isTranslucentStatus(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the display awake for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Injection must run before anything touches the lateinit viewModel, including the
        // loadWeights call further down.
        val injector = AppInjector.builder().module(FragmentViewModelModule(this)).build()
        injector.inject(this)
        targetWeight = intent.getFloatExtra(TARGET_WEIGHT, 0f)
        val rvWeightRecord = findViewById<RecyclerView>(R.id.rv_weight_record)
        rvWeightRecord.layoutManager = LinearLayoutManager(this)
        (rvWeightRecord.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvWeightRecord.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // The outer list uses a single layout and holder type, so viewType is ignored in both
        // factory methods.
        rvWeightRecord.adapter = FactoryListAdapter(
            weightDateList,
            object : ViewHolderFactory<WeightDateData>() {
                override fun layoutId(viewType: Int): Int {
                    return R.layout.item_record_time
                }

                override fun createViewHolder(
                    itemView: View,
                    viewType: Int
                ): FactoryListViewHolder<WeightDateData> {
                    return WeightRecordViewHolder(itemView)
                }
            }
        )
        // Loading is requested before the observers are registered; LiveData still delivers its
        // latest value once observe is called.
        viewModel.loadWeights()
        observeLiveData()
    }

    override fun onRightClick() {
        // isManage is updated before the view model call, so any rebinding caused by the edit-mode
        // observer already sees the new value.
        if (isManage == false) {
            isManage = true
            //进入管理模式
            viewModel.enterEditMode()
        } else {
            isManage = false
            viewModel.exitEditMode()
        }

    }

    override fun onLeftClick() {
        // The left button does not close the screen directly; closing happens when the loading
        // LiveData emits.
        viewModel.startLoading()
    }

    private fun observeLiveData() {
        // Any emission finishes the activity, whatever its value.
        viewModel.getLoading().observe(this, Observer { start ->
            ActivityCompat.finishAfterTransition(this)
        })
        viewModel.toastLiveData.observe(this, Observer { msg ->
            if (!TextUtils.isEmpty(msg)) {
                ToastHelper.makeText(this, msg, Toast.LENGTH_SHORT)
                    .show()
            }
        })
        // Groups entries by their formatted day string. Entries with the same day key share one
        // list, in the order they appear in weightList.
        viewModel.getWeightList().observe(this, Observer { weightList ->
            val dateMap = HashMap<String, MutableList<WeightEntity>>()
            for (position in 0 until weightList.size) {
                // The lookup here and the insert below must format the time identically, or one
                // day would split into several keys.
                val weightEntityList = dateMap[TimeUtils.formatTime(
                    weightList[position].weightTime * 1000,
                    TimeUtils.ymdFormat
                )]
                if (weightEntityList == null) {
                    val subList = mutableListOf<WeightEntity>()
                    subList.add(weightList[position])
                    dateMap[TimeUtils.formatTime(
                        weightList[position].weightTime * 1000,
                        TimeUtils.ymdFormat
                    )] = subList
                } else {
                    weightEntityList.add(weightList[position])
                }
            }
            //降序
            val strs = dateMap.keys.toTypedArray()
            // MyComparator sorts keys in descending string order.
            strs.sortWith(MyComparator())
            for (i in 0..strs.size - 1) {
                val key = strs[i]
                // Holds one unchecked flag per entry, parallel to weightSubList by index.
                val selectList = mutableListOf<Boolean>()
                val weightSubList = dateMap[key]!!
                var averageWeight = 0f
                for (index in 0 until weightSubList.size) {
                    averageWeight += weightSubList[index].weight.toFloat()
                    selectList.add(false)

                }
                // Rounds the day average to one decimal using HALF_UP; for example, entries of
                // 60.0 and 61.5 sum to 121.5, and 121.5 / 2 = 60.75 becomes 60.8. Each weight
                // string is parsed with toFloat.
                averageWeight =
                    BigDecimal(averageWeight * 1.0f / weightSubList.size.toDouble()).setScale(
                        1,
                        RoundingMode.HALF_UP
                    ).toFloat()
                // Each new day starts collapsed and unselected.
                var weightDateData = WeightDateData(strs[i], averageWeight, weightSubList, false, false, selectList)
                weightDateList.add(weightDateData)
            }
            findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
        })

        // Switches the title text and delete button, then rebinds every row so both checkbox
        // levels pick up the current isManage.
        viewModel.getEditMode().observe(this, Observer { editMode ->
            titleTopBar.setRightText(if (editMode) R.string.text_sure else R.string.management)
            if (editMode) {
                findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
            } else {
                findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()
            }

        })

        // deleteList was built with descending indices per day, so removing by childIndex here
        // never shifts an index still waiting to be removed.
        viewModel.getFilteredWeightList().observe(this, Observer { weightList ->
            for (data in deleteList){
                // A parentIndex of -1 marks a day that the delete click already removed as a
                // whole.
                if (data.parentIndex < 0) continue
                // Removes the flag and the entity at the same index so the two lists stay
                // parallel.
                weightDateList.get(data.parentIndex).childSelectList.removeAt(data.childIndex)
                (weightDateList.get(data.parentIndex).weightEntitys as MutableList<WeightEntity>).removeAt(data.childIndex)
            }
                // The filtered list from the view model is persisted after the local rows are
                // updated.
                viewModel.saveWeights(weightList)
            findViewById<RecyclerView>(R.id.rv_weight_record).adapter?.notifyDataSetChanged()

        })
    }

    /**
     * Makes the window background transparent instead of using the base class default.
     */
    override fun setBackground() {
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    @OnClick(R.id.tv_delete)
    fun onClick(view: View) {
        if (view.id == R.id.tv_delete) {
            deleteList.clear()
            // Walks days from last to first so removing a day does not shift the days still to be
            // visited.
            for (index in weightDateList.size - 1 downTo  0){
                var deleteAll = true
                // Children are visited from last to first, so each day's entries enter deleteList
                // in descending childIndex order. A day with no entries keeps deleteAll true and
                // is removed.
                for (subIndex in weightDateList.get(index).childSelectList.size - 1 downTo 0){
                    if (weightDateList.get(index).childSelectList.get(subIndex)){
                        deleteList.add(SaveDeleteData(index, subIndex, weightDateList.get(index).weightEntitys.get(subIndex)))
                    } else {
                        deleteAll = false
                    }
                }
                // When every entry of a day is checked, the whole day row goes. Queued entries of
                // that day get -1, and those of later days move down by one to match the shortened
                // list.
                if (deleteAll){
                    for (data in deleteList) {
                        if (data.parentIndex == index) data.parentIndex = -1
                        else if (data.parentIndex > index) data.parentIndex--
                    }
                    weightDateList.removeAt(index)
                }
            }
            // The entities of every checked entry are sent for removal, including those of fully
            // removed days.
            val deleteWeightList = mutableListOf<WeightEntity>()
            for (data in deleteList){
                deleteWeightList.add(data.weightEntity)
            }
            viewModel.removeWeights(deleteWeightList)

        }
    }

    /**
     * Day row: shows the date and its average, expands or collapses its nested entry list, and
     * holds the select-all checkbox.
     */
    inner class WeightRecordViewHolder(itemView: View) :
        FactoryListViewHolder<WeightDateData>(itemView) {


        private val cbDelete: CheckBox = itemView.findViewById(R.id.cb_delete)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val ivArrow: ImageView = itemView.findViewById(R.id.iv_record_arrow)
        private val rvHistory: RecyclerView = itemView.findViewById(R.id.rv_history)
        private val tvDayWeight: TextView = itemView.findViewById(R.id.tv_day_weight)

        override fun bindView(data: WeightDateData, position: Int) {
            tvTime.text = data.time
            tvDayWeight.text = data.dayWeight.toString()

            // The expanded state is stored in data.visible so a recycled row restores it at the
            // next bind.
            itemView.setOnClickListener {
                if (rvHistory.isShown) {
                    ivArrow.background =
                        ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_right)
                    rvHistory.visibility = View.GONE
                    data.visible = false
                } else {
                    ivArrow.background =
                        ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_bottom)
                    rvHistory.visibility = View.VISIBLE
                    data.visible = true
                }
            }
            if (data.visible) {
                ivArrow.background =
                    ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_bottom)
                rvHistory.visibility = View.VISIBLE
            } else {
                ivArrow.background =
                    ContextCompat.getDrawable(this@WeightRecordActivity, R.mipmap.ic_line_item_right)
                rvHistory.visibility = View.GONE
            }
            rvHistory.layoutManager = LinearLayoutManager(this@WeightRecordActivity)
            (rvHistory.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Dividers are added only once, so repeated binds of a recycled holder do not stack
            // them.
            if (rvHistory.itemDecorationCount == 0) {
                rvHistory.addItemDecoration(
                    DividerItemDecoration(
                        this@WeightRecordActivity,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }

            // Each bind builds a fresh nested adapter over this day's entity list, and its
            // children share this day's data for their selection flags.
            rvHistory.adapter = FactoryListAdapter(
                data.weightEntitys,
                object : ViewHolderFactory<WeightEntity>() {
                    override fun layoutId(viewType: Int): Int {
                        return R.layout.item_weight_history
                    }

                    override fun createViewHolder(
                        itemView: View,
                        viewType: Int
                    ): FactoryListViewHolder<WeightEntity> {
                        return WeightHistoryViewHodler(itemView, data)
                    }
                }
            )

            if (isManage) {
                cbDelete.visibility = View.VISIBLE
            } else {
                cbDelete.visibility = View.GONE
            }
            // The old listener is detached first so restoring the saved state does not trigger the
            // select-all logic below.
            cbDelete.setOnCheckedChangeListener(null)
            cbDelete.isChecked = data.parentSelect
            // Checking the day marks every child flag the same way and redraws the nested list so
            // the child checkboxes follow.
            cbDelete.setOnCheckedChangeListener { buttonView, isChecked ->
                data.parentSelect = isChecked
                for (subIndex in 0 until data.childSelectList.size){
                    data.childSelectList[subIndex] = isChecked
                }
                rvHistory.adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Entry row: shows time, weight and any error text, and stores its selection in the parent
     * day's childSelectList at its adapter position.
     */
    inner class WeightHistoryViewHodler(itemView: View, var weightDateData: WeightDateData) :
        FactoryListViewHolder<WeightEntity>(itemView) {

        private val ivRecordAvatar: ImageView = itemView.findViewById(R.id.iv_record_avatar)
        private val tvHistoryTime: TextView = itemView.findViewById(R.id.tv_history_time)
        private val tvErrorInfo: TextView = itemView.findViewById(R.id.tv_error_info)
        private val tvHistoryWeight: TextView = itemView.findViewById(R.id.tv_history_weight)
        val cbChildDelete: CheckBox = itemView.findViewById(R.id.cb_child_delete)

        override fun bindView(data: WeightEntity, position: Int) {

            // Every entry row shows the avatar of the current user from CodeTokenSaver.
            val userInfoResponse = CodeTokenSaver.getInstance().userInfo
            EzonHttpApi.loadAvatarImage(
                userInfoResponse.icon.smallPath,
                ivRecordAvatar
            )
            tvHistoryTime.text =
                TimeUtils.formatTime(data.weightTime * 1000, "HH:mm")
            // The error line is shown only when LevelTextUtils returns non-empty text for the two
            // error flags.
            if (TextUtils.isEmpty(LevelTextUtils.getLevelText(data.biaErrFlag, data.bceErrFlag))) {
                tvErrorInfo.visibility = View.GONE
                tvErrorInfo.text = ""
            } else {
                tvErrorInfo.visibility = View.VISIBLE
                tvErrorInfo.text = LevelTextUtils.getLevelText(data.biaErrFlag, data.bceErrFlag)
            }
            tvHistoryWeight.text = data.weight

            if (isManage) {
                cbChildDelete.visibility = View.VISIBLE
            } else {
                cbChildDelete.visibility = View.GONE
            }
            // The checkbox state comes from the parent's flags, so selections survive recycling
            // and select-all.
            cbChildDelete.isChecked = weightDateData.childSelectList[position]
            cbChildDelete.setOnCheckedChangeListener { _, isChecked ->
                weightDateData.childSelectList[position] = isChecked
            }

            itemView.setOnClickListener {
                // in manage mode a tap on the row toggles its selection
                if (isManage) {
                    cbChildDelete.isChecked = !cbChildDelete.isChecked
                }
            }

        }
    }

    /**
     * Reverses string order. For "A" and "B", compare("A","B") returns 1, so "B" is placed before
     * "A".
     */
    inner class MyComparator : Comparator<String> {
        override fun compare(o1: String?, o2: String?): Int {
            if (o1!!.compareTo(o2!!) < 0){
                return 1
            }
            return -1

        }

    }

    /**
     * One queued deletion: parentIndex points into weightDateList (-1 once its day is gone), and
     * childIndex points into that day's parallel lists.
     */
    inner class SaveDeleteData(var parentIndex: Int, var childIndex: Int, var weightEntity: WeightEntity)
}
