/*
 * A callback that discards the result of a push tracking call; onMessage ignores both arguments
 * and is shared through INSTANCE.
 */
package cn.zalvelio.www.ezonrunning.push;

import com.umeng.message.UTrack;

final class QuietMessageCallback implements UTrack.ICallBack {
    public static final QuietMessageCallback INSTANCE = new QuietMessageCallback();

    @Override
    public final void onMessage(boolean isSuccess, String message) {
    }
}
