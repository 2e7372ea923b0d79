/*
 * Picks the watch face style and reports whether the watch accepted it. The style goes out as the
 * first value of a common settings push. onParserResultData keeps the decoded CommonBoolPull, and
 * getResult answers with its success flag.
 */
package com.zalvelio.sportwatch.ble.action.proto.settings;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Chooses the watch face style (a zero-based position).
 */
public class DeviceStyleAction extends BleActionBase<Boolean> {
    int style;
    private DeviceCommon.CommonBoolPull result;

    /**
     * Protected so DeviceStyleLegacyAction can extend this class and reuse its frame and reply
     * handling.
     */
    protected DeviceStyleAction() {
    }

    public static DeviceStyleAction create(int style) {
        DeviceStyleAction action = new DeviceStyleAction();
        action.style = style;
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
        // Open is always true, so the style value is the only choice sent; create(2) goes out as
        // first value 2.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).setFirstValue(style).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x83;
    }
}
