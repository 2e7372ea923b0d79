/*
 * Handles a player error in a fixed order. It sets both the current and the target state to the
 * error state, releases the player, and hides the media controller if there is one. It then passes
 * the error to the view's errorListener along with the view's mediaPlayer field.
 */
package io.dcloud.media.weex.weex_video.ijkplayer.media;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoErrorListener implements IMediaPlayer.OnErrorListener {

    final IjkVideoView videoView;

    VideoErrorListener(IjkVideoView videoView){
        this.videoView = videoView;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.d("TTAG","Error: " + what + "," + extra);
        // 331: error state
        videoView.currentState = 331;
        videoView.targetState = 331;

        videoView.release();
        // always release();
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        if (videoView.errorListener != null) {
            if (videoView.errorListener.onError(videoView.mediaPlayer, what, extra)) {
            }
        }

        // The error is reported as handled whatever the outside listener returns.
        return true;
    }
}
