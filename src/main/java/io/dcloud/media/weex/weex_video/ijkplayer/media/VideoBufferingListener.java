/*
 * Keeps the view's bufferPercentage in step with the player's buffering progress, then relays each
 * update to the view's optional bufferingUpdateListener.
 */
package io.dcloud.media.weex.weex_video.ijkplayer.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {

    final IjkVideoView videoView;

    VideoBufferingListener(IjkVideoView videoView){
        this.videoView = videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The value is stored before forwarding, so an outside listener that reads the view's
        // buffer percentage already sees the new value.
        videoView.bufferPercentage = percent;
        if (videoView.bufferingUpdateListener != null) {
            videoView.bufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }
}
