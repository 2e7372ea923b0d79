/*
 * Sends the per-app notification reminder switches from an ANCSEntity to the watch as a
 * Settings.ANCSPush and reads back a CommonBoolPull acknowledgement. from() copies the nine
 * switches one-to-one into fields. The BleActionBase hooks then serialise those fields, supply the
 * command id and turn the parsed reply into a Boolean.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;

public class AncsSettingAction extends BleActionBase<Boolean> {

	private boolean callsOpen=false;

	private boolean messageOpen=false;

	private boolean wechatOpen=false;

	private boolean qqOpen=false;

	private boolean linkedInOpen=false;

	private boolean lineOpen=false;

	private boolean whatsAppOpen=false;

	private boolean skypeOpen=false;

	private boolean othersOpen=false ;
	
	private DeviceCommon.CommonBoolPull result;
	
	private AncsSettingAction(){
		
	}
	
	/**
	 * Each field takes the entity getter of the same app, so the entity must be non-null; the
	 * values are snapshotted here and later entity changes are not sent.
	 */
	public static AncsSettingAction from(ANCSEntity entity){
		AncsSettingAction action = new AncsSettingAction();
		action.callsOpen = entity.isCallIsOpen();
		action.messageOpen = entity.isMsgIsOpen();
		action.wechatOpen =  entity.isWechatIsOpen();
		action.qqOpen = entity.isQQIsOpen();
		action.linkedInOpen = entity.isLinkedInIsOpen();
		action.lineOpen  = entity.isLineIsOpen();
		action.whatsAppOpen = entity.isWhatAppIsOpen();
		action.skypeOpen = entity.isSkypeIsOpen();
		action.othersOpen = entity.isOthersIsOpen();
		return action;
	}
	

	@Override
	protected Boolean getResult() {
		// This yields false rather than null when no reply was parsed, so the base class reports a
		// success callback carrying false instead of a failure.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws Exception {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// Every reminder is a plain boolean field in the push, and all nine are always set.
		Settings.ANCSPush request = Settings.ANCSPush.newBuilder().
                setCallsReminder(callsOpen).
                setMessageReminder(messageOpen).
                setWechatReminder(wechatOpen).
                setQqReminder(qqOpen).
                setLinkedinReminder(linkedInOpen).
                setLineReminder(lineOpen).
                setWhatsappReminder(whatsAppOpen).
                setSkypeReminder(skypeOpen).
                setOtherReminder(othersOpen).build();

		return request.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		// This uses the same command id, 0x12, as AncsCommonSettingsAction, so the reply check in
		// the base class cannot tell the two requests apart by id.
		return 0x12;
	}

}
