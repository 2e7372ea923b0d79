/*
 * Reads the "type_boolean" intent extra, false when it is absent, and sends it through
 * BluetoothLERequest.sendStepPaceSwitch, which reports back through the broadcast callback.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class BooleanRequest extends RequestHandler {
	BooleanRequest(RequestService service, Intent intent, String callbackKey) {
		// RequestHandler is an inner class of RequestService, so this binds the new handler to the
		// given service instance.
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
		boolean type = service.getBooleanExtra("type_boolean", false);
		BluetoothLERequest.sendStepPaceSwitch(type, callback);
	}
}
