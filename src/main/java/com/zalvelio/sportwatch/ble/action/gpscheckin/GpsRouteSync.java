/*
 * Downloads the GPS track of one watch file and decodes it into a GpsEntityMap keyed by point
 * index. readyWrite sizes a reassembly buffer from the record count, at 12 bytes per point sent in
 * 17-byte packages, and fillRequest names the file by its 7-byte code. parseResponse stores each
 * 'P' package in its slot once. When the second timeout fires, callbackToSecondTimeout asks again
 * for up to nine missing package numbers, and it fails once the same request repeats unchanged.
 * deliver then decodes every 12-byte point from the buffer.
 */
package com.zalvelio.sportwatch.ble.action.gpscheckin;

import com.zalvelio.sportwatch.ble.parser.action.BaseAction;
import com.zalvelio.sportwatch.ble.gps.file.GpsCountDataHolder;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntity;
import com.zalvelio.sportwatch.ble.gps.file.GpsEntityMap;
import com.zalvelio.sportwatch.ble.gps.file.GpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.ByteArrayCodec;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取一个文件的GPS轨迹点，数据按17字节分包接收，超时后补要缺失的包
 */
public class GpsRouteSync extends BaseAction<GpsEntityMap> {

    private GpsSummaryHolder requestInfo;
    private GpsCountDataHolder records;
    /**
     * Package numbers already stored, kept as strings; used both to drop duplicates and to find
     * gaps on timeout.
     */
    private List<String> receivedPackages = new ArrayList<>();
    /**
     * Package n lands at offset n * 17, so the buffer is totalPackages * 17 bytes long.
     */
    private byte[] packageBuffer;
    private int receivedCount = 0;
    private int totalPackages = 0;
    /**
     * Counts resend requests since the last reset; together with lastPackage it detects a request
     * that keeps repeating without progress.
     */
    private int retryCount = 0;
    private byte[] lastPackage;

    private GpsEntityMap result;

    private GpsRouteSync() {
        setTimeoutCount(4);
        // Created once; readyWrite clears it rather than replacing it, so the same map instance is
        // delivered each time.
        result = new GpsEntityMap();
    }

    public static GpsRouteSync create(GpsSummaryHolder requestInfo, GpsCountDataHolder records) {
        GpsRouteSync action = new GpsRouteSync();
        action.requestInfo = requestInfo;
        action.records = records;
        return action;
    }

    @Override
    public void parseResponse(byte[] data) {
        String prefix = ByteUtils.leadingBytesToString(data, 1);
        Logger.innerInfo("prefix :" + prefix);
        if ("P".equals(prefix) ) {
            // Bytes 1-2 carry the package number little-endian and bytes 3-19 its 17 data bytes,
            // so a 'P' frame must be at least 20 bytes.
            short packageNo = ByteArrayCodec.readShortLittleEndian(data, 1);
            Logger.innerInfo("packageSum :" + receivedCount + " ,packageNo :" + packageNo);
            // Out-of-range numbers are ignored, including negative ones produced by a short above
            // 32767.
            if (packageNo < totalPackages && packageNo >= 0) {
                if (!receivedPackages.contains("" + packageNo)) {
                    System.arraycopy(data, 3, packageBuffer, packageNo * 17, 17);
                    receivedPackages.add("" + packageNo);
                    receivedCount++;
                    // Example: with 10 packages, the third distinct package reports 3 * 100 / 10 =
                    // 30.
                    if (totalPackages > 1)
                        callbackProgress(receivedCount * 100 / totalPackages);
                    else
                        callbackProgress(100);
                }
            }
        }
    }

    /**
     * build command data.
     *
     * @param data byte array to be built.
     */
    @Override
    public void fillRequest(byte[] data) {
        data[0] = (byte) 0x43;// C
        data[1] = (byte) 0x2;
        System.arraycopy(requestInfo.getFileNameCode(), 0, data, 2, 7);
    }

    @Override
    public void callbackToSecondTimeout() {
        // at most 9 missing package numbers fit into one request frame
        int len = 9*2;
        // Each missing number takes 2 bytes little-endian, so 9 numbers fill 18 bytes, the most
        // FrameBuilder's frame can carry after its 2-byte header.
        byte[] data = new byte[len];
        int index = 0;
        Logger.innerInfo("revicePackList :" + receivedPackages.size());
        // The scan runs in ascending order, so only the lowest nine gaps go out per timeout and
        // later gaps wait for the next round.
        for (int i = 0; i < totalPackages; i++) {
            if (!receivedPackages.contains("" + i)) {
                Logger.innerError("mispkg :" + i);
                ByteArrayCodec.writeShortLittleEndian(data, (short) (i), index * 2);
                index++;
            }
            if (index >= len / 2)
                break;
        }
        // No gaps means every package arrived, so the base class timeout handling runs instead of
        // a resend.
        if (index != 0) {
            byte[] startCommand = FrameBuilder.buildFrame(data);
            // the same request repeated more than 3 times without progress: give up
            if (lastPackage != null && retryCount > 3) {
                // An identical frame after more than three resends means the lowest missing
                // packages still have not arrived, so the action fails.
                int diffNum = 0;
                for (int i = 0; i < lastPackage.length; i++) {
                    if (startCommand[i] != lastPackage[i])
                        diffNum++;
                }
                if (diffNum == 0) {
                    Logger.innerError("misGpsPkg retry :" + retryCount + ", readyFail");
                    callbackFailed();
                    return;
                }
                // A changed request shows progress, so the counter starts over.
                retryCount = 0;
            }
            // A copy is kept so the next timeout compares against exactly this request.
            lastPackage = new byte[startCommand.length];
            System.arraycopy(startCommand, 0, lastPackage, 0, startCommand.length);
            sendPayload(startCommand);
            retryCount++;
        } else {
            super.callbackToSecondTimeout();
        }
    }

    @Override
    protected void deliver() {
        // Each point: byte 0 is latitude degrees with the top bit as the finished flag, bytes 1-3
        // the minutes as whole part and two two-digit fractions, byte 4 the N/S letter, bytes 5-9
        // the same for longitude with E/W, and bytes 10-11 a little-endian height.
        for (int i = 0; i < records.getDataLen(); i++) {
            byte[] itemBuffer = new byte[12];
            System.arraycopy(packageBuffer, i * 12, itemBuffer, 0, 12);
            GpsEntity item = new GpsEntity();
            item.setType(i);
            item.setFinished((itemBuffer[0] & 0x80) > 0 ? true : false);
            double tempL = Double.parseDouble((itemBuffer[0] & 0x7f) + "");//纬度
            int high = ByteUtils.toUnsignedInt(itemBuffer[1]);//纬度
            int low = ByteUtils.toUnsignedInt(itemBuffer[2]);//纬度
            int point = ByteUtils.toUnsignedInt(itemBuffer[3]);//纬度
            char direct = (char) (itemBuffer[4] & 0x7f);//纬度正负
            StringBuffer lat = new StringBuffer();
            lat.append(high).append(".");

            // Pads each fraction byte to two digits. Example: minutes 23, 5, 42 give "23.0542",
            // and with 31 degrees 31 + 23.0542 / 60 ≈ 31.3842.
            if (low < 10)
                lat.append("0");
            lat.append(low);

            if (point < 10)
                lat.append("0");
            lat.append(point);

            double latitude = Double.parseDouble(lat.toString());
            double feni = tempL + latitude / 60;

            // Longitude degrees use the full unsigned byte, 0-255, whereas latitude masks off the
            // finished bit.
            tempL = Double.parseDouble(ByteUtils.toUnsignedInt(itemBuffer[5]) + "");
            high = ByteUtils.toUnsignedInt(itemBuffer[6]);
            low = ByteUtils.toUnsignedInt(itemBuffer[7]);
            point = ByteUtils.toUnsignedInt(itemBuffer[8]);
            char end = (char) (itemBuffer[9] & 0x7f);
            StringBuffer valueStr = new StringBuffer();
            valueStr.append(high).append(".");

            if (low < 10)
                valueStr.append("0");
            valueStr.append(low);

            if (point < 10)
                valueStr.append("0");
            valueStr.append(point);

            double longitudefen = Double.parseDouble(valueStr.toString());
            double longitude = tempL + longitudefen / 60;
            short height = ByteArrayCodec.readShortLittleEndian(itemBuffer, 10);
            Logger.innerInfo("lat :" + feni + ",latNs:" + direct + ",lonEw :" + end + ",long :" + longitude + ",height :" + height);
            // Points whose hemisphere letters are not N/S and E/W are still stored under their
            // index, but marked invalid.
            if ((direct == 'N' || direct == 'S')) {
                if (end == 'E' || end == 'W') {
                    double coorZ = 0d;
                    double coorJ = 0d;
                    try {
                        // A formatDouble failure becomes -1 so the range check below marks the
                        // point invalid.
                        coorZ = ByteUtils.formatDouble(longitude);
                    } catch (Exception e) {
                        e.printStackTrace();
                        coorZ = -1;
                    }
                    try {
                        coorJ = ByteUtils.formatDouble(feni);
                    } catch (Exception e) {
                        e.printStackTrace();
                        coorJ = -1;
                    }
                    // The range check runs on the unsigned magnitudes, before the hemisphere
                    // letter applies the sign.
                    if (coorZ > 180 || coorZ < 0 || coorJ > 90 || coorJ < 0) {
                        item.setValid(false);
                        result.put(i + "", item);
                        continue;
                    }
                    item.setValid(true);
                    item.setSequence(height);
                    // West longitudes and south latitudes are negated.
                    coorZ = end == 'E' ? coorZ : -coorZ;
                    item.setLng(coorZ);

                    coorJ = direct == 'N' ? coorJ : -coorJ;
                    item.setLat(coorJ);
                    result.put(i + "", item);
                } else {
                    item.setValid(false);
                    result.put(i + "", item);
                }
            } else {
                item.setValid(false);
                result.put(i + "", item);
            }
        }

        // The file summary travels with the points so the caller knows which file they belong to.
        result.setSummary(requestInfo);
        setResult(result);
    }

    @Override
    public boolean isMultileResult() {
        return true;
    }

    @Override
    public boolean isValidResultCode(byte[] result) {
        // When the first 13 bytes spell FILENAMEERROR, the watch has rejected the file name;
        // otherwise only frames starting with 'P' pass.
        String reply = ByteUtils.leadingBytesToString(result, 13);
        if ("FILENAMEERROR".equals(reply)) {
            return false;
        }

        String prefix = ByteUtils.leadingBytesToString(result, 1);
        return "P".equals(prefix);
    }

    @Override
    public void readyWrite() {
        // Example: 20 points give 240 bytes, and 240 / 17 is 14 remainder 2, so 15 packages and a
        // 255-byte buffer; the 15 bytes past 240 are never decoded.
        int len = records.getDataLen() * 12;
        int packageSize = 17;
        totalPackages = len % packageSize == 0 ? len / packageSize : len / packageSize + 1;
        int lenTemp = len % packageSize != 0 ? (len / 17 + 1) * packageSize : len;
        packageBuffer = new byte[lenTemp];
        // Resets the count and clears earlier points before the base class readyWrite runs.
        receivedCount = 0;
        result.clear();
        super.readyWrite();
    }
}
