/*
 * Collects up to 240 numbered heart-rate frames for a day and requests the missing ones again.
 * parseResponse stores each P frame's values under its package number and reports progress.
 * callbackToSecondTimeout then asks the watch for up to 18 missing numbers at a time, and hands
 * over to the base class only once none are missing. deliver returns the map tagged with the day
 * info.
 */
package com.zalvelio.sportwatch.ble.command.bpm;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

//解析心率包
public class BpmRetrySync extends BaseAction<TransferState> {
    private BpmDayInfo info;
    private int received = 0;
    private TransferState result;
    private final int maxPackets = 240;
    private int retryCount = 0; // 重试次数
    private byte[] lastPayload; // 记录者上次发的丢包信息

    private BpmRetrySync() {
        super();
        setTimeoutCount(4);
        result = new TransferState();
    }

    public static BpmRetrySync create(BpmDayInfo info) {
        BpmRetrySync req = new BpmRetrySync();
        req.info = info;
        return req;
    }

    @Override
    public void parseResponse(byte[] data) {
        String prefix = ByteUtils.leadingBytesToString(data, 1);
        Logger.innerInfo("prefix :" + prefix);
        // Byte 1 is the package number and each remaining byte is one value; a number seen before
        // is skipped, so resent frames cannot raise the count twice.
        if("P".equals(prefix) && data.length > 1) {
            int packageNo = ByteUtils.byteToInt(data[1]);
            if(!result.containsKey("" + packageNo)) {
                List<Integer> bpmList = new ArrayList<Integer>(18);
                for (int i = 2; i < data.length; i++) {
                    bpmList.add(ByteUtils.toUnsignedInt(data[i]));
                }
                result.putData("" + packageNo, bpmList);
                received = result.getDataMap().size();
                Logger.innerInfo("packageSum :" + received + ", packageNo:" + packageNo);
                callbackProgress(received * 100 / maxPackets);
            }
        }
        // Once all 240 numbers are present, the missing-package check runs at once instead of
        // waiting for a timeout.
        if (received == maxPackets) {
            callbackToSecondTimeout();
        }
    }

    @Override
    public void fillRequest(byte[] request) {
        request[0] = 67;
        request[1] = 34;
        System.arraycopy(info.getDayBytes(), 0, request, 2, 5);
    }

    // 收集缺失的包号（最多18个）并请求重发
    @Override
    public void callbackToSecondTimeout() {
        byte[] miss = new byte[18];
        int count = 0;
        // Scans numbers 0 to 239 in order and stops after the first 18 gaps; unused slots in miss
        // stay zero.
        for (int row = 0; row < maxPackets; row++) {
            List<Integer> temp = (List<Integer>) result.getDataMap().get("" + row);
            if (temp == null) {
                Logger.innerError("misBPMPkg :" + row);
                miss[count] = ByteUtils.toByte(row);
                count++;
            }
            if (count >= 18)
                break;
        }
        if (count != 0) {
            byte[] missingBpmNo = PacketBuilder.buildPacket(miss);
            // After more than 3 retries the new request is compared with the last one. Any changed
            // byte, counted in same, restarts the retry count, while a byte-for-byte identical
            // request ends the transfer as failed.
            if (lastPayload != null && retryCount > 3) {
                int same = 0;
                for (int i = 0; i < lastPayload.length; i++) {
                    if (missingBpmNo[i] != lastPayload[i]) {
                        same++;
                    }
                }
                if (same != 0) {
                    retryCount = 0;
                } else {
                    Logger.innerError("misBPMPkg retry :" + retryCount + ", fail");
                    callbackFailed();
                    return; // 多次重试后丢包信息仍未变化，放弃
                }
            }
            lastPayload = new byte[missingBpmNo.length];
            System.arraycopy(missingBpmNo, 0, lastPayload, 0, missingBpmNo.length);
            sendPayload(missingBpmNo);
            retryCount++;
        } else {
            super.callbackToSecondTimeout();
        }
    }

    @Override
    protected void deliver() {
        result.setCallback(info);
        setResult(result);
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        // A frame spelling FILENAMEERROR is rejected; otherwise only frames starting with P are
        // accepted.
        if("FILENAMEERROR".equals(ByteUtils.leadingBytesToString(data, 13)))  return false;
        return "P".equals(ByteUtils.leadingBytesToString(data, 1));
    }

    @Override
    public void readyWrite() {
        // retryCount and lastPayload are not reset here, so they carry over between writes of the
        // same action.
        received = 0;
        result.clear();
        super.readyWrite();
    }
}
