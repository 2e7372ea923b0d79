/*
 * One shared instance with no state, which discards both the result code and the Boolean for calls
 * whose outcome is not needed.
 */
package cn.zalvelio.www.ezonrunning.ui;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

final class IgnoreBooleanCallback implements ResultCallback<Boolean> {
    public static final IgnoreBooleanCallback INSTANCE = new IgnoreBooleanCallback();

    IgnoreBooleanCallback() {
    }

    @Override
    public final void onCallback(int i, Boolean result) {
    }
}
