/*
 * Deferred step that hands an activity result to AsistActivity's shared pending handler, then
 * clears that handler and closes the activity.
 */
package com.zalvelio.sportwatch.ext;

import android.content.Intent;

class ActivityResultRunnable implements Runnable {

	ActivityResultRunnable(AsistActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	public void run() {
		// The handler is read when the task runs, not when it was posted, so whichever handler is
		// pending at that moment receives the result.
		if (AsistActivity.pendingHandler != null) {
            AsistActivity.pendingHandler.onActivityResult(requestCode, resultCode, data);
		}
		AsistActivity.pendingHandler = null;
        activity.finish();
	}

    final AsistActivity activity;
	final int requestCode;
	final int resultCode;
	final Intent data;
}
