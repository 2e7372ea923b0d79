/*
 * Sends the four step lengths under message type 0x8E in one CommonSettingsPush and reads success
 * from the watch's CommonBoolPull reply. create stores the entity, and its getters are read only
 * when the push is built.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;
import com.zalvelio.sportwatch.ble.entity.NewSportSettingEntity;

/**
 * Step lengths the watch uses for distance without GPS: normal, slow, middle and fast.
 */
public class NewSportSettingAction extends BleActionBase<Boolean> {
    /**
     * Must be non-null by the time onProtoBufMsgData runs, since every value is read from it
     * there.
     */
    NewSportSettingEntity request;
    private DeviceCommon.CommonBoolPull result;

    protected NewSportSettingAction() {
    }

    public static NewSportSettingAction create(NewSportSettingEntity request) {
        NewSportSettingAction action = new NewSportSettingAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False when no reply was parsed or the watch reported failure.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // The mapping is getStepLen to firstValue, getStepLenLow to secondValue, getStepLenMid to
        // thirdValue and getStepLenHigh to fourValue. open is always true, so there is no way to
        // switch this setting off here.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(request.getStepLen()).setSecondValue(request.getStepLenLow()).setThirdValue(request.getStepLenMid()).setFourValue(request.getStepLenHigh()).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x8E;
    }
}
