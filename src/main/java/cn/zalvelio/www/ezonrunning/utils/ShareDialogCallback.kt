/*
 * Shares a fixed title, description and URL to the platform picked in ShareDialog, after putting
 * the cached user's nickname in place of the literal text "username".
 */
package cn.zalvelio.www.ezonrunning.utils

import cn.zalvelio.www.ezonrunning.dialog.ShareDialog
import cn.zalvelio.www.ezonrunning.share.ThirdPlatManager
import cn.zalvelio.www.http.UserCacheManager

internal class ShareDialogCallback(private val title: String, private val description: String, private val url: String) :
    ShareDialog.OnShareListener {
    override fun onShare(platform: String?) {
        val instance = ThirdPlatManager.getInstance()
        instance.setPlatformType(0)
        // This replacement is case-sensitive and replaces every occurrence.
        val useTitle = title.replace("username", UserCacheManager.getInstance().userInfo.nickName, false)
        val useDescription = description.replace(
            "username",
            UserCacheManager.getInstance().userInfo.nickName,
            false
        )
        instance.shareDefault(platform, "", useTitle, useDescription, url)
    }

}
