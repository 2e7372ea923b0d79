/*
 * Sends heart-rate alarm limits to the device as a common settings message of type 0x20 and reads
 * back a boolean acknowledgement. fromEntity copies the overall flag, both limits and the
 * per-direction switches. When encoding, a switched-off direction is sent as a fixed bound rather
 * than being left out.
 */
package com.zalvelio.sportwatch.ble.action;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.entity.HrWarningSetEntity;

public class HrWarningSetAction extends BleActionBase<Boolean> {
    private boolean open;
    private int lowHeartRate;
    private int highHeartRate;
    private boolean hrDownSwitch = true;// 心率闹钟开关
    private boolean hrUpSwitch = true;// 心率闹钟开关
    private DeviceCommon.CommonBoolPull result;

    private HrWarningSetAction() {
    }
    
    public static HrWarningSetAction fromEntity(HrWarningSetEntity entity) {
        HrWarningSetAction action = new HrWarningSetAction();
        action.open = entity.isOpen();
        action.lowHeartRate = entity.getLowHeartRate();
        action.highHeartRate = entity.getHighHeartRate();
        action.hrDownSwitch = entity.isHrDownSwitch();
        action.hrUpSwitch = entity.isHrUpSwitch();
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
        // firstValue is always 1 for this message, and open carries the overall alarm flag.
        DeviceCommon.CommonSettingsPush.Builder builder = DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).setFirstValue(1);
        // With the upper alarm off, 0xFE replaces the high limit: hrUpSwitch false with
        // highHeartRate 180 sends 0xFE (254). Likewise, a disabled lower alarm sends 0x01 in place
        // of lowHeartRate.
        builder.setSecondValue(hrUpSwitch ? highHeartRate : 0xFE);
        builder.setThirdValue(hrDownSwitch ? lowHeartRate : 0x01);
        return builder.build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x20;
    }
}
