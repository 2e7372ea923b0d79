package cn.zalvelio.www.ezonrunning.manager.daemon

import android.media.MediaPlayer

/** Starts the silent keep-alive audio as soon as it is prepared. */
internal object MusicPreparedListener : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.start()
    }
}
