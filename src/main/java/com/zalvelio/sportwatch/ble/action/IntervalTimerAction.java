/*
 * Sends a prebuilt SetIntervalTimerPush to the watch under command 0x31 and reports the watch's
 * CommonBoolPull success flag as a Boolean through the BleActionBase exchange.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.IntervalTimer;

public class IntervalTimerAction extends BleActionBase<Boolean> {
	private DeviceCommon.CommonBoolPull result;
	private IntervalTimer.SetIntervalTimerPush request;
	
	/**
	 * The request is serialised only when the frame is built, so it must be non-null by then;
	 * IntervalTimerAction has no private constructor, so an instance made with new has no request.
	 */
	public static IntervalTimerAction create(IntervalTimer.SetIntervalTimerPush request){
		IntervalTimerAction action = new IntervalTimerAction();
		action.request = request;
		return action;
	}

	@Override
	protected Boolean getResult() {
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws Exception {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		return request.toByteArray();
	}

	@Override
	public int onProtoBufMsgType() {
		// This id must match the command id in the reply, or the base class treats the exchange as
		// failed.
		return 0x31;
	}
}
