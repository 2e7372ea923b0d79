/*
 * Sends three integer settings to the device as a common settings message of type 0x19 and reads
 * back a boolean acknowledgement. The static factory stores the values and onProtoBufMsgData
 * encodes them. onParserResultData keeps the parsed reply, and getResult is true only when a reply
 * was parsed and its success flag is set.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;

/**
 * 常规set接口封装
 *
 */
public class GeneralSettingsAction extends BleActionBase<Boolean> {
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private DeviceCommon.CommonBoolPull result;

    private GeneralSettingsAction() {
    }

    public static GeneralSettingsAction of(int firstValue, int secondValue, int thirdValue) {
        GeneralSettingsAction action = new GeneralSettingsAction();
        action.firstValue = firstValue;
        action.secondValue = secondValue;
        action.thirdValue = thirdValue;
        return action;
    }

    @Override
    protected Boolean getResult() {
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(firstValue).setSecondValue(secondValue).setThirdValue(thirdValue).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x19;
    }
}
