package cn.zalvelio.www.ezonrunning.manager.daemon

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer

/**
 * The silent keep-alive audio does not loop by itself: each time it ends it is played again.
 * PlayerMusicService detaches this listener before it releases the player.
 */
internal class MusicCompletionListener(private val service: PlayerMusicService, private val afd: AssetFileDescriptor) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.start()
    }
}
