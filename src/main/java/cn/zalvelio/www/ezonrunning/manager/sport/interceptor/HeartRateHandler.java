package cn.zalvelio.www.ezonrunning.manager.sport.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HeartRateHandler extends Handler {
	final HeartRateTracker sensor;

	HeartRateHandler(HeartRateTracker sensor, Looper looper) {
		super(looper);
		this.sensor = sensor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				// periodic update; arg1 == 0 keeps the 10 s cycle running
				if (!sensor.paused) {
					sensor.flushHeartRates();
				}
				// Dropping any queued tick first keeps exactly one 10 s cycle pending, even when
				// an extra tick arrives out of turn.
				sensor.handler.removeMessages(2);
				if (msg.arg1 == 0) {
					sensor.handler.sendEmptyMessageDelayed(2, 10000L);
				}
				break;
			case 1:
				// a single heart rate sample in arg1
				if (!sensor.paused) {
					sensor.heartRates.add(msg.arg1);
				}
				break;
		}
	}
}
