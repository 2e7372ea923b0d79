/*
 * Builds a heart-rate warning push under message type 0x20 and reads back a success flag. create
 * stores the entity. onProtoBufMsgData turns it into a CommonSettingsPush, and onParserResultData
 * parses the watch's reply into result.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;

/**
 * Heart-rate warning for the first protobuf watches: the high limit (0xFE when off) and the low limit (0x01 when off).
 */
public class HrWarningSetLegacyAction extends BleActionBase<Boolean> {
    HrWarningSetEntity request;
    /**
     * Stays null until a reply is parsed, so getResult reports false until then.
     */
    private DeviceCommon.CommonBoolPull result;

    protected HrWarningSetLegacyAction() {
    }

    public static HrWarningSetLegacyAction create(HrWarningSetEntity request) {
        HrWarningSetLegacyAction action = new HrWarningSetLegacyAction();
        action.request = request;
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
        // A limit whose switch is off is replaced by its fixed off value. With hrUpSwitch false,
        // and hrDownSwitch true at 50, firstValue is 0xFE (254) and secondValue is 50. open is
        // sent as given either way.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(request.isOpen()).setFirstValue(request.isHrUpSwitch() ? request.getHighHeartRate() : 0xFE).setSecondValue(request.isHrDownSwitch() ? request.getLowHeartRate() : 0x01).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x20;
    }
}
