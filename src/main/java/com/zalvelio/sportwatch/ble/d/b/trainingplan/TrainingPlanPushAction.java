/*
 * Forwards a training plan message, already built by the caller, unchanged to the watch as message
 * type 99. The watch's CommonBoolPull success flag is exposed as a Boolean.
 */
package com.zalvelio.sportwatch.ble.d.b.trainingplan;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class TrainingPlanPushAction extends BleActionBase<Boolean> {
    private TrainingPlanPushAction() {
    }

    /**
     * The plan is stored as given and serialised only when onProtoBufMsgData runs. A null plan
     * therefore fails there with a NullPointerException.
     */
    public static TrainingPlanPushAction create(DeviceTrainingPlan.DeviceTrainingPlanPush plan) {
        TrainingPlanPushAction action = new TrainingPlanPushAction();
        action.plan = plan;
        return action;
    }

    private DeviceTrainingPlan.DeviceTrainingPlanPush plan;

    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
        // Reports false until a reply has been parsed.
        if(result == null){
            return false;
        }
        return result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] dataBuffer) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(dataBuffer);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return plan.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 99;
    }
}
