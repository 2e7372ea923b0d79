package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "SettingCard": the layout home_card_setting.
 */
class SettingCard : BaseCard("SettingCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_setting, parent_card, false)
    }

    /** Opens the card settings, where cards are hidden or shown again. */
    override fun bindData() {
        view.setOnClickListener { com.cyrorio.lib.base.ui.base.FragmentLoaderActivity.show(it.context, "FRAGMENT_CARD_SETTING") }
    }

    /**
     * Full width, wrapping its content, with a 10dp bottom margin.
     */
    override fun createLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.dp10)
        return params
    }
}
