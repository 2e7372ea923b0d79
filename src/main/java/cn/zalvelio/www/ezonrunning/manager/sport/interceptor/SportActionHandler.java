/*
 * Runs queued sport actions on its looper: a message with code 0 carries a SportAction in obj,
 * which is logged with a timestamp and sent through BleManagerProxy; other codes are ignored.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.ble.connect.data.SportAction;

import com.zalvelio.sportwatch.ble2.BleManagerProxy;
import com.cyrorio.lib.base.utils.EZLog;

class SportActionHandler extends Handler {
	final SportActionSender sender;

	SportActionHandler(SportActionSender sender, Looper looper) {
		super(looper);
		this.sender = sender;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			SportAction action = (SportAction) msg.obj;
			EZLog.d("checkStop SportActionSenderIntercepter sendSportAction>>>" + System.currentTimeMillis());
			BleManagerProxy.getInstance().sendSportAction(action, null);
		}
	}
}
