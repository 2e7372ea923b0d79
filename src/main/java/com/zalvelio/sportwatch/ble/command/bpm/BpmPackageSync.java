/*
 * Reassembles heart-rate packets for one page of a day from 20-byte frames and checks their CRCs
 * before returning the values. fillRequest asks for the page. parseResponse fills a buffer sized
 * from each header frame and queues every completed packet. deliver validates the queue and
 * publishes all values under key "0". readyWrite must run before each send so that a repeated
 * request starts with an empty queue and waits for a header.
 */
package com.zalvelio.sportwatch.ble.command.bpm;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.action.transfer.BpmDayInfo;
import com.zalvelio.sportwatch.ble.action.transfer.TransferState;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;

//解析心率包头包尾
public class BpmPackageSync extends BaseAction<TransferState> {
    private BpmDayInfo info;
    private int offset = 0;
    private byte[] buffer;
    private List<byte[]> packets = new ArrayList<>();
    private int received = 0;
    private int pageIndex;
    private int totalLength = 0;
    private TransferState result;
    /**
     * Serves both as the timeout count and as the number of packets that counts as 100 percent
     * progress.
     */
    private final int packetSize = 4;
    private boolean expectingHeader = true;

    private BpmPackageSync() {
        setTimeoutCount(packetSize);
        result = new TransferState();
    }

    public static BpmPackageSync create(BpmDayInfo info, int pageIndex) {
        BpmPackageSync req = new BpmPackageSync();
        req.info = info;
        req.pageIndex = pageIndex;
        return req;
    }

    @Override
    public void parseResponse(byte[] data) {
        received++;
        ByteUtils.leadingBytesToString(data, 1);
        // A frame is read as a header only when no packet is in progress; one shorter than 4 bytes
        // is dropped and the next frame is again treated as a header.
        if (expectingHeader) {
            if (data.length < 4) {
                return;
            }
            expectingHeader = false; // 表示接下来会接收到尾帧
            offset = 0;
            // Bytes 2 and 3 hold the body length, low byte first, and 6 framing bytes are added;
            // for example 0x10 and 0x01 give 16 + 256 + 6 = 278.
            totalLength = ByteUtils.toUnsignedInt(data[3]) * 256 + 6 + ByteUtils.toUnsignedInt(data[2]);
            // Rounds up to whole 20-byte frames, e.g. 278 becomes 280; a length already a multiple
            // of 20 stays as it is.
            totalLength = (totalLength + 19) / 20 * 20;
            buffer = new byte[totalLength];
        }
        // A frame that would overrun the buffer throws the partial packet away, so the next frame
        // starts a new one.
        if (offset + data.length > buffer.length) {
            expectingHeader = true;
            offset = 0;
            return;
        }
        System.arraycopy(data, 0, buffer, offset, data.length);
        offset = offset + data.length;
        if (offset == 0 || offset != totalLength) {
            return; // 只处理完整包
        }

        expectingHeader = true;
        packets.add(buffer);
        ByteUtils.toHexDump(buffer, buffer.length);
        offset = 0; // 重置offset
        // With 4 expected packets, each finished one adds 25 percent.
        callbackProgress(packets.size() * 100 / packetSize);

    }

    @Override
    public void fillRequest(byte[] request) {
        // Request layout: opcode 67, 37, five day bytes, then page index, zero, next page index,
        // zero.
        request[0] = 67;
        request[1] = 37;
        System.arraycopy(info.getDayBytes(), 0, request, 2, 5);
        request[7] = ByteUtils.toByte(pageIndex);
        request[8] = ByteUtils.toByte(0);
        request[9] = ByteUtils.toByte(pageIndex + 1);
        request[10] = ByteUtils.toByte(0);
    }

    @Override
    protected void deliver() {
        List<Integer> heartList = new ArrayList<>();
        boolean crcSucess = false;
        for (int row = 0; row < packets.size(); row++) {
            byte[] pktWithCrc = packets.get(row);
            // 获取数据包体总长
            int totalLength = ByteUtils.toUnsignedInt(pktWithCrc[3]) * 256 + 6
                    + ByteUtils.toUnsignedInt(pktWithCrc[2]);
            // 包含CRC 计算校验码
            byte[] tempPktWithCrc = new byte[totalLength];
            System.arraycopy(pktWithCrc, 0, tempPktWithCrc, 0, totalLength);
            // 不包含CRC的数据包
            byte[] pkt = new byte[totalLength - 2];
            System.arraycopy(tempPktWithCrc, 0, pkt, 0, totalLength - 2);
            int pktCrc = ByteUtils.crc16Bitwise(pkt);
            // The CRC is stored low byte first: trailing bytes 0x34 then 0x12 give 0x1234.
            int receiveCrc = ByteUtils.bytesToIntBigEndian(new byte[] { 0, 0,
                    tempPktWithCrc[totalLength - 1], tempPktWithCrc[totalLength - 2] });
            // One bad packet stops the loop and fails the whole page; with no packets at all the
            // flag stays false and the request also fails.
            if (pktCrc != receiveCrc) {
                crcSucess = false;
                break;
            }
            crcSucess = true;
            // Values start after the 4-byte header; the CRC bytes are already cut off.
            for (int i = 4; i < pkt.length; i++) {
                heartList.add(ByteUtils.toUnsignedInt(pkt[i]));
            }
        }
        Logger.info("zyh_hour_bpm heartList.size = " + heartList.size());
        if (crcSucess) {
            result.putData("0", heartList);
            result.setCallback(info);
            setResult(result);
        } else {
            callbackFailed(); // 心率数据crc校验失败
        }
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] data) {
        return true;
    }

    @Override
    public void readyWrite() {
        result.clear();
        packets.clear();
        offset = 0;
        expectingHeader = true;
        super.readyWrite();
    }
}
