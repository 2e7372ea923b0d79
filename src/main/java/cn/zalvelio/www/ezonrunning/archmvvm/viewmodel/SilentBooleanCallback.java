/*
 * Holds no state, so the shared INSTANCE serves any caller that needs a Boolean callback but
 * reacts to neither code nor data.
 */
package cn.zalvelio.www.ezonrunning.archmvvm.viewmodel;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

/* Callback that ignores the result. */
final class SilentBooleanCallback implements ResultCallback<Boolean> {
    public static final SilentBooleanCallback INSTANCE = new SilentBooleanCallback();

    @Override
    public final void onCallback(int i, Boolean bool) {
    }
}
