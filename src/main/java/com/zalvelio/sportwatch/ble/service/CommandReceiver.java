/*
 * Its static senders broadcast a default action, an alternate action or a watch type holder
 * through the application context. Its onReceive turns any broadcast it is handed into a start
 * request for RequestService that carries the same extras.
 */
package com.zalvelio.sportwatch.ble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.cyrorio.lib.base.app.LibAppHelper;

public class CommandReceiver extends BroadcastReceiver{
	
	public static void sendDefaultBroadcast(){
		Intent intent = new Intent(BleServiceActions.ACTION_DEFAULT);
		LibAppHelper.getApplicationNonNull().sendBroadcast(intent);
	}
	
	/**
	 * Same as sendWatchTypeExtra, null check included.
	 */
	public static void sendWatchType(WatchTypeHolder wh){
		sendWatchTypeExtra(wh);
	}
	
	public static void sendAlternateBroadcast(){
		Intent intent = new Intent(BleServiceActions.ACTION_ALTERNATE);
		LibAppHelper.getApplicationNonNull().sendBroadcast(intent);
	}
	
	/**
	 * A null holder sends nothing. The holder travels under the key "type_Parcel", so receivers
	 * must read it with that key, and it is rebuilt through WatchTypeHolder's CREATOR.
	 */
	public static void sendWatchTypeExtra(WatchTypeHolder wh){
		if (wh != null) {
			Intent intent = new Intent(BleServiceActions.ACTION_WATCH_TYPE);
			intent.putExtra("type_Parcel", wh);
			LibAppHelper.getApplicationNonNull().sendBroadcast(intent);
		}
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		// forward the received extras to the request service
		Intent i = new Intent(context, RequestService.class);
		// Only the extras are copied and the broadcast's action is not, so RequestService receives
		// an explicit intent with the original extras, such as a watch type holder.
		i.putExtras(intent);
		context.startService(i);
	}

}
