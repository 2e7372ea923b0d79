/*
 * Contract for a request that AsistActivity starts and whose result it routes back by request
 * code.
 */
package com.zalvelio.sportwatch.ext;

import android.app.Activity;
import android.content.Intent;

public interface ActivityResultHandler {
	public int getRequestCode();
	public void launch(Activity context);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
