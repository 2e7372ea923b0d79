/*
 * Reads the "type_boolean" (default false) and "type_String" extras and sends them with the
 * callback through BluetoothLERequest.sendBooleanString. A missing string extra reaches that call
 * as null.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class StringRequest extends RequestHandler {
	StringRequest(RequestService service, Intent intent, String callbackKey) {
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
		boolean type = service.getBooleanExtra("type_boolean", false);
		String versionNumber = service.getStringExtra("type_String");
		BluetoothLERequest.sendBooleanString(type, versionNumber, callback);
	}
}
