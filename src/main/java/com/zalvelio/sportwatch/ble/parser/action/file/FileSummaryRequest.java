/*
 * The caller builds the FileTransmissionSummaryPush. This request sends its encoded bytes under
 * message type 0xA9 and returns the FileTransmissionSummaryPull parsed from the reply, or null if
 * none was parsed.
 */
package com.zalvelio.sportwatch.ble.parser.action.file;

import com.zalvelio.protocbuf.entity.FileTrans;
import com.zalvelio.sportwatch.ble.action.BleActionBase;

/**
 * Announces a file to send (type, name, version, size, package size and index).
 */
public class FileSummaryRequest extends BleActionBase<FileTrans.FileTransmissionSummaryPull> {
    private FileTrans.FileTransmissionSummaryPush push;
    private FileTrans.FileTransmissionSummaryPull result;

    private FileSummaryRequest() {
    }

    public static FileSummaryRequest of(FileTrans.FileTransmissionSummaryPush push) {
        FileSummaryRequest action = new FileSummaryRequest();
        // Protobuf messages are immutable, so the stored push cannot change between creation and
        // sending.
        action.push = push;
        return action;
    }

    @Override
    protected FileTrans.FileTransmissionSummaryPull getResult() {
        return result;
    }

    @Override
    public void onParserResultData(byte[] data) throws Exception {
        result = FileTrans.FileTransmissionSummaryPull.parseFrom(data);
    }

    @Override
    public byte[] onProtoBufMsgData() {
        // A push given to of as null only fails here, when the body is built.
        return push.toByteArray();
    }

    @Override
    public int onProtoBufMsgType() {
        return 0xA9;
    }
}
