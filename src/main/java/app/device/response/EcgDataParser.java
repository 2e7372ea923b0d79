/*
 * Reads a sequence of ECG records from the device one id at a time and hands the decoded list to
 * an EcgResultListener. For each id a 20-byte command is sent, and the reply arrives as packets
 * whose byte 2 marks start (0), middle (1) or end (2). Start and middle packets are buffered. The
 * end packet triggers joining their payloads, decoding the tagged sections 0xA1–0xA4 into a p
 * instance, and then either requesting ids[index] or, after total records, delivering results. The
 * packets, index and results fields carry this state between calls.
 */
package app.device.response;

import app.userinfo.BytesUtil;
import app.userinfo.LogUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.veepoo.protocol.model.enums.EECGResultType;
import watch.sdk.core.BaseParser;
import watch.sdk.core.event.listener.EcgResultListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class EcgDataParser extends BaseParser {
    String deviceMac;
    /**
     * Raw packets of the record in progress; each start packet clears it.
     */
    List<byte[]> packets = new ArrayList<>();

    //总数
    int total = 0;
    //当前下标
    int index = 0;
    EcgResultListener callback;
    List<com.veepoo.protocol.model.datas.p> results = new ArrayList<>();
    BluetoothClient client;
    int[] ids;
    /**
     * When true, parseEcgDetail also turns the eight 0xA3 flag bytes into ids with BitFlagDecoder.
     */
    boolean needArrhythmia=false;
    com.inuker.bluetooth.library.a.c.f request;

    private void requestEcgData(int id) {
        final byte[] cmdECGData = buildCommand((byte) 0x03, id);
        LogUtil.debug("readEcgDataById: cmdECGData："+BytesUtil.toHexString(cmdECGData));

        // Every id is requested with the same client, device address and request object.
        super.sendCommand(cmdECGData, client, deviceMac,request);
    }


    public com.veepoo.protocol.model.datas.p parseEcgResult(byte[] respRaw) {
        com.veepoo.protocol.model.datas.p ecgDetectResult = new com.veepoo.protocol.model.datas.p();
        ecgDetectResult.a(EECGResultType.DATA_FORM_AUTO);
        int length = respRaw.length;
        //respRaw byteBuffer
        ByteBuffer byteBuffer = ByteBuffer.wrap(respRaw).order(ByteOrder.LITTLE_ENDIAN);
        // Each pass reads one tag byte. Unknown tags, including the zero padding left by
        // joinPackets, match no case, so only that one byte is consumed.
        while (byteBuffer.position() < length) {
            byte itemHead = byteBuffer.get();

            switch (itemHead) {
                case (byte) 0xa1:
                    //useData arr
                    byte[] a1arr = readSection(byteBuffer, "0xA1", respRaw);
                    com.veepoo.protocol.model.datas.Y ecgEntity = parseLeadInfo(a1arr);
                    ecgDetectResult.a(ecgEntity);
                    ecgDetectResult.f(a1arr[7]);
                    LogUtil.debug("自动:0xA1->"+BytesUtil.toHexString(a1arr));
                    break;
                case (byte) 0xa2:
                    byte[] a2arr = readSection(byteBuffer, "0xA2", respRaw);
                    int[] parsebyteA2 = BytesUtil.toIntArray(a2arr);
                    ecgDetectResult.b(parsebyteA2);
                    break;
                case (byte) 0xa3:
                    byte[] a3arr = readSection(byteBuffer, "0xA3", respRaw);
                    LogUtil.debug("自动:0xA3->"+BytesUtil.toHexString(a3arr));
                    parseEcgDetail(a3arr, ecgDetectResult);
                    break;
                case (byte) 0xa4:
                    byte[] a4arr = readSection(byteBuffer, "0xA4", respRaw);
                    LogUtil.debug("自动:0xA4->"+BytesUtil.toHexString(a4arr));
                    int[] parsebyteA4 = BytesUtil.toIntArray(a4arr);
                    ecgDetectResult.g(parsebyteA4[0]);
                    parseEcgRange(a4arr, ecgDetectResult);
                    break;
            }

        }
        return ecgDetectResult;
    }

    private void parseEcgRange(byte[] a4arr, com.veepoo.protocol.model.datas.p ecgDetectResult) {
        String[] strArrA4 = BytesUtil.toHexArray(a4arr);
        // Byte 1's hex text is placed before byte 0's, so byte 1 is the high part: if each entry
        // is two hex digits, bytes 2C 01 read as 012C = 300.
        String min = strArrA4[1] + strArrA4[0];//0-300
        String max = strArrA4[3] + strArrA4[2];
        int mini = Integer.valueOf(min, 16);
        int maxi = Integer.valueOf(max, 16);
        ecgDetectResult.g(mini);
        ecgDetectResult.e(maxi);
    }

    private byte[] readSection(ByteBuffer byteBuffer, String flag, byte[] respRaw) {
        LogUtil.debug("--------"+flag+"----------");
        // The length is read as a signed byte, so lengths of 0x80 and above come out negative and
        // are rejected below.
        int len = byteBuffer.get();
        int position;
        // 0xA2 的长度占两个字节
        if (flag.equals("0xA2")) {
            byte b1 = byteBuffer.get();
            len = BytesUtil.toInt(b1, (byte) len);
        }
        // A length past the end of the joined buffer throws here before copyRange runs. parse
        // catches it, so that record is dropped but the sequence goes on.
        if (len < 0 || len > byteBuffer.remaining()) {
            throw new IllegalArgumentException("invalid section length " + len + " for " + flag);
        }
        position = byteBuffer.position();
        ((Buffer) byteBuffer).position(position + len);
        return copyRange(respRaw, len, position);
    }

    /**
     * 合并数据
     */
    private byte[] joinPackets(List<byte[]> packets) {
        if (packets.isEmpty())
            return new byte[0];
        int size = packets.size();

        // Each packet contributes its bytes 5–19, at most 15 bytes, at offset i*15. Three packets
        // give a 45-byte buffer with packet 1's byte 5 at index 15, and shorter packets leave
        // zeros behind them.
        int dataLength = 15;
        int finalLength = size * dataLength;

        byte[] value = new byte[finalLength];

        for (int i = 0; i < packets.size(); i++) {
            byte[] bytes = packets.get(i);
            // 除去最开始5个字节,剩余有效字节
            for (int j = 5; j < bytes.length && j - 5 < dataLength; j++) {
                // dataLength 偏移量 i*dataLength
                int idx = i*dataLength+j-5;
                value[idx] = bytes[j];
            }

        }
        return value;
    }

    private byte[] copyRange(byte[] src, int len, int beginIndex) {
        byte[] target = new byte[len];
        System.arraycopy(src, beginIndex, target, 0, len);
        return target;
    }

    private void parseEcgDetail(byte[] valuesA3, com.veepoo.protocol.model.datas.p ecgDetectResult) {
        int[] parsebyteA3 = BytesUtil.toIntArray(valuesA3);
        int b0 = parsebyteA3[0];
        int b1 = parsebyteA3[1];
        int b2 = parsebyteA3[2];
        int b3 = parsebyteA3[3];
        int b4 = parsebyteA3[4];
        int b5 = parsebyteA3[5];
        int b6 = parsebyteA3[6];
        int b7 = parsebyteA3[7];
        int[] newExisList = {
                b0, b1, b2, b3, b4, b5, b6, b7
        };
        ecgDetectResult.c(newExisList);
        // The raw eight bytes are stored either way; the decoded ids are only computed when
        // needArrhythmia is set.
        if (needArrhythmia) {
            BitFlagDecoder decoder = new BitFlagDecoder();
            int[] arrhythmiaIds = decoder.decode(newExisList);
            ecgDetectResult.a(arrhythmiaIds);
        }

        int b8 = parsebyteA3[8];
        ecgDetectResult.a(b8);
        int b9 = parsebyteA3[9];
        ecgDetectResult.d(b9);
        int b10 = parsebyteA3[10];
        ecgDetectResult.b(b10);

        String[] strArrA3 = BytesUtil.toHexArray(valuesA3);
        // Bytes 11 and 12 form one value with byte 12 as the high part, built the same way as in
        // parseEcgRange.
        String state = strArrA3[12] + strArrA3[11];
        int heartState = Integer.valueOf(state, 16);
        ecgDetectResult.c(heartState);
    }


    private com.veepoo.protocol.model.datas.Y parseLeadInfo(byte[] valuesA1) {
        int[] parsebyteA1 = BytesUtil.toIntArray(valuesA1);
        int start_stamp = BytesUtil.toInt(valuesA1[1], valuesA1[0]);

        int start_house = parsebyteA1[2];
        int start_minute = parsebyteA1[3];
        int start_second = parsebyteA1[4];
        int start_hundred = parsebyteA1[5];
        int userWalk = parsebyteA1[6];
        com.veepoo.protocol.model.datas.Y ecgEntity = new com.veepoo.protocol.model.datas.Y();
        ecgEntity.g(start_stamp);
        ecgEntity.e(start_house);
        ecgEntity.b(start_minute);
        ecgEntity.c(start_second);
        ecgEntity.d(start_hundred);
        ecgEntity.f(userWalk);
        return ecgEntity;
    }

    @Override
    public void parse(byte[] value) {
        LogUtil.debug("自动:单条->value="+BytesUtil.toHexString(value));
        // Byte 2 gives the packet's role. Values other than 0, 1 and 2 are ignored, and the end
        // packet itself is never buffered.
        byte pkgIndex = value[2];
        switch (pkgIndex) {
            case 0:
                packets.clear();
                // fall through: the first packet is kept as well
            case 1:
                packets.add(value);
                break;
            case 2:

                byte[] realDataArry = joinPackets(packets);
                LogUtil.debug("自动:内容-> byteData="+BytesUtil.toHexString(realDataArry));

                // A failed decode is only printed; index still advances, so the remaining ids are
                // still requested.
                try {
                    com.veepoo.protocol.model.datas.p ecgDetectResult = parseEcgResult(realDataArry);
                    results.add(ecgDetectResult);
                    LogUtil.debug("自动:ecg结果->current_id="+index+",EcgDetectResult="+ecgDetectResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                // ids must hold at least total entries, and callback, client and deviceMac must be
                // set before the first end packet, because the next request or the final delivery
                // happens here.
                if (index < total) {
                    requestEcgData(ids[index]);
                } else {
                    callback.onEcgResultList(results);
                    LogUtil.debug("自动:读取->结束");
                }

                break;
        }
    }

    protected byte[] buildCommand(byte commandType, int id) {
        byte[] cmdECGData = new byte[20];
        cmdECGData[0] = (byte) 0x97;
        cmdECGData[1] = commandType;

        // The id is cut to 16 bits and written high byte first at bytes 2–3, so 0x0102 gives 01
        // 02; bytes 4–19 stay zero.
        short shortCmdId = (short) id;
        byte highByteId = BytesUtil.highByte(shortCmdId);//高位
        byte lowByteId = BytesUtil.lowByte(shortCmdId);//低位

        cmdECGData[2] = highByteId;
        cmdECGData[3] = lowByteId;

        return cmdECGData;
    }
}
