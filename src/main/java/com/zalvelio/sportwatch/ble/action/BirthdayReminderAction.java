/*
 * Sends a birthday reminder switch and birthday string to the watch and reports whether the watch
 * acknowledged it. create() stores both values. The base class calls onProtoBufMsgData() to
 * serialise them and onParserResultData() when a matching reply arrives.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;

/**
 * 生日提醒
 */
public class BirthdayReminderAction extends BleActionBase<Boolean> {
	
	private boolean enable;

	private String birthday;
	
	private DeviceCommon.CommonBoolPull result;
	
	private BirthdayReminderAction(){
		
	}
	
	/**
	 * The birthday string is stored as given, with no format check.
	 */
	public static BirthdayReminderAction create(boolean enable, String birthday){
		BirthdayReminderAction action = new BirthdayReminderAction();
		action.enable = enable;
		action.birthday = birthday;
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
		// Protobuf-java builders reject a null string with a NullPointerException, so create()
		// must receive a non-null birthday.
		Settings.BirthdayReminderPush request = Settings.BirthdayReminderPush.newBuilder().
					setBirthday(this.birthday).
					setEnable(enable).
					build();

		return request.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		// This id, 0x18, is shared with TextSettingAction.
		return 0x18;
	}

}
