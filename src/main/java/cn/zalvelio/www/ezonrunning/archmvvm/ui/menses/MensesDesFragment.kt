/*
 * Shows the menses help screen: the layout comes from the annotation, and this fragment only sets
 * up the title bar with a back icon, the help title and the themed title size and colour.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.menses

import android.os.Bundle
import android.util.TypedValue

import cn.zalvelio.www.ezonrunning.R

import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar

@InitLayoutRes(layoutId = R.layout.fragment_menses_des)
class MensesDesFragment : BaseFragment() {
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.apply {
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.help))
            this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat())
            this.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    /**
     * No view setup is done here beyond what the annotated layout provides.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }
}
