/*
 * Sends distance, step and calorie goals to the device as a sport target message of type 0x19 and
 * reads back a boolean acknowledgement. The factory stores the three targets and onProtoBufMsgData
 * encodes them. getResult is true only after a reply has been parsed with its success flag set,
 * and false before any reply.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.Settings;

public class SportTargetSetAction extends BleActionBase<Boolean> {
    private int metresTarget;
    private int stepsTarget;
    private int kcalTarget;
    private DeviceCommon.CommonBoolPull result;

    private SportTargetSetAction() {
    }

    public static SportTargetSetAction of(int metresTarget, int stepsTarget, int kcalTarget) {
        SportTargetSetAction action = new SportTargetSetAction();
        action.metresTarget = metresTarget;
        action.stepsTarget = stepsTarget;
        action.kcalTarget = kcalTarget;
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
        return Settings.SportTargetPush.newBuilder().setStepsTarget(stepsTarget).setMetresTarget(metresTarget).setKcalTarget(kcalTarget).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x19;
    }
}
