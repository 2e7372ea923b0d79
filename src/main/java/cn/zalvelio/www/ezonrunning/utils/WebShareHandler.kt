/*
 * Handles WebActivity share requests by opening a ShareDialog, which passes the page's URL, title
 * and description to ShareDialogCallback.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.content.Context
import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.ui.WebActivity

class WebShareHandler : WebActivity.ShareCallback {
    override fun onShare(context: Context, url: String, titleName: String, description: String) {
        val wx = ShareDialog(context)
        wx.setOnShareListener(ShareDialogCallback(titleName, description, url))
        wx.show()
    }
}
