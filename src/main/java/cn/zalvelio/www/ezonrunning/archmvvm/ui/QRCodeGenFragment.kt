/*
 * Shows a QR code built from values in the fragment arguments, together with an optional icon and
 * a description line. buildTitleTopBar and initView both check their required inputs: a missing
 * arguments bundle or an empty QR text shows an invalid-info toast, closes the host activity
 * through onLeftClick and returns early. Otherwise initView loads the icon or hides it, draws the
 * QR bitmap and composes the description from the type code and the group name.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import cn.zalvelio.www.ezonrunning.R
import com.google.zxing.client.android.utils.QRGen
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

/**
 * 生成二维码
 */
class QRCodeGenFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    override fun buildTitleTopBar(titleTopBar: TitleTopBar?) {
        // The top bar is not styled when there are no arguments, because the host activity is
        // already being closed.
        if (arguments == null) {
            onLeftClick()
            ToastHelper.makeText(activity, getString(R.string.invalid_team_info), Toast.LENGTH_SHORT)
                    .show()
            return
        }
        titleTopBar?.let {
            it.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            it.setBackable(true)
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            // The title uses a default string when the title key is absent.
            it.setTitle(arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_TITLE", LibAppHelper.getString(R.string.com_gen_text473)))
            it.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_qrcode_gen
    }

    override fun initView(savedInstanceState: Bundle?) {

        val requiredText = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_TEXT")
        // Null or empty text counts as missing, since there would be nothing to encode.
        if (TextUtils.isEmpty(requiredText)) {
            onLeftClick()
            ToastHelper.makeText(activity, getString(R.string.invalid_team_info), Toast.LENGTH_SHORT)
                .show()
            return
        }

        // A missing type defaults to 0, and 0 or any unknown code later maps to the run-group
        // label.
        val requiredType = arguments?.getInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 0) ?: 0
        val requiredIconPath = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", "")


        //显示小组头像
        if (!TextUtils.isEmpty(requiredIconPath)) {
            ImageLoader.getInstance().displayImage(
                requiredIconPath,
                requireView().findViewById<ImageView>(R.id.iv_icon),
                ResourceUtil.getAvatarRoundDisplayImageOptions(8, 0)
            )
        } else {
            // Without an icon path the icon view is hidden with GONE, so it takes up no layout
            // space.
            requireView().findViewById<ImageView>(R.id.iv_icon)!!.visibility =
                View.GONE
        }

        //二维码
        requireView().findViewById<ImageView>(R.id.iv_qrcode)!!.setImageBitmap(
            QRGen.creatQRGen(
                requiredText,
                requireView().findViewById<ImageView>(R.id.iv_qrcode)!!.measuredWidth
            )
        )

        //描述
        val oriGroupName = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_DES", "")
        // With no group name a generic scan prompt is shown; otherwise the name also fills
        // tv_group_name.
        val des = if (TextUtils.isEmpty(oriGroupName)) {
            getString(R.string.pls_scan_qr)
        } else {
            requireView().findViewById<TextView>(R.id.tv_group_name)!!.text = oriGroupName
            // Example: type 2 picks the training-camp label and type 1 the race label; 0, 5 or any
            // other value picks run group.
            val teamTypeName = getString(when (requiredType) {
                1 -> R.string.race
                2 -> R.string.training_camp
                else -> R.string.run_group
            })

            // The use_runner format receives, in this order, the type label, the group name and
            // the app name.
            getString(
                R.string.use_runner,
                teamTypeName,
                oriGroupName,
                getString(R.string.app_name_ezon)
            )

        }
        requireView().findViewById<TextView>(R.id.tv_des)!!.text = des

    }


    /**
     * Both error paths call this method too, so the host activity is closed whenever the inputs
     * are invalid.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    /**
     * Clicks on the right button and on the title do nothing.
     */
    override fun onRightClick() {
    }

    override fun onTitileClick() {
    }

}
