/*
 * Asks for the record file list with a CommonSettingsPush whose only field is open, set to true.
 * It keeps the parsed FileCountPull for getResult, which is null until a reply arrives.
 */
package com.zalvelio.sportwatch.ble.action.proto.record;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.FileCount;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Reads the names of the step, heart-rate and GPS record files the watch holds.
 */
public class FileCountAction extends BleActionBase<FileCount.FileCountPull> {

    private FileCount.FileCountPull result;

    protected FileCountAction() {
    }

    public static FileCountAction create() {
        FileCountAction action = new FileCountAction();

        return action;
    }

    @Override
    protected FileCount.FileCountPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = FileCount.FileCountPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // No parameter comes from the caller, so every instance sends the same request.
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0x9B;
    }
}
