/*
 * Sends the user's body profile to the device as message type 17, using a user info message with
 * named fields, then reads back a boolean acknowledgement. The stored entity is read only when
 * onProtoBufMsgData runs, so changes made to it after of is called still reach the payload. A null
 * entity throws at that point.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.UserInfo;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;

public class UserInfoSetAction extends BleActionBase<Boolean> {
    private UserInfoEntity userInfo;
    private DeviceCommon.CommonBoolPull result;

    private UserInfoSetAction() {
    }

    public static UserInfoSetAction of(UserInfoEntity userInfo) {
        UserInfoSetAction action = new UserInfoSetAction();
        action.userInfo = userInfo;
        return action;
    }

    @Override
    protected Boolean getResult() {
        // False until a reply has been parsed, then the reply's success flag.
        return result != null && result.getIsSuc();
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceCommon.CommonBoolPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return UserInfo.SetUserInfoPush.newBuilder()
                .setAge(userInfo.getAge())
                .setHeight(userInfo.getHeight())
                .setIsMale(userInfo.is_male())
                .setWeight(userInfo.getWeight())
                .setStepSize(userInfo.getStep_size())
                .setMaxHr(userInfo.getMax_hr())
                .setRestHr(userInfo.getRest_hr())
                .setIsMetric(userInfo.isMetric()).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 17;
    }
}
