/*
 * Turns BLE heart rate samples into a running calorie total that is pushed to the controller.
 * onHeartRate posts each sample to a main-looper HeartRateHandler, which adds it to heartRates.
 * Every 10 s the handler calls flushHeartRates, which averages the buffered samples and adds one
 * per-tick value to accumulated. init must run before begin, stop or onHeartRate, because they use
 * the handler it creates.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.SportListenerBase;
import cn.zalvelio.www.ezonrunning.utils.FormatUtils;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeartRateTracker extends SportListenerBase implements BleManagerProxy.HeartRateListener {

	Handler handler;
	boolean paused = false;
	/**
	 * Running total that begin reseeds from the controller, so a restarted tracker continues the
	 * earlier value.
	 */
	private float accumulated = 0.5f;
	List<Integer> heartRates = Collections.synchronizedList(new ArrayList<>());
	private float perTickValue = 0.5f;

	/**
	 * Only positive samples count toward the average; for example, samples 0, 120 and 130 give num
	 * 2, sum 250 and an average of 125. The per-tick value is recomputed only when an average
	 * exists and userParams is set; otherwise the previous value is added again.
	 */
	final void flushHeartRates() {
		if (heartRates.size() > 0) {
			int num = 0;
			int sum = 0;
			for (int i = 0; i < heartRates.size(); i++) {
				if (heartRates.get(i) > 0) {
					num++;
					sum += heartRates.get(i);
				}
			}
			if (num != 0) {
				float avg = (float) sum / num;
				if (avg != 0) {
					UserParams userParams = this.userParams;
					if (userParams != null) {
						perTickValue = FormatUtils.calcFitness(avg, userParams.getHeight(), this.userParams.getWeight(),
								this.userParams.getRestHr(), this.userParams.getMaxHr());
					}
				}
			}
			accumulated += perTickValue;
			heartRates.clear();
		} else if (!paused) {
			accumulated += perTickValue;
		}
		this.controller.setKcal(accumulated);
	}

	private void unsubscribe() {
		BleManagerProxy.getInstance().removeHeartRateListener(this);
	}

	@Override
	public void init(int sportType, UserParams userParams) {
		super.init(sportType, userParams);
		handler = new HeartRateHandler(this, Looper.getMainLooper());
	}

	@Override
	public void stop(boolean discard) {
		// Pending samples and ticks are cleared, and paused is set before the final flush, so an
		// empty buffer adds nothing at stop.
		handler.removeCallbacksAndMessages(null);
		paused = true;
		flushHeartRates();
		unsubscribe();
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void begin() {
		paused = false;
		accumulated = this.controller.getKcal();
		BleManagerProxy.getInstance().addHeartRateListener(this);
		Message stepMsg = handler.obtainMessage(2);
		stepMsg.arg1 = 0;
		// Starts the periodic cycle; arg1 0 tells the handler to reschedule itself.
		handler.sendMessageDelayed(stepMsg, 10000L);
	}

	@Override
	public void onHeartRate(HeartRateData data) {
		int heartRate = data.getValue();
		// The handler checks paused again on delivery, so samples queued just before a pause are
		// dropped.
		if (!paused) {
			handler.obtainMessage(1, heartRate, 0).sendToTarget();
		}
	}

	@Override
	public void reset() {
		super.reset();
	}
}
