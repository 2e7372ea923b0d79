/*
 * Receives float progress, integer status codes and a final completion call.
 */
package com.zalvelio.sportwatch.ble2;

public interface ProgressListener {
	void onProgress(float progress);
	void onStatus(int what);
	void onFinished();
}
