/*
 * Sends a DeviceTrainingScopePush, built by the caller, to the watch unchanged as message type
 * 105. The watch's CommonBoolPull reply becomes a Boolean success result.
 */
package com.zalvelio.sportwatch.ble.d.b.trainingplan;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class TrainingScopeAction extends BleActionBase<Boolean> {
    private TrainingScopeAction() {
    }

    /**
     * Takes the finished protobuf message. It is only serialised later in onProtoBufMsgData, so it
     * must not be null by then.
     */
    public static TrainingScopeAction create(DeviceTrainingPlan.DeviceTrainingScopePush scope) {
        TrainingScopeAction action = new TrainingScopeAction();
        action.scope = scope;
        return action;
    }

    private DeviceTrainingPlan.DeviceTrainingScopePush scope;

    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
        // Defaults to false until onParserResultData has stored a reply.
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
        return scope.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 105;
    }
}
