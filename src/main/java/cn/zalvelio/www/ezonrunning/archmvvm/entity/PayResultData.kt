package cn.zalvelio.www.ezonrunning.archmvvm.entity

import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper

/**
 * The outcome of a purchase or of the free-VIP request as the VIP screens show it: whether it
 * succeeded, its message, and the text of the dialog's button.
 */
data class PayResultData(
    val isSuccess: Boolean,
    val payInfo: String,
    val btnText: String = LibAppHelper.getString(R.string.text_sure)
)
