/*
 * Shared no-op callback for push tracking calls: onMessage leaves both the success flag and the
 * message unused.
 */
package cn.zalvelio.www.ezonrunning.push;

import com.umeng.message.UTrack;

final class SilentMessageCallback implements UTrack.ICallBack {
    public static final SilentMessageCallback INSTANCE = new SilentMessageCallback();

    @Override
    public final void onMessage(boolean isSuccess, String message) {
    }
}
