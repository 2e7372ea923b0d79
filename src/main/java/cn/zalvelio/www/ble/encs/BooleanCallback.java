/*
 * Result callback that keeps a reference to an ENCSManager and takes no action when a code and
 * Boolean result arrive.
 */
package cn.zalvelio.www.ble.encs;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class BooleanCallback implements ResultCallback<Boolean> {

    final ENCSManager manager;

    BooleanCallback(ENCSManager manager) {
    this.manager = manager;
    }

    @Override
    public void onCallback(int code, Boolean result) {
    }
}
