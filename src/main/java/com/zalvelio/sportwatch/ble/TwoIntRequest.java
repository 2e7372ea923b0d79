/*
 * Reads a flag from "type_boolean" (false by default) and two ints from "type_int" and "type_int1"
 * (0 by default). It sends all three with the broadcast callback through
 * BluetoothLERequest.sendBooleanIntInt.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService.BroadcastCallback;
import com.zalvelio.sportwatch.ble.RequestService.RequestHandler;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;

class TwoIntRequest extends RequestHandler {
	TwoIntRequest(RequestService service, Intent intent, String callbackKey) {
		service.super(intent, callbackKey);
	}

	@Override
	void onGpsChecked(Intent service, BroadcastCallback<Boolean> callback) {
    	boolean type = service.getBooleanExtra("type_boolean", false);
    	int hour = service.getIntExtra("type_int", 0); // int
    	int minute = service.getIntExtra("type_int1", 0); // int
    	BluetoothLERequest.sendBooleanIntInt(type, hour, minute, callback);
	}
}
