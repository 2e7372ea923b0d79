/*
 * Sends a CommonSettingsPush with open set to true under message type 0xA8. It parses the reply as
 * a FileTransmissionCheckPull and returns that message unchanged from getResult.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.zalvelio.protocbuf.entity.DeviceCommon;
import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Asks the watch which parts of the file being sent it still lacks.
 */
public class FileCheckRequest extends BleActionBase<FileTrans.FileTransmissionCheckPull> {

    private FileTrans.FileTransmissionCheckPull result;

    private FileCheckRequest() {
    }

    public static FileCheckRequest of() {
        return new FileCheckRequest();
    }

    @Override
    protected FileTrans.FileTransmissionCheckPull getResult() {
        // Null until a reply has been parsed, so callers must check before reading it.
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        // parseFrom throws on malformed bytes, which leaves this method through its throws clause
        // and keeps result at its previous value.
        result = FileTrans.FileTransmissionCheckPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        return DeviceCommon.CommonSettingsPush.newBuilder().setOpen(true).build().toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA8;
    }
}
