/*
 * Forwards a caller-built SportTipsSettingPush to the watch under message type 0x96 plus one (0x93
 * here) and reports success from the watch's CommonBoolPull reply. create is the only place the
 * request is set.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Sends the sport tips settings as the caller built them.
 */
public class SportTipsSettingAction extends BleActionBase<Boolean> {
    DeviceTrainingPlan.SportTipsSettingPush request;
    private DeviceCommon.CommonBoolPull result;

    protected SportTipsSettingAction() {
    }

    public static SportTipsSettingAction create(DeviceTrainingPlan.SportTipsSettingPush request) {
        SportTipsSettingAction action = new SportTipsSettingAction();
        action.request = request;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // The Boolean is never null: a missing reply counts as false.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        // On malformed bytes parseFrom throws and result keeps its previous value.
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // Serialised unchanged; all tip choices come from the caller.
        return request.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x93;
    }
}
