/*
 * Sends sport actions to the watch as the session changes state: start and resume post action 1,
 * pause posts action 2, and a non-discarding stop posts action 0. Every action goes through a
 * SportActionHandler on the application's main looper, so init must run before any of these calls.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.interceptor;

import android.content.Context;
import android.os.Handler;

import cn.zalvelio.www.ble.connect.data.SportAction;
import cn.zalvelio.www.ezonrunning.app.AbsRunningApplication;
import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.SportListenerBase;

public class SportActionSender extends SportListenerBase {
	private Handler handler;
	private final int mode;
	private Context context;

	public SportActionSender() {
		mode = 0;
		context = AbsRunningApplication.getApplication();
	}

	@Override
	public void start() {
		handler.obtainMessage(0, new SportAction(1)).sendToTarget();
	}

	@Override
	public void init(int sportType, UserParams userParams) {
		super.init(sportType, userParams);
		handler = new SportActionHandler(this, context.getMainLooper());
	}

	@Override
	public void stop(boolean discard) {
		// A discarded session sends no stop action.
		if (!discard) {
			handler.obtainMessage(0, new SportAction(0)).sendToTarget();
		}
	}

	@Override
	public void resume() {
		handler.obtainMessage(0, new SportAction(1)).sendToTarget();
	}

	@Override
	public void pause() {
		handler.obtainMessage(0, new SportAction(2)).sendToTarget();
	}

	@Override
	public void begin() {

	}

	@Override
	public void reset() {
		// Drops only actions not yet delivered; an action already sent is not undone.
		handler.removeMessages(0);
	}

}
