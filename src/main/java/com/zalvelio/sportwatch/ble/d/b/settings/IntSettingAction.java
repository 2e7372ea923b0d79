/*
 * Pushes one integer setting to the watch as the firstValue field of a CommonSettingsPush under
 * message type 75. The watch's CommonBoolPull reply becomes the Boolean success result.
 */
package com.zalvelio.sportwatch.ble.d.b.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

public class IntSettingAction extends BleActionBase<Boolean> {

    private int firstValue;

    private IntSettingAction() {
    }

    public static IntSettingAction create(int value) {
        IntSettingAction action = new IntSettingAction();
        action.firstValue = value;
        return action;
    }

    private DeviceCommon.CommonBoolPull result;
    @Override
    protected Boolean getResult() {
        // Until onParserResultData has stored a reply, the action reports false rather than null.
        if(result == null){
            return false;
        }
        return result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] dataBuffer) throws Exception {
        // If the bytes are malformed, parseFrom throws and result keeps its earlier value.
        result = DeviceCommon.CommonBoolPull.parseFrom(dataBuffer);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(firstValue).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 75;
    }
}
