/*
 * Shows one day's average blood pressure from an `OxygenBPDayDataEntity`. `bindData` parses
 * `bloodPressureMinData` as comma-separated pairs and keeps pairs whose two parts are both
 * positive. It then shows the two integer averages in bold with the date as MM-dd. With no usable
 * pair it hides the date and shows the no-data text in smaller, regular type.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.zalvelio.www.database.entity.OxygenBPDayDataEntity
import cn.zalvelio.www.ezonrunning.common.R

import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.NumberUtils

import org.jetbrains.anko.textSizeDimen

class BloodPressureDataCard : BaseCard("BPDataCard") {

    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_bp_data, parent_card, false)
    }

    override fun bindData() {
        val item = data as OxygenBPDayDataEntity
        val tvDataDate = view.findViewById<TextView>(R.id.tvDataDate)
        val tvSbpValue = view.findViewById<TextView>(R.id.tv_sbp_value)
        val tvDbpValue = view.findViewById<TextView>(R.id.tv_dbp_value)
        // An id of -1 or an empty string is treated as no record, so parsing is skipped.
        if (item.id == -1 || TextUtils.isEmpty(item.bloodPressureMinData)) {
            tvDataDate.visibility = View.GONE
            clearBpValues(tvSbpValue, tvDbpValue)
        } else {
            // Entries are split on "," only, so each must be exactly two tokens with one space
            // between them. " 118 76" splits into three tokens and is dropped.
            val split =
                item.bloodPressureMinData.split(",")
            val validData: MutableList<String> = ArrayList()
            var sbpTotal = 0
            for (s in split) {
                val data = s.split(" ")
                // For example, "120 80,0 70,118 76" keeps "120 80" and "118 76". Totals are 238
                // and 156, so the averages are 119 and 78 after integer division.
                val isValid = data.size == 2
                        && NumberUtils.getInt(data[0], 0) > 0
                        && NumberUtils.getInt(data[1], 0) > 0
                if (isValid) {
                    validData.add(s)
                }
            }
            for (s in validData) {
                val data = s.split(" ")
                if (data.size == 2) {
                    sbpTotal += NumberUtils.getInt(data[0], 0)
                }
            }
            var dbpTotal = 0
            for (s in validData) {
                val data = s.split(" ")
                if (data.size == 2) {
                    dbpTotal += NumberUtils.getInt(data[1], 0)
                }
            }
            // Checking for an empty list keeps the divisions below from dividing by zero.
            if (sbpTotal <= 0 || validData.isEmpty()) {
                tvDataDate.visibility = View.GONE
                clearBpValues(tvSbpValue, tvDbpValue)
            } else {
                tvDataDate.visibility = View.VISIBLE
                tvDataDate.text = DateUtils.formatTime(
                    "yyyyMMdd", "MM-dd", item.date
                )
                // Bold and size are set explicitly because `clearBpValues` may have cleared them
                // on an earlier bind of the same view.
                tvSbpValue.paint.isFakeBoldText = true
                tvDbpValue.paint.isFakeBoldText = true
                tvSbpValue.text = (dbpTotal / validData.size).toString()
                tvDbpValue.text = (sbpTotal / validData.size).toString()
                tvSbpValue.textSizeDimen = R.dimen.dp18
                tvDbpValue.textSizeDimen = R.dimen.dp18
            }
        }
        // Set on every bind; each call replaces the previous listener on the view.
        view.setOnClickListener(
            BloodPressureClickListener(this)
        )
    }

    override fun createLayoutParams(): LinearLayout.LayoutParams {
        // Full width, with a fixed height taken from the dp100 dimension.
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.dp100))
    }

    /**
     * Resets text, bold and size together, so switching from valid data to none leaves no large
     * bold style behind.
     */
    private fun clearBpValues(tvSbpValue: TextView, tvDbpValue: TextView) {
        tvSbpValue.text = context.getString(R.string.text_no_data)
        tvSbpValue.paint.isFakeBoldText = false
        tvSbpValue.textSizeDimen = R.dimen.dp14
        tvDbpValue.text = context.getString(R.string.text_no_data)
        tvDbpValue.paint.isFakeBoldText = false
        tvDbpValue.textSizeDimen = R.dimen.dp14
    }

}
