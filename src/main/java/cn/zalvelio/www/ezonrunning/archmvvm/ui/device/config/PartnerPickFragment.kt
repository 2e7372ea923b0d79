/*
 * Shows the first two cells of a sport config item as numeric edit rows. On confirm it writes the
 * typed values back into those cells and returns the item to the calling activity. configItem is
 * read in createViewInit, before initView uses it. rows is assigned only when initView finds at
 * least two cells.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.device.config

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import cn.zalvelio.www.ble.entity.SportConfigItem
import cn.zalvelio.www.ezonrunning.common.R
import cn.zalvelio.www.ezonrunning.view.LineItemView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar

/**
 * Picker for the virtual sparring partner ("FRAGMENT_PARTNER_PICK"): its two cells (the high value
 * first, the low value second) are both sent switched on, so both rows are always edited. The
 * item comes back under "KEY_CONFIG_ITEM", as the other pickers return theirs.
 */
class PartnerPickFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {

    /**
     * Null when the argument is missing.
     */
    private var configItem: SportConfigItem? = null
    /**
     * Row i edits cell i: index 0 is the maximum row, index 1 the minimum row.
     */
    private lateinit var rows: List<LineItemView>

    override fun createViewInit(savedInstanceState: Bundle?) {
        configItem = arguments?.getSerializable("KEY_CONFIG_ITEM") as SportConfigItem?
    }

    override fun fragmentResId(): Int = cn.zalvelio.www.ezonrunning.R.layout.fragment_partner_pick

    override fun buildTitleTopBar(topBar: TitleTopBar) {
        topBar.setTitle(getString(R.string.virtual_sparring))
        topBar.setRightText(getString(R.string.text_sure))
    }

    override fun initView(savedInstanceState: Bundle?) {
        val item = configItem
        // Fewer than two cells cannot fill both rows, so the page closes with a toast. Cells
        // beyond the second are never shown or changed.
        if (item == null || item.cells.size < 2) {
            showToast(getString(R.string.no_valid_cell))
            finish()
            return
        }
        rows = listOf(root.findViewById(cn.zalvelio.www.ezonrunning.R.id.liv_max),
                root.findViewById(cn.zalvelio.www.ezonrunning.R.id.liv_min))
        rows.forEachIndexed { i, row ->
            val cell = item.cells[i]
            row.setLineTitle(cell.cell_name)
            // Only the keyboard is numeric; the value is still stored as text in cell_value.
            row.etLineTitle.inputType = InputType.TYPE_CLASS_NUMBER
            row.etLineTitle.setText(cell.cell_value)
            row.etLineTitle.visibility = View.VISIBLE
        }
    }

    override fun onLeftClick() {
        finish()
    }

    override fun onTitileClick() {
    }

    override fun onRightClick() {
        val item = configItem ?: return
        val values = rows.map { it.etLineTitle.text.toString().trim() }
        // Both rows must be non-blank after trimming; otherwise no cell changes and the page stays
        // open.
        if (values.any { it.isEmpty() }) {
            showToast(getString(R.string.text_input_empty))
            return
        }
        values.forEachIndexed { i, value ->
            item.cells[i].cell_value = value
            // Saving switches each of the two cells on, whatever enable held before.
            item.cells[i].enable = true
        }
        // For example, values 180 and 120 give the summary "180-120".
        item.sub_title = values.joinToString("-")
        val intent = Intent()
        intent.putExtra("KEY_CONFIG_ITEM", item)
        // The result is set on the hosting activity, and that activity is finished, so the caller
        // receives the edited item in its activity result.
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }
}
