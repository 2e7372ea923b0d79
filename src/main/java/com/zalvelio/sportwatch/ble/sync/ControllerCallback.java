package com.zalvelio.sportwatch.ble.sync;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

class ControllerCallback implements ResultCallback<Boolean> {
    final HistoryCommandTask controller;

    ControllerCallback(HistoryCommandTask controller) {
        this.controller = controller;
    }

    @Override
    public void onCallback(int result, Boolean value) {
        // Forwards only success or failure; the Boolean value is not used.
        controller.publishResult(result == 0);
    }
}
