package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Locks the watch keys after timeInterVal seconds; 0 turns it off. The first protobuf watches take
 * it in the common settings push under the type IntSettingAction uses on the newer ones.
 */
public class LockScreenLegacyAction extends BleActionBase<Boolean> {
    int timeInterVal;
    private DeviceCommon.CommonBoolPull result;

    protected LockScreenLegacyAction() {
    }

    public static LockScreenLegacyAction create(int timeInterVal) {
        LockScreenLegacyAction action = new LockScreenLegacyAction();
        action.timeInterVal = timeInterVal;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False when no reply has been parsed yet or the watch reports failure.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(timeInterVal > 0).setFirstValue(timeInterVal).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x4B;
    }
}
