/*
 * Connects render-surface lifecycle events to an IjkVideoView, and each callback first ignores
 * holders that come from any render view other than the view's current one. On creation the holder
 * is stored and either bound to an existing player or used to open the video. On destruction the
 * holder is dropped and the surface cleared. A size change records the surface size and starts
 * playback once the target state is playing and the size is acceptable, applying any pending seek
 * first.
 */
package io.dcloud.media.weex.weex_video.ijkplayer.media;

import android.util.Log;

import com.dcloud.android.annotation.NonNull;

class VideoRenderCallback implements RenderView.RenderCallback {

    final IjkVideoView videoView;

    VideoRenderCallback(IjkVideoView videoView){
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceDestroyed(@NonNull RenderView.RenderHolder holder) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceDestroyed: unmatched render callback\n");
            return;
        }

        videoView.surfaceHolder = null;
        videoView.clearSurface();
    }

    @Override
    public void onSurfaceCreated(@NonNull RenderView.RenderHolder holder, int width, int height) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceCreated: unmatched render callback\n");
            return;
        }

        videoView.surfaceHolder = holder;
        // If a player already exists, only the new surface needs binding; otherwise openVideo is
        // called now that surfaceHolder is set.
        if (videoView.mediaPlayer != null)
            videoView.bindSurface(videoView.mediaPlayer, holder);
        else
            videoView.openVideo();
    }

    @Override
    public void onSurfaceChanged(@NonNull RenderView.RenderHolder holder, int format, int w, int h) {
        if (holder.getRenderView() != videoView.renderView) {
            Log.e(videoView.TAG, "onSurfaceChanged: unmatched render callback\n");
            return;
        }

        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;
        // 334: playing state
        boolean isValidState =  (videoView.targetState == 334);
        // If the render view does not ask to wait for a resize, any size is accepted. Otherwise
        // the surface must match the video exactly: a 1280x720 video passes with a 1280x720
        // surface and fails with 1280x700.
        boolean hasValidSize = !videoView.renderView.shouldWaitForResize() || (videoView.videoWidth == w && videoView.videoHeight == h);
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            // A pending position is applied before start; zero skips the seek.
            if (videoView.seekWhenPrepared != 0) {
                videoView.seekTo(videoView.seekWhenPrepared);
            }
            videoView.start();
        }
    }
}
