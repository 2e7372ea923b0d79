/*
 * Turns an ANCSEntity's nine notification switches into a CommonSettingsPush request and reads the
 * watch's boolean acknowledgement. The static factory from() fills the flags, and the instance is
 * then used only through the BleActionBase hooks. onProtoBufMsgData() builds the outgoing protobuf
 * body. onProtoBufMsgType() supplies the command id that is framed with it. onParserResultData()
 * stores the CommonBoolPull reply, and getResult() turns it into the final Boolean.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.entity.ANCSEntity;

/**
 * 通用设置
 */
public class AncsCommonSettingsAction extends BleActionBase<Boolean> {
	
	private boolean open =false;

	private boolean secondFlag =false;

	private boolean  firstFlag=false;

	private boolean  thirdFlag=false;

	private boolean  fourthFlag=false;

	private boolean fifthFlag=false;

	private boolean sixthFlag=false;

	private boolean  seventhFlag=false;

	private boolean eighthFlag=false;
	
	private DeviceCommon.CommonBoolPull result;
	
	private AncsCommonSettingsAction(){
		
	}
	
	/**
	 * The flags are not copied in name order: the call switch goes to open, the message switch to
	 * secondFlag and the WeChat switch to firstFlag, while the remaining switches fill thirdFlag
	 * through eighthFlag.
	 */
	public static AncsCommonSettingsAction from(ANCSEntity entity){
		AncsCommonSettingsAction action = new AncsCommonSettingsAction();
		action.open = entity.isCallIsOpen();
		action.secondFlag = entity.isMsgIsOpen();
		action.firstFlag =  entity.isWechatIsOpen();
		action.thirdFlag = entity.isQQIsOpen();
		action.fourthFlag = entity.isLinkedInIsOpen();
		action.fifthFlag  = entity.isLineIsOpen();
		action.sixthFlag = entity.isWhatAppIsOpen();
		action.seventhFlag = entity.isSkypeIsOpen();
		action.eighthFlag = entity.isOthersIsOpen();
		return action;
	}
	

	@Override
	protected Boolean getResult() {
		// This never returns null, so the base notifyResult always reports success with true or
		// false; no reply or an unparsed reply gives false.
		return result != null && result.getIsSuc();
	}

	@Override
	public void onParserResultData(byte[] resultData) throws Exception {
		result = DeviceCommon.CommonBoolPull.parseFrom(resultData);
	}

	@Override
	public byte[] onProtoBufMsgData() {
		// open goes over as a boolean, while each of the eight app flags becomes an int, 1 for on
		// and 0 for off.
		DeviceCommon.CommonSettingsPush request = DeviceCommon.CommonSettingsPush.newBuilder().
                        setOpen(open).
                        setFirstValue(firstFlag?1:0).
                        setSecondValue(secondFlag?1:0).
                        setThirdValue(thirdFlag?1:0).
                        setFourValue(fourthFlag?1:0).
                        setFiveValue(fifthFlag?1:0).
                        setSixValue(sixthFlag?1:0).
                        setSevenValue(seventhFlag?1:0).
                        setEightValue(eighthFlag?1:0).
                        build();
		return request.toByteArray();
	}
	
	@Override
	public int onProtoBufMsgType() {
		// The base class writes this id in front of the body and requires the reply to carry the
		// same id before parsing it.
		return 0x12;
	}

}
