/*
 * Reads "type_boolean" (default false), "type_String" and "type_int" (default 1000), and passes
 * all three with the callback to BluetoothLERequest.sendStringFloatConvert. A missing string extra
 * is passed on as null.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class StringIntRequest extends RequestHandler {
	StringIntRequest(RequestService service, Intent intent, String callbackKey) {
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
		boolean type = service.getBooleanExtra("type_boolean", false);
		String versionNumber = service.getStringExtra("type_String");
		int day = service.getIntExtra("type_int", 1000); // int
		BluetoothLERequest.sendStringFloatConvert(type, versionNumber, day, callback);
	}
}
