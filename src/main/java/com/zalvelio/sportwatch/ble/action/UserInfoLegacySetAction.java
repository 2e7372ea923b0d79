/*
 * Sends the user's body profile to the device as message type 17, packed into the generic numbered
 * fields of a common settings message, and reads back a boolean acknowledgement.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;

public class UserInfoLegacySetAction extends BleActionBase<Boolean> {
    private UserInfoEntity userInfo;
    private DeviceCommon.CommonBoolPull result;

    private UserInfoLegacySetAction() {
    }

    public static UserInfoLegacySetAction of(UserInfoEntity userInfo) {
        UserInfoLegacySetAction action = new UserInfoLegacySetAction();
        action.userInfo = userInfo;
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
        // Field position carries the meaning: first weight, second height, third age, four step
        // size, five maximum heart rate, six resting heart rate, seven the metric flag as 1 or 0,
        // and open the male flag.
        return DeviceCommon.CommonSettingsPush.newBuilder().setFirstValue(userInfo.getWeight()).setSecondValue(userInfo.getHeight()).setThirdValue(userInfo.getAge()).setOpen(userInfo.is_male()).setFourValue(userInfo.getStep_size()).setFiveValue(userInfo.getMax_hr()).setSixValue(userInfo.getRest_hr()).setSevenValue(userInfo.isMetric() ? 1 : 0).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 17;
    }
}
