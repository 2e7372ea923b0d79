/*
 * Reads "type_boolean" (false by default) and "type_float", which defaults to 1 rather than 0, and
 * sends both with the broadcast callback through BluetoothLERequest.sendStepPace.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class FloatBooleanRequest extends RequestHandler {
	FloatBooleanRequest(RequestService service, Intent intent, String callbackKey) {
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
		boolean type = service.getBooleanExtra("type_boolean", false);
		float speed = service.getFloatExtra("type_float", 1f);
		BluetoothLERequest.sendStepPace(type, speed, callback);
	}
}
