/*
 * Receives the player's info events for an IjkVideoView. Each event is first forwarded to the
 * view's own infoListener, if one is set, and then logged under the view's TAG. Only a rotation
 * change alters state: it stores the new angle on the view and hands it to the current render
 * view, so drawing follows the rotated video. The listener works directly on the view's
 * package-visible fields, so it must be built with the view it serves.
 */
package io.dcloud.media.weex.weex_video.ijkplayer.media;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkVideoViewInfoListener implements IMediaPlayer.OnInfoListener {

    /**
     * The view whose listener, tag, rotation and render view this callback reads and updates; set
     * once in the constructor.
     */
    final IjkVideoView videoView;

    IjkVideoViewInfoListener(IjkVideoView videoView){
        this.videoView = videoView;
    }

    /**
     * Forwarding comes before the switch, so an outside listener also sees codes that none of the
     * cases match. Those codes pass through without being logged.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (videoView.infoListener != null) {
            videoView.infoListener.onInfo(mp, what, extra);
        }
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d(videoView.TAG, "MEDIA_INFO_BUFFERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(videoView.TAG, "MEDIA_INFO_BUFFERING_END:");
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.d(videoView.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d(videoView.TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(videoView.TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d(videoView.TAG, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.d(videoView.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.d(videoView.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                // For this event, extra carries the rotation. It is kept on the view even when no
                // render view is attached yet.
                videoView.videoRotation = extra;
                Log.d(videoView.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (videoView.renderView != null)
                    videoView.renderView.setVideoRotation(extra);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.d(videoView.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(videoView.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d(videoView.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
        }
        // Every code, matched or not, is reported as handled.
        return true;
    }
}
