/*
 * Requests the watch information with a CommonSettingsPush that carries only the open flag, and
 * decodes the DeviceInfoPull reply. getResult returns that reply, and null before one is parsed.
 */
package com.zalvelio.sportwatch.ble.action.proto;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.DeviceInfo;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads the watch information (version, battery...).
 */
public class DeviceInfoAction extends BleActionBase<DeviceInfo.DeviceInfoPull> {
    /**
     * Package-visible and set by the factories, with a protected constructor, so
     * DeviceInfoLegacyAction can reuse the same request.
     */
    boolean open;
    private DeviceInfo.DeviceInfoPull result;

    protected DeviceInfoAction() {
    }

    public static DeviceInfoAction create(boolean open) {
        DeviceInfoAction action = new DeviceInfoAction();
        action.open = open;
        return action;
    }

    @Override
    protected DeviceInfo.DeviceInfoPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = DeviceInfo.DeviceInfoPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(open).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9A;
    }
}
