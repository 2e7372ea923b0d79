/*
 * Reads the "type_int" extra, 0 when it is absent, and sends it with the broadcast callback
 * through BluetoothLERequest.sendValueCommand. It differs from IntRequest only in this call.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class IntOnlyRequest extends RequestHandler {
	IntOnlyRequest(RequestService service, Intent intent, String callbackKey) {
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
		int type = service.getIntExtra("type_int", 0);
		BluetoothLERequest.sendValueCommand(type, callback);
	}
}
