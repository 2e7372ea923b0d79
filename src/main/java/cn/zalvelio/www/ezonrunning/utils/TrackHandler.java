package cn.zalvelio.www.ezonrunning.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the live track map's drawing on the main looper: a refresh or a quiet timeout redraws the
 * mask and track, a rotate message places the current-position marker at the given heading.
 */
class TrackHandler extends Handler {
    private final TempDataMapLoaderUtils loader;

    TrackHandler(TempDataMapLoaderUtils loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == loader.MSG_REFRESH || msg.what == loader.MSG_TIMEOUT) {
            loader.redrawTrack();
        } else if (msg.what == loader.MSG_ROTATE) {
            loader.updateCurrentMarker((Float) msg.obj);
        }
    }
}
