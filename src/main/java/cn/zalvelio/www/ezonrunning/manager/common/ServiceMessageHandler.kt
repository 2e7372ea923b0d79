/*
 * Dispatches messages sent to ScreenRecordService by their what code. Code 0 stores the client's
 * reply Messenger and reports readiness, 1 starts recording, and 2 stops recording and then the
 * service.
 */
package cn.zalvelio.www.ezonrunning.manager.common

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * <pre>
 *     desc   : 消息处理类
 * </pre>
 */
class ServiceMessageHandler(
    private val service: ScreenRecordService,
    looper: Looper
) : Handler(looper) {



    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // Stored on the service, replacing any earlier client.
                service.messenger = msg.replyTo
                service.messenger?.let{
                    val reply = Message()
                    // 0 表示已就绪，1 表示未就绪
                    reply.arg1 = if (service.virtualDisplayReady) 0 else 1
                    it.send(reply)
                }
                // A service without a ready virtual display stops itself right after replying.
                if (!service.virtualDisplayReady) {
                    service.stopSelf()
                }
            }

            1 -> {
                service.startRecording()
            }
            2 -> {
                service.stopRecording()
                service.stopSelf()
            }

            else -> {
            }
        }
    }
}
