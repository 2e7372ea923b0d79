/*
 * Pushes assisted-GPS data and its calibration data from the phone to the connected watch as one
 * blocking sequence of BLE requests. run reads the connected device and the cached location, then
 * sends each request in turn. Every request's callback records the outcome in the inherited failed
 * flag and calls signal, while the caller blocks in await until then, so no two requests overlap.
 * The device timestamps, read once into deviceTime, decide whether each payload is sent. Each
 * payload goes out as a header write followed by numbered fixed-size packets, and the outcome
 * reaches the callback through notifyResult.
 */
package com.zalvelio.sportwatch.ble.sync2;

import cn.zalvelio.www.ble.BLEDataCache;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.entity.LocationData;
import cn.zalvelio.www.ble.util.BleDeviceUtils;

import com.zalvelio.sportwatch.agps.AgpsFileManager;
import com.zalvelio.sportwatch.agps.FileInfo;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.entity.AgpsTimestampEntity;
import com.zalvelio.sportwatch.ble.entity.OffsetEntity;
import com.zalvelio.sportwatch.ble.request.BluetoothLERequest;
import com.zalvelio.sportwatch.ble.util.ByteUtils;
import com.cyrorio.lib.base.utils.EZLog;

/**
 * agps同步
 */
public class AgpsSyncTask extends BleSyncTask {

    /**
     * 连接的结果
     */
    private BLEDeviceScanResult scanResult;

    /**
     * 位置信息
     */
    private LocationData location;
    /**
     * 设备的agps时间和agpsCal时间
     */
    private AgpsTimestampEntity deviceTime;

    /**
     * 结果类型
     * 0 成功
     * 1 不需要同步
     */
    private int resultCode = -11;

    /**
     * Receives the final status and code pair; notifyResult clears it, so a later notifyResult
     * call delivers nothing.
     */
    private ResultCallback<Integer> callback;

    /**
     * The callback may be null; then both status messages and the final result are skipped.
     */
    public AgpsSyncTask(ResultCallback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * 发送状态消息
     *
     * @param type
     */
    private void sendSyncStatus(int type) {
        if (callback != null) {
            OffsetEntity.Builder builder = new OffsetEntity.Builder();
            builder.maxOffset(3);
            // The type is scaled by 1000, so 5 becomes a minimum offset of 5000 and 3 becomes
            // 3000.
            builder.minOffset(type * 1000);
            BLEManager.getInstance().sendToWatch(builder.build());
        }
    }


    /**
     * 写agpsCal的时间戳
     *
     * @param seconds 秒
     * @param count
     * @param totalLength
     * @param isCRC
     */
    private void writeAgpsCalTimestamp(int seconds, int count, int totalLength, int isCRC) {
        // Sends the calibration header: timestamp, packet count, byte total and checksum. The
        // await below holds this thread until the callback signals, and failed then reflects only
        // this write's status.
        BluetoothLERequest.sendFourIntSettingB(seconds, count, totalLength, isCRC, (int status, Boolean result) -> {
            EZLog.d("Syncer writeAGPSCalTimestamp result ："+(status == 0)+", result :"+result);
            failed =  status != 0;
            signal();
        });
        await();
    }


    /**
     * 写agps的时间戳
     *
     * @param seconds 秒
     * @param count
     * @param totalLength
     * @param isCRC
     */
    private void writeAgpsTimestamp(int seconds, int count, int totalLength, int isCRC) {
        // Sends the agps header with the same four fields; failed is overwritten with this write's
        // status before the await returns.
        BluetoothLERequest.sendFourIntSettingC(seconds, count, totalLength, isCRC, (int status, Boolean result) -> {
            EZLog.d("AgpsSyncRunnable Syncer writeAGPSTimestamp result ："+(status == 0)+", result :"+result);
            failed =  status != 0;
            signal();
        });
        await();
    }

    private void notifyResult() {
        if(callback != null) {
            // A failure reports -1 in both arguments. Otherwise the status is 0 and the code is
            // whatever resultCode holds, for example still -11 when neither payload step ran to
            // its end because a file info was missing.
            callback.onCallback(failed ? -1 : 0, failed ? -1 : resultCode);
        }
        callback = null;
    }

    /**
     * 读取设备agps的时间戳（index：0)
     */
    private void readDeviceAgpsTime() {
        BluetoothLERequest.requestAgpsTimestamp((status, value) -> {
            EZLog.dFile("AgpsSyncRunnable Syncer getAGPSTimestamp result ："+(status == 0)+", deviceAgpsTimeEntity :"+value);
            // A non-null entity is kept for both payload steps. On a bad status or a null entity,
            // deviceTime stays null and both push methods skip their work.
            if (status == 0 && value != null) {
                deviceTime = value;
            } else {
                failed = true;
            }
            signal();
        });
        await();
    }

    /**
     * 完成agps同步
     */
    private void finishAgpsWrite() {
        // The status is ignored: this closing request only signals, so it never changes failed or
        // resultCode.
        BluetoothLERequest.sendSensorRequest((int result, Boolean value) -> signal());
        await();
    }

    private void finishAgpsCal() {
        // Also ignores its status; run sends it before the device timestamps are read.
        BluetoothLERequest.sendTimeRequest((int result, Boolean value) -> signal());
        await();
    }

    //推送agps数据
    private void pushAgpsData() {
        if(failed) return;

        if (deviceTime != null) {
            //判断是否需要更新
            String deviceAddress = BLEManager.getInstance().getConnectedDeviceAddress();
            AgpsFileManager agpsFileManager = AgpsFileManager.getInstance();
            // The watch version comes from the manager's current connected result here, while the
            // block-size checks below use the scanResult field read in run.
            agpsFileManager.setWatchVersion(BLEManager.getInstance().getConnectedDeviceResult(), deviceAddress);
            FileInfo agpsFileInfo = agpsFileManager.getAgpsFileInfo();
            if (agpsFileInfo == null) {
                EZLog.d("AgpsSyncRunnable Syncer fileInfo == null return");
                return;
            }
            // The cached file's download time, narrowed to int, is compared with the watch's
            // stored agps time. When they are equal, resultCode becomes 1 and nothing is written.
            int agpsTime = (int) agpsFileInfo.downloadTime;
            int deviceAgpsTime = deviceTime.getAgpsTime();
            EZLog.d("AgpsSyncRunnable Syncer agpsTime :" + agpsTime + " , deviceAgpsTime :" + deviceAgpsTime);
            //网络上的时间==手表的时间，就不更新。
            if ((deviceAgpsTime == agpsTime)) {
                EZLog.d("AgpsSyncRunnable Syncer time == agpsTime return");
                resultCode = 1;
                return;
            }
            //把agps数据写到手表上
            byte[] agpsData = AgpsFileManager.getInstance().getAgpsData(deviceAgpsTime);
            EZLog.d("AgpsSyncRunnable Syncer pushAGPSData Device agpsTime :" + deviceAgpsTime + ", agpsTime:" + agpsTime + ",agpsData is null :" + (agpsData == null));
            if (agpsData != null) {
                // Packets are 256 bytes unless the watch supports long blocks. In that case they
                // are 512 bytes and the header carries a crc16Fold checksum instead of 0.
                int blockLength = 256;
            if(BleDeviceUtils.supportsLongBlocks(scanResult)){
                blockLength = 512;
            }
            int allLength = agpsData.length;
            // The packet count is the length divided by the block size, rounded up: 1000 bytes at
            // 256 gives 3 full packets plus one of 232 bytes, so 4.
            int countIndex = agpsData.length % blockLength == 0 ? agpsData.length / blockLength : agpsData.length / blockLength + 1;
            writeAgpsTimestamp(agpsTime, countIndex, allLength, BleDeviceUtils.supportsLongBlocks(scanResult) ? ByteUtils.crc16Fold(agpsData) : 0);
            if (failed) {
                return;
            }

            int sendFileIndex = 0;
            int sendDataIndex = 0;
            while (sendDataIndex < allLength) {
                //本包的长度
                int writeLength = Math.min(blockLength, allLength - sendDataIndex);
                // Every packet is a full block. Java zero-fills the new array, so the last packet
                // carries its remaining bytes followed by zeros, for example 232 data bytes then
                // 24 zero bytes.
                byte[] perData = new byte[blockLength];
                EZLog.e("AgpsSyncRunnable Syncer pushAGPSData  sendFileIndex :" + sendFileIndex + ","
                        + "sendDataIndex :" + sendDataIndex + ",allLength :" + allLength + ",agpsTime:" + agpsTime + ",readLen :" + writeLength);
                System.arraycopy(agpsData, sendDataIndex, perData, 0, writeLength);
                // Packets go out one at a time with an index counting from 0, and each waits for
                // its acknowledgement. The first failed status stops the loop and leaves
                // resultCode unchanged.
                BluetoothLERequest.sendRawBytes(sendFileIndex, perData, (status, aBoolean) -> {
                    EZLog.e("AgpsSyncRunnable Syncer writeAGPSData result ："+(status == 0));
                    failed =  status != 0;
                    signal();
                });
                await();
                if (failed) {
                    return;
                }
                sendDataIndex += writeLength;
                sendFileIndex++;
            }
            // Reached only after every packet was acknowledged with status 0.
            resultCode = 0;
        }
    }
}

    private void pushAgpsCalData() {
        if(failed) return;

        //判断是否需要更新
        String deviceAddress = BLEManager.getInstance().getConnectedDeviceAddress();
        // Runs only when the helper reports that a calibration update is needed and the device
        // timestamps were read. Unlike the agps step, the device's calibration time is only
        // logged, not compared, before sending.
        if (!BleDeviceUtils.needsCalUpdate(scanResult, deviceAddress) || deviceTime == null) {
            return;
        }



        AgpsFileManager agpsFileManager = AgpsFileManager.getInstance();
        agpsFileManager.setWatchVersion(scanResult, deviceAddress);
        FileInfo agpsFileInfo = agpsFileManager.getSonyCalFileInfo();

        if(agpsFileInfo == null) {
            EZLog.d("AgpsSyncRunnable Syncer agpsCalFile fileInfo == null return");
            return;
        }
        int agpsCalTime = (int) agpsFileInfo.downloadTime;
        int deviceAgpsCalTime = deviceTime.getAgpsCalTime();
        EZLog.d("AgpsSyncRunnable Syncer agpsCalTime :" + agpsCalTime + " , deviceAgpsCalTime :" + deviceAgpsCalTime);

        byte[] agpsData = AgpsFileManager.getInstance().getSonyCalData();

        EZLog.d("AgpsSyncRunnable Syncer syncAgpsCal Device deviceAgpsCalTime :" + deviceAgpsCalTime + ", agpsCalTime:" + agpsCalTime + ",agpsData is null :" + (agpsData == null));
        if(agpsData == null) return;
        int allLength = agpsData.length;
        // The calibration payload always uses 512-byte packets and a crc16Nibble checksum,
        // whatever the watch's block support; 1024 bytes gives exactly 2 packets.
        int blockLength = 512;
        int countIndex = agpsData.length % blockLength == 0 ? agpsData.length / blockLength : agpsData.length / blockLength + 1;
        writeAgpsCalTimestamp(agpsCalTime, countIndex, allLength, ByteUtils.crc16Nibble(agpsData));
        if (failed) {
            return;
        }
        int sendFileIndex = 0;
        int sendDataIndex = 0;
        while (sendDataIndex < allLength) {
            //本包的长度
            int writeLength = Math.min(blockLength, allLength - sendDataIndex);
            byte[] perData = new byte[blockLength];
            EZLog.e("AgpsSyncRunnable Syncer writeAGPSCalData  sendFileIndex :" + sendFileIndex + ","
                    + "sendDataIndex :" + sendDataIndex + ",allLength :" + allLength + ",agpsCalTime:" + agpsCalTime + ",readLen :" + writeLength);
            System.arraycopy(agpsData, sendDataIndex, perData, 0, writeLength);
            BluetoothLERequest.sendRawBytes(sendFileIndex, perData, (status, aBoolean) -> {
                EZLog.e("AgpsSyncRunnable Syncer writeAGPSCalData result ："+(status == 0));
                failed =  status != 0;
                signal();
            });
            await();
            if (failed) {
                return;
            }
            sendDataIndex += writeLength;
            sendFileIndex++;
        }
        // This step runs after the agps step, so a completed calibration push replaces a 1 left by
        // an unchanged agps payload with 0.
        resultCode = 0;
    }


    //同步时间
    private void syncTime() {
        EZLog.dFile("AgpsSyncRunnable Syncer 同步时间");
        // Passes this task as both the owner and the BLE task context of the step.
        new TimeSyncStep(this, this).execute();
    }

    //写位置信息
    private void writeAgpsLocation() {
        // Location is non-null here, because run calls this only in that branch.
        // LocationWriteCallback sets failed from this write's status alone and wakes the await
        // below.
        if (BleDeviceUtils.supportsLocation(scanResult)) {
            EZLog.d("AgpsSyncRunnable Syncer writeAGPSLocation  写定位信息  locationData :" + location);
            BluetoothLERequest.sendLocationSetting(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getTimeZone(), new LocationWriteCallback(this));
            await();
        }
    }

    @Override
    public void run() {
        sendSyncStatus(5);
        EZLog.dFile("AgpsSyncRunnable 同步AGPS");
        // Read once per run; the capability checks in the helper methods use this value.
        scanResult = BLEManager.getInstance().getConnectedDeviceResult();

        location = BLEDataCache.getInstance().getLocationData();
        EZLog.dFile("AgpsSyncRunnable 同步AGPS locationData :" + location);
        // Without a cached location, only the two status messages are sent. The callback then
        // receives -1 and -1 because failed is set; -14 shows only in the final log line.
        if (location != null) {
            // The device timestamps must be read before either payload step, because both use
            // deviceTime. The closing request runs after both pushes whether or not they failed.
            syncTime();//同步时间
            finishAgpsCal();
            readDeviceAgpsTime();
            writeAgpsLocation();
            pushAgpsData();
            pushAgpsCalData();
            EZLog.dFile("AgpsSyncRunnable 同步AGPS getDataEnd");
            finishAgpsWrite();
        } else {
            failed = true;
            resultCode = -14;
        }

        // Sent before notifyResult, because notifyResult clears the callback that sendSyncStatus
        // checks.
        sendSyncStatus(3);
        notifyResult();

        EZLog.dFile("AgpsSyncRunnable 同步AGPS 完成 isFail :" + failed + " , resultInt:" + resultCode);
    }
}
