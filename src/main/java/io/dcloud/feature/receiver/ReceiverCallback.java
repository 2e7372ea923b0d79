/*
 * Callback contract that hands a received broadcast's context and intent to an implementer.
 */
package io.dcloud.feature.receiver;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
	public void onReceive(Context context, Intent intent);
}
