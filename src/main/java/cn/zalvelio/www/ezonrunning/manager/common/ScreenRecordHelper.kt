package cn.zalvelio.www.ezonrunning.manager.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Build
import cn.zalvelio.www.ezonrunning.common.R
import com.cyrorio.lib.base.app.LibAppHelper
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.widget.ToastHelper

/**
 *<pre>
 *     desc   : 屏幕录制帮助类
 *</pre>
 */
class ScreenRecordHelper constructor(
    private var activity: Activity?
){

    /**
     * Once cleared, requestScreenCapture returns without doing anything.
     */
    fun detachActivity(){
        activity = null
    }

    private val requestCode = 777
    private var mediaProjectionManager: MediaProjectionManager? = null
    /**
     * Always false below Lollipop; otherwise needs a matching requestCode and non-null data, and
     * resultCode is not checked.
     */
    fun isScreenCaptureResult(requestCode:Int,resultCode:Int,data:Intent?):Boolean{
        return if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            false
        }else{
            this.requestCode==requestCode && null!=data
        }
    }
    /**
     * 屏幕截图
     * */
    fun requestScreenCapture(){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            return
        }
        if (null==activity){
            return
        }
        EZLog.d("ScreenRecordHelper ready")
        mediaProjectionManager = activity?.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        mediaProjectionManager?.let {
            val intent = it.createScreenCaptureIntent()
            // Checking for a handler first avoids starting an unresolvable intent; a toast is
            // shown instead.
            if (activity?.packageManager?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!=null){
                activity?.startActivityForResult(intent,requestCode)
            }else{
                ToastHelper.makeText(activity, LibAppHelper.getString(R.string.com_gen_text367), 0).show()
            }
        }
    }



}
