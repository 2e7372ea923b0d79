/*
 * Once the beat clip is prepared, runs a coroutine that sends one handler message per beat
 * interval until the service stops running.
 */
package cn.zalvelio.www.ezonrunning.manager.daemon

import android.media.MediaPlayer
import cn.zalvelio.www.ezonrunning.app.launchInGlobal
import com.cyrorio.lib.base.utils.EZLog
import java.io.FileDescriptor
import kotlinx.coroutines.delay

internal class StepPreparedListener(private val service: PlaySteperService, private val afd: FileDescriptor, private val delay: Long) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        EZLog.d("PlaySteperService  setOnPreparedListener")

        // Stored on the service so release can cancel it.
        service.job = launchInGlobal {
            when {
                !service.running -> return@launchInGlobal
                else -> {
                    // Each cycle is two half-delays with the running check between them. For 333
                    // ms that is 166 + 166 = 332 ms per beat, with the first message after 166 ms.
                    delay(delay / 2)
                    while (true) {
                        service.handler?.sendEmptyMessage(0)
                        delay(delay / 2)
                        when {
                            !service.running -> return@launchInGlobal
                            else -> {
                                delay(delay / 2)
                            }
                        }
                    }
                }
            }
        }
    }
}
