package cn.zalvelio.www.ezonrunning.archmvvm.widget

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.zalvelio.www.ezonrunning.common.R

/**
 * Home card "LoginCard": the layout home_card_login.
 */
class LoginCard : BaseCard("LoginCard") {
    override fun createView(parent_card: ViewGroup): View {
        return layoutInflater.inflate(R.layout.home_card_login, parent_card, false)
    }

    override fun bindData() {
        // true: the user's info is loaded, so the sign-in prompt is hidden.
        view.visibility = if (data == true) View.GONE else View.VISIBLE
        view.setOnClickListener { CardRegistry.cardListener?.onEvent(it.context, 0) }
        view.findViewById<View>(R.id.iv_close).setOnClickListener(LoginCardClickListener.INSTANCE)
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
