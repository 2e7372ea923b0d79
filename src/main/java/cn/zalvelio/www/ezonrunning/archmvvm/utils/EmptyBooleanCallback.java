/*
 * Holds no state, so the single EMPTY instance can be passed to any number of calls needing a
 * Boolean callback.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.utils;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/* Callback that ignores the result. */
final class EmptyBooleanCallback implements ResultCallback<Boolean> {
    public static final EmptyBooleanCallback EMPTY = new EmptyBooleanCallback();

    @Override
    public final void onCallback(int code, Boolean data) {
    }
}
