/*
 * Opens the system share chooser, titled with the text_share string, for either plain text or a
 * single file; a file is attached as a stream with an image or video MIME type.
 */
package cn.zalvelio.www.ezonrunning.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import java.io.File

object ShareUtils {
    /**
     * 分享
     * @param content 分享文字或者分享图片的路径
     * @param isFile 是否是分享图片
     */
    fun share(context: Context, content: String, isFile: Boolean = false, isVideo: Boolean = false) {
        val intent = Intent(Intent.ACTION_SEND)
        var type = "text/plain"
        if (isFile) {
            // From API 24 the file is sent as a FileProvider content URI under the package name
            // plus ".fileProvider" authority; older versions pass a plain file URI.
            val u = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(AbsRunningApplication.getInstance(), "${LibAppHelper.getApplicationNonNull().packageName}.fileProvider", File(content))
            } else {
                Uri.fromFile(File(content))
            }
            intent.putExtra(Intent.EXTRA_STREAM, u)
            type = if (isVideo) "video/*" else "image/*"
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, content)
        }

        intent.type = type
        context.startActivity(Intent.createChooser(intent, LibAppHelper.getString(R.string.text_share)))
    }
}
