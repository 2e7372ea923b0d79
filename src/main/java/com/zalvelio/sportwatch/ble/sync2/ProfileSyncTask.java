/*
 * Sends the user's profile to the watch one value at a time, in the order height, weight, sex,
 * step length and age, on the thread that runs it. After each request the thread waits until the
 * reply's callback wakes it. The worker and the callbacks share a lock-guarded woken flag, and a
 * failed reply sets finished so the loop ends without posting any notifier. After the age step the
 * default branch ends the run and posts CompletionNotifier to the main thread.
 */
package com.zalvelio.sportwatch.ble.sync2;

import android.os.Handler;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.cyrorio.lib.base.app.LibAppHelper;

public class ProfileSyncTask implements Runnable {
	private final Object lock = new Object();
    private final int age;
    ResultCallback<Boolean> callback;
    private Handler handler = new Handler(LibAppHelper.getApplicationNonNull().getApplicationContext().getMainLooper());
    private final int height;
    private final boolean male;
    private boolean failed = false;
    private boolean finished = false;
    private UserInfoEntity userInfo;
    private final int stepLength;
    private final int weight;
    private int step = 0;
    private boolean woken = false;

    public ProfileSyncTask(UserInfoEntity userInfo, ResultCallback<Boolean> callback) {
        this.userInfo = userInfo;
        this.callback = callback;
        this.height = userInfo.getHeight();
        this.male = userInfo.is_male();
        this.weight = userInfo.getWeight();
        this.stepLength = userInfo.getStep_size();
        this.age = userInfo.getAge();
    }

    /**
     * Marks the run finished before waking the worker, so the loop stops after the current step
     * instead of sending the next value.
     */
    final void onFailure() {
        this.finished = true;
        onSuccess();
    }

    /**
     * Blocks until onSuccess sets woken, then clears it for the next step. The while loop survives
     * spurious wake-ups, and a wake that arrives before the wait starts is not lost. An interrupt
     * is only printed, and the step still advances.
     */
    private void waitForWake() {
        try {
            synchronized (this.lock) {
                while (!this.woken) {
                    this.lock.wait();
                }
                this.woken = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    final void onSuccess() {
        synchronized (this.lock) {
            this.woken = true;
            this.lock.notify();
        }
    }

	@Override
	public void run() {
		while (!finished) {
			switch (step) {
			case 0:
				BluetoothLERequest.sendUhValue(height,
						new HeightCallback(this));
				break;
			case 1:
				// Weight is divided by 1000 with integer truncation before sending, so 72500
				// becomes 72.
				BluetoothLERequest.sendUwValue(weight / 1000,
						new WeightCallback(this));
				break;
			case 2:
				BluetoothLERequest
						.sendUserSex(male, new GenderCallback(this));
				break;
			case 3: {
				String stepUnit = "";
				// The unit string is filled in only for devices that support unit setting;
				// otherwise it stays empty. Metric users get "MI" and all others "KM".
				if (BleDeviceUtils.supportsUnitSetting(BLEManager
						.getInstance().getConnectedDeviceResult())) {
					if (userInfo != null) {
						stepUnit = userInfo.isMetric() ? "MI" : "KM";
					}
				}
				BluetoothLERequest.sendUpRequest(stepLength, stepUnit,
						new StepLengthCallback(this));
				break;
			}
			case 4:
				BluetoothLERequest.sendUaValue(age, new AgeCallback(this));
				break;
			// Reached after the age step; setting failed here sends the run through the completion
			// branch below.
			default:
				failed = true;
				break;
			}
			if (!failed) {
				waitForWake();
				step++;
			} else {
				finished = true;

				// The callback runs on the main looper rather than on this worker thread.
				handler.post(new CompletionNotifier(this));
				return;
			}
		}
	}
}
