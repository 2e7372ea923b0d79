/*
 * Lets the user replace the data types of a sport page one slot at a time. initView reads the
 * arguments into the fields and sets the dial style once. refresh then redraws the dial preview
 * and one text row per slot from typeList. Tapping a row opens a wheel dialog, whose choice
 * overwrites that slot and calls refresh again. Edits never change the number of slots, so the
 * style chosen at start still fits. Save returns position, style, sport type and list to the
 * caller.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.custom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.zalvelio.www.ezonrunning.archmvvm.entity.EmptyableTypeInfo
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TypeInfo
import cn.zalvelio.www.ezonrunning.archmvvm.utils.TypeInfoManager
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.CustomSportDialView
import cn.zalvelio.www.ezonrunning.view.wheel.extendDialog.WheelDeviceSportDialPickDialog
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar

/**
 * Edits the data types shown on one sport page, opened by SportPageSettingFragment. It gets the
 * page's position, sport type, data type list and (for the home page) dial style, and returns
 * them under the same keys with the edited type list.
 */
class PageEditFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Returned unchanged so the caller knows which page was edited.
     */
    private var editPosition = 0
    private var sportType = 0
    private var styleType = CustomSportDialView.Style_Single
    /**
     * Each entry is a type value. A slot's index is the same in this list, in layoutFields and in
     * the data order given to the dial view.
     */
    private val typeList = mutableListOf<Int>()
    private lateinit var typeInfoManager: TypeInfoManager

    override fun fragmentResId(): Int = R.layout.fragment_page_edit

    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        titleTopBar?.run {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.edit))
            setRightText(getString(R.string.save))
            setOnTopBarClickCallback(this@PageEditFragment)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val args = requireArguments()
        editPosition = args.getInt("Extra_Edit_Position", 0)
        sportType = args.getInt("Extra_Sport_Type", 0)
        // A missing list gives zero slots, so the style falls back to Style_Single and no rows are
        // shown.
        typeList.addAll(args.getIntegerArrayList("Extra_Type_List") ?: arrayListOf())
        // Only the home page sends its style; other pages take the style that fits their number
        // of data types, as the default pages do.
        styleType = if (args.containsKey("Extra_Style_Type")) {
            args.getInt("Extra_Style_Type")
        } else {
            // For example, three types give Style_Three_Triangle, while one type, or five or more,
            // fall back to Style_Single.
            when (typeList.size) {
                2 -> CustomSportDialView.Style_Double_Horizontal
                3 -> CustomSportDialView.Style_Three_Triangle
                4 -> CustomSportDialView.Style_Four_IShape
                else -> CustomSportDialView.Style_Single
            }
        }
        typeInfoManager = TypeInfoManager()
        // The style is set only here; refresh changes only the data shown.
        root.findViewById<CustomSportDialView>(R.id.dialView).setDialStyle(styleType)
        refresh()
    }

    private fun refresh() {
        // Mapped in list order, so the preview and the rows follow typeList.
        val infos = typeList.map { EmptyableTypeInfo(typeInfoManager.findTypeByValue(it)) }
        root.findViewById<CustomSportDialView>(R.id.dialView).showData(infos)
        val layoutFields = root.findViewById<LinearLayout>(R.id.layoutFields)
        // Rows are rebuilt from scratch on every refresh, so each listener captures the current
        // index and type.
        layoutFields.removeAllViews()
        infos.forEachIndexed { index, info ->
            val row = TextView(requireContext())
            // Numbers start at 1 on screen while index starts at 0. A null typeInfo shows only the
            // number, for example "2. ".
            row.text = "${index + 1}. ${info.typeInfo?.typeName ?: ""}"
            row.setOnClickListener { pickType(index, info.typeInfo) }
            layoutFields.addView(row)
        }
    }

    private fun pickType(index: Int, current: TypeInfo?) {
        val dialog = WheelDeviceSportDialPickDialog(requireContext(), sportType, typeInfoManager)
        // With no current type, the dialog opens at its own starting value.
        if (current != null) {
            dialog.setValue(current)
        }
        dialog.setListener(object : WheelDeviceSportDialPickDialog.WheelTypeInfoChangedListener {
            override fun OnSelected(type: TypeInfo) {
                // The slot is overwritten in place; the list size stays the same.
                typeList[index] = type.typeValue
                refresh()
            }

            // Cancelling leaves the slot as it was.
            override fun OnCancel() {
            }
        }).show()
    }

    override fun onTitileClick() {
    }

    override fun onLeftClick() {
        finish()
    }

    override fun onRightClick() {
        val intent = Intent()
        intent.putExtra("Extra_Edit_Position", editPosition)
        intent.putExtra("Extra_Style_Type", styleType)
        intent.putExtra("Extra_Sport_Type", sportType)
        // A copy is sent, so later changes to typeList do not reach the intent.
        intent.putIntegerArrayListExtra("Extra_Type_List", ArrayList(typeList))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
