/*
 * Records the wall-clock time, in milliseconds, at which the player last finished a seek, storing
 * it on the view as seekCompleteTime.
 */
package io.dcloud.media.weex.weex_video.ijkplayer.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

    final IjkVideoView videoView;

    VideoSeekCompleteListener(IjkVideoView videoView){
        this.videoView = videoView;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        videoView.seekCompleteTime = System.currentTimeMillis();
    }
}
