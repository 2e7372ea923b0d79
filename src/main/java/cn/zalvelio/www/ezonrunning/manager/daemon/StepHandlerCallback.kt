/*
 * Starts the beat player once whenever the step handler delivers a message.
 */
package cn.zalvelio.www.ezonrunning.manager.daemon

import android.os.Handler
import android.os.Message
import com.cyrorio.lib.base.utils.EZLog

/**
 * 收到消息时播放一次节拍音
 *
 */
internal class StepHandlerCallback(private val service: PlaySteperThread) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        EZLog.d("PlaySteperService  Handler.........")
        // Message contents are ignored, and a null player means nothing plays.
        service.service.mediaPlayer?.start()
        return true
    }

}
