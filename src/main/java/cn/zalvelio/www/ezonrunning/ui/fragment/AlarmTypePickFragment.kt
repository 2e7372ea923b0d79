/*
 * Lets the user pick an alarm's type from four preset labels or one custom text label, and returns
 * the edited alarm to the calling activity. initView reads the alarm from the arguments, builds
 * the five entries, marks the one matching the alarm's type value, then wires clicks and paints
 * the rows. Each click goes through LabelClickListener into selectItem, which leaves only the
 * matching entry selected and repaints through refreshItemViews. Saving in onRightClick checks the
 * choice, builds a new alarm message with the chosen type and label, and finishes with RESULT_OK.
 */
package cn.zalvelio.www.ezonrunning.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import cn.zalvelio.www.ezonrunning.R

import com.zalvelio.protocbuf.entity.Device
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.TitleTopBar

import org.jetbrains.anko.setBackgroundColorResource

class AlarmTypePickFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Assigned in initView from the "KEY_REQUEST_ALARM_INFO" argument; onRightClick copies it
     * through toBuilder, so the returned alarm keeps every field not set here.
     */
    private lateinit var alarmInfo: Device.EzonAlarmInfo
    /**
     * Custom label text shared with LabelClickListener, which refreshes it from the edit field
     * before each selection; onRightClick overwrites it with the label actually sent.
     */
    var labelText = ""
    internal val items = mutableListOf<TypeInfo>()
    /**
     * Matched to items by index: the n-th entry is drawn in the n-th view id, so addDefaultItems
     * must add five entries in this order, the custom one last for parent_custom.
     */
    internal val tvIds = arrayOf(R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.parent_custom)

    fun selectItem(item: TypeInfo) {
        items.forEach {
            it.isSelected = it.type == item.type
        }
        // Only the custom entry takes its name from the typed text, so refreshItemViews writes
        // that text back into the edit field instead of replacing it.
        if (item.type == 5) {
            items.find {
                it.type == item.type
            }?.run {
                this.name = this@AlarmTypePickFragment.labelText
            }
        }
        refreshItemViews()
    }

    private fun bindClickListeners() {
        items.forEachIndexed { index, item ->
            val id = tvIds[index]
            requireView().findViewById<LinearLayout>(R.id.parent).findViewById<View>(id).setOnClickListener(
                LabelClickListener(item, this@AlarmTypePickFragment)
            )
        }
        requireView().findViewById<EditText>(R.id.et_name).onFocusChangeListener = NameFocusListener(this)
    }

    private fun addDefaultItems() {
        items.add(TypeInfo(getString(R.string.com_clock), 0))
        items.add(TypeInfo(getString(R.string.com_bed), 2))
        items.add(TypeInfo(getString(R.string.com_book), 3))
        items.add(TypeInfo(getString(R.string.com_meeting), 4))
        // The custom entry starts with an empty name; initView or selectItem fills it in.
        items.add(TypeInfo("", 5))
    }

    private fun refreshItemViews() {
        items.forEachIndexed { index, item ->
            val id = tvIds[index]
            val view = requireView().findViewById<LinearLayout>(R.id.parent).findViewById<View>(id)
            if (item.isSelected) {
                view.setBackgroundColorResource(R.color.ezon_des_text_color)
            } else {
                // Resource 0 removes the background, clearing the highlight from entries no longer
                // selected.
                view.setBackgroundResource(0)
            }
            if (item.type == 5) {
                requireView().findViewById<EditText>(R.id.et_name).run {
                    this.setText(item.name)
                }
            }
        }
    }

    override fun buildTitleTopBar(titleTopBar: TitleTopBar) {
        titleTopBar.setLeftImage(0)
        titleTopBar.setTitle(getString(R.string.com_feature_set))
        titleTopBar.setRightText(getString(R.string.save))
        // getDimensionPixelSize already returns pixels, so the size is applied in PX units to
        // avoid scaling it a second time.
        titleTopBar.titleTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat()
        )
        titleTopBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.rightTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.setOnTopBarClickCallback(this)
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_alarm_type_pick
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Returning here leaves items empty and alarmInfo unassigned while the activity finishes.
        if (arguments == null) {
            showToast(getString(R.string.com_invalid_alarm_set))
            activity?.finish()
            return
        }
        addDefaultItems()
        alarmInfo = arguments!!.getSerializable("KEY_REQUEST_ALARM_INFO") as Device.EzonAlarmInfo
        // If the alarm's type value matches no entry, nothing is selected and saving shows the
        // pick prompt. For type 5 the stored label becomes the entry name and labelText, so
        // refreshItemViews puts it into the edit field.
        items.forEach {
            it.isSelected = it.type == alarmInfo.ezonTypeValue
            if (alarmInfo.ezonTypeValue == 5) {
                if (it.type == alarmInfo.ezonTypeValue) {
                    it.name = alarmInfo.alarmClockLabel
                    labelText = it.name
                }
            }
        }
        bindClickListeners()
        refreshItemViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onRightClick() {
        //保存
        val itemInfo = items.firstOrNull {
            it.isSelected
        }
        if (itemInfo == null) {
            showToast(getString(R.string.com_pick_feature))
        } else {
            var isCustom = itemInfo.type == 5
            val intent = Intent()
            val builder = if (isCustom) {
                labelText = requireView().findViewById<EditText>(R.id.et_name).text.toString()
                //自己编辑
                if (TextUtils.isEmpty(labelText)) {
                    showToast(getString(R.string.com_pick_feature_empty))
                    return
                }
                EZLog.d(" labelText.toByteArray().size :${labelText.toByteArray().size}")
                // The limit counts bytes in Kotlin's default UTF-8 encoding, not characters: "run"
                // is 3 bytes, six Chinese characters are 18 bytes and pass, seven are 21 and are
                // rejected.
                if (labelText.toByteArray().size > 18) {
                    showToast(getString(R.string.com_pick_feature_invalid))
                    return
                }
                // The custom choice is set through the enum, while a preset passes its numeric
                // type directly.
                alarmInfo.toBuilder().setEzonType(Device.EzonAlarmType.ezon_AT_Custom)
            } else {
                // A preset's label is its localized display string, so the saved label follows the
                // app language at save time.
                labelText = itemInfo.name
                alarmInfo.toBuilder().setEzonTypeValue(itemInfo.type)
            }
            intent.putExtra("KEY_RESPONSE_ALARM_INFO", builder.setAlarmClockLabel(labelText).build())
            setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun onTitileClick() {
    }

    data class TypeInfo(var name: String, val type: Int, var isSelected: Boolean = false)
}
