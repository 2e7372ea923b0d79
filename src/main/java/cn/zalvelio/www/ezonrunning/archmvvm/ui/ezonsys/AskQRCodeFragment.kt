/*
 * Shows a QR code image with a text button that saves the image's bitmap as a PNG in the public
 * DCIM camera folder, then has a media scanner pick up the file and toasts the saved path or a
 * failure message. initView builds a storage permission requester, wires the save click and then
 * calls startRequestPermissions. The base class reaches that requester through
 * getPermissionRequester. The scanner is made on the first successful save and is released in
 * onDestroyView.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.ui.ezonsys

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import cn.zalvelio.www.ezonrunning.R
import cn.zalvelio.www.ezonrunning.ui.permission.StoragePermissionRequester
import cn.zalvelio.www.ezonrunning.utils.MediaScanUtils

import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.BasePermissionRequester
import com.cyrorio.lib.base.utils.BitmapUtils
import com.cyrorio.lib.base.widget.TitleTopBar
import com.cyrorio.lib.base.widget.ToastHelper

import java.io.File

class AskQRCodeFragment : BaseFragment(), TitleTopBar.TopBarClickCallback {
    /**
     * Created on the first successful save and reused for later ones; onDestroyView releases it
     * and sets it to null, so a save after the view is recreated makes a new one.
     */
    private var scanUtils: MediaScanUtils? = null

    /**
     * Computed once when the fragment is constructed; each save writes to this same file name.
     */
    private val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
            File.separator + "camera" + File.separator + "ezon_qr_code.png"
    /**
     * Stays null until initView runs; getPermissionRequester hands the base class whatever is
     * stored here.
     */
    private var perRequester: StoragePermissionRequester? = null
    override fun fragmentResId(): Int {
        return R.layout.fragment_qrcode
    }

    override fun buildTitleTopBar(bar: TitleTopBar?) {
        // The decor view gets a background resource resolved from the theme attribute, so the area
        // behind the layout matches the theme's main background.
        activity?.let {
            it.window?.let { w ->
                w.decorView.setBackgroundResource(getColorResIdFromAttr(R.attr.ezon_main_bg_color))
            }
        }
        bar?.let {
            it.setBackable(true)
            it.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            it.setTitle(getString(R.string.i_have_question))
            it.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            it.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        perRequester = StoragePermissionRequester(activity!!)
        view!!.findViewById<TextView>(R.id.tv_save_img).setOnClickListener {
            // Precondition: the ImageView must hold a BitmapDrawable, because this cast is
            // unchecked and the bitmap is taken straight from it.
            val drawable = view!!.findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable
            val bitmap = drawable.bitmap
            // The scan and the success toast run only when saveImage returns true; otherwise the
            // user gets the failure toast.
            if (BitmapUtils.saveImage(bitmap, path)) {
                scanUtils = scanUtils ?: MediaScanUtils(activity!!)
                // make the saved image visible in the gallery
                scanUtils?.scanFile(path)
                ToastHelper.makeText(activity, getString(R.string.pic_have_save_path, path), Toast.LENGTH_LONG).show()
            } else {
                ToastHelper.makeText(activity, getString(R.string.pic_have_fail), Toast.LENGTH_LONG).show()
            }
        }
        // Runs after the click listener is attached.
        startRequestPermissions()
    }

    override fun getPermissionRequester(activity: Activity): BasePermissionRequester? {
        return perRequester
    }

    override fun isInitBeforeCheckPermission(): Boolean {
        return false
    }

    override fun onDestroyView() {
        scanUtils?.release()
        scanUtils = null
        super.onDestroyView()
    }

    override fun onLeftClick() {

    }

    /**
     * The right button closes the host activity; the left and title callbacks do nothing here.
     */
    override fun onRightClick() {
        activity?.finish()
    }

    override fun onTitileClick() {


    }
}
