/*
 * Keeps locally cached AGPS data files current and supplies them to watch sync tasks. startCheck
 * compares each cached file's version record against the clock; if one is stale, it asks the
 * server for file info, downloads into a temp file, renames it and writes a JSON version record,
 * then tells the ExistCallback whether a usable main file is cached. requestAgps starts a sync
 * task for the connected device and passes this manager as its ResultCallback, so onCallback
 * relays the result once to the caller. setWatchVersion must run first, because file names, URLs,
 * version paths and hash rules all come from the scan result and the two flags it sets. The
 * instance from getInstance is shared by every caller.
 */
package com.zalvelio.sportwatch.agps;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.http.EzonHttpApi;

import com.zalvelio.protocbuf.entity.AgpsLocalSync;
import com.zalvelio.sportwatch.ble.callback.ResultCallback;
import com.zalvelio.sportwatch.ble.sync2.AgpsSyncer;
import com.zalvelio.sportwatch.ble.sync2.AgpsSyncTask;
import com.zalvelio.sportwatch.ble.sync2.BleSyncTask;
import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.common.ExecutorManager;
import com.cyrorio.lib.base.common.util.HashUtils;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONObject;

public class AgpsFileManager implements ResultCallback<Integer> {
    /**
     * Set by setWatchVersion; selects the long file name, version path and URL suffix, but
     * useSonyFile takes precedence wherever both are tested.
     */
    private boolean useLongFile = false;
    /**
     * Set by setWatchVersion; when true, a second calibration file is also kept current and the
     * main file is MD5-checked.
     */
    private boolean useSonyFile = false;
    /**
     * Stored by setWatchVersion; isMtkDevice and isSony3Device read it on every call, so file
     * choices follow the last value set.
     */
    private BLEDeviceScanResult scanResult;
    /**
     * Pending requestAgps callback; while non-null, new requests are rejected, and onCallback
     * clears it after one delivery.
     */
    private ResultCallback<Integer> callback;
    /**
     * One-shot listener: finishCheck clears it after firing, so a later check reports only to a
     * newly set listener.
     */
    private ExistCallback existCallback;
    private static AgpsFileManager instance;


    /**
     * Download attempts in the current check, shared by both files; reset when server info arrives
     * and when the loop ends.
     */
    private int retryCount = 0;

    private AgpsFileManager() {
    }

    /**
     * Reads a record written by saveVersion; null when the file can't be read or parsed, and a
     * missing downloadTime becomes -1, which the age checks treat as stale.
     */
    private FileInfo loadFileInfo(String path) {
        EZLog.d("AGPSFileManager loadThisFileInfo filePath :" + path);
        FileInfo fileInfo = null;
        try {
            byte[] data = FileUtil.readDataFromSDCard(path);
            if (data != null) {
                String strVersionFileInfo = new String(data);
                JSONObject tmpVersionFileInfoObj = new JSONObject(strVersionFileInfo);
                long srcDownloadTime = tmpVersionFileInfoObj.optLong("downloadTime", -1);
                String srcFileName = tmpVersionFileInfoObj.optString("fileName");
                String srcMd5Code = tmpVersionFileInfoObj.optString("md5Code");
                fileInfo = new FileInfo(srcDownloadTime, srcFileName);
                fileInfo.md5Code = srcMd5Code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        EZLog.d("AGPSFileManager loadThisFileInfo result :" + fileInfo);
        return fileInfo;
    }

    /**
     * Downloads at most one file per call, then recurses from the download callback so the next
     * call re-checks both files, main file first. retryCount grows after every attempt, success or
     * not, so three attempts are shared: e.g. main ok (1), calibration ok (2), the third call
     * finds both fresh and finishes.
     */
    private void downloadFile(AgpsLocalSync.AgpsLocalSyncResponse agpsResp) {
        EZLog.d("AGPSFileManager downloadFile agpsResp :" + agpsResp);
        boolean downloadAGPSFile = needFileUpdate(getFileDownloadTime(agpsResp));
        boolean downloadSonyCal = needSonyCalUpdate(agpsResp.getAlmDownloadTime());
        if (downloadAGPSFile || downloadSonyCal) {
            if (retryCount < 3) {
                // Captured by the download callback, so every field is filled before the request
                // starts.
                FileInfo fileInfo = new FileInfo();
                final String newFileName;
                final String versionFilePath;
                final String url;
                if (downloadAGPSFile) {
                    newFileName = getAgpsFileName();
                    versionFilePath = getVersionFilePath();
                    fileInfo.downloadTime = getFileDownloadTime(agpsResp);
                    fileInfo.fileName = newFileName;
                    fileInfo.md5Code = getAgpsMd5(agpsResp);
                    url = getDownloadUrl(agpsResp);
                } else {
                    newFileName = getSonyCalFileName();
                    versionFilePath = ConstantValue.AGPS_VERSION_FILE_PATH_SONY_CAL;
                    fileInfo.downloadTime = agpsResp.getAlmDownloadTime();
                    fileInfo.fileName = newFileName;
                    fileInfo.md5Code = agpsResp.getAlmSha();
                    url = agpsResp.getAlmFileName();
                }

                FileUtil.deleteFile(new File(newFileName));
                // Downloads land in a temp file in the cache directory, so a partial transfer is
                // not written under the final name.
                File dlTempFile = new File(ConstantValue.DIR_AGPS_CACHES, newFileName + "_temp");
                // Clears leftovers from an earlier attempt before reusing the temp name.
                if (dlTempFile.exists()) {
                    dlTempFile.delete();
                }
                EZLog.d("AGPSFileManager downloadFile fileInfo:" + fileInfo + ",  url :" + url);
                EzonHttpApi.downloadFile(LibAppHelper.getApplicationNonNull(), url, dlTempFile.getAbsolutePath(), (status, msg, path) -> {
                    if (status == 0) {
                        // The version record is written only after the rename succeeds; after a
                        // failed rename the next call again sees the file as stale or missing.
                        if (dlTempFile.renameTo(new File(ConstantValue.DIR_AGPS_CACHES, fileInfo.fileName))) {
                            saveVersion(fileInfo, versionFilePath);
                        }
                    }
                    // Counted after every attempt; the recursive call then decides whether
                    // anything is left to fetch.
                    retryCount++;
                    downloadFile(agpsResp);
                });
            } else {
                // Out of attempts: reset the counter and report whatever is cached now.
                retryCount = 0;
                finishCheck();
            }
        } else {
            retryCount = 0;
            finishCheck();
        }
    }

    /**
     * Writes the three keys loadFileInfo reads back, creating missing parent directories first;
     * write errors are only printed.
     */
    private void saveVersion(FileInfo fileInfo, String path) {
        long time = fileInfo.downloadTime;
        String fileName = fileInfo.fileName;
        String md5Code = fileInfo.md5Code;
        // write version info to file
        File versionFile = new File(path);
        if (versionFile.getParentFile() != null && !versionFile.getParentFile().exists()) {
            versionFile.getParentFile().mkdirs();
        }
        try (FileOutputStream versionFileWriteStream = new FileOutputStream(
                    versionFile)) {
            JSONObject strVersionFileInfo = new JSONObject();
            strVersionFileInfo.put("downloadTime", time);
            strVersionFileInfo.put("fileName", fileName);
            strVersionFileInfo.put("md5Code", md5Code);
            versionFileWriteStream
                    .write(strVersionFileInfo.toString().getBytes());
            versionFileWriteStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EZLog.d("AGPSFileManager saveVersion time:" + time + ",fileName :"
                + fileName);
    }

    /**
     * True when there is no record, the record is older than 30 minutes or later than the
     * reference time, the cached file is gone, or a stored MD5 mismatches for useSonyFile or MTK
     * devices. update is in seconds; 0 means compare against the current clock.
     */
    private boolean needFileUpdate(long update) {
        boolean needUpdate = true;
        FileInfo vfileInfo = getAgpsFileInfo();
        if (vfileInfo != null) {
            long time = vfileInfo.downloadTime * 1000;
            String path = ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo.fileName;
            EZLog.d("AGPSFileManager needGetFileInfo fileInfo.srcDownloadTime : " + vfileInfo.downloadTime + ",srcFileName :" + vfileInfo.fileName);
            Calendar cal = Calendar.getInstance();
            try {
                // Example: stored 1,000 s and update 2,000 s give 2,000,000 - 1,000,000 =
                // 1,000,000 ms, under the 1,800,000 ms limit, so the file is fresh.
                long lastestTime = (update == 0 ? cal.getTimeInMillis() : (update * 1000));
                long distance = lastestTime - time;
                EZLog.d("AGPSFileManager needGetFileInfo lastestTime : " + lastestTime + ",fileTime :" + time + " , existPathFile :" + FileUtil.existPathFile(path));
                if (distance < 0 || distance > (1800L) * 1000 || !FileUtil.existPathFile(path)) {
                    needUpdate = true;
                } else if (useSonyFile || isMtkDevice()) {
                    if (!TextUtils.isEmpty(vfileInfo.md5Code)) {
                        if (!checkMd5(vfileInfo.md5Code, path, true)) {
                            needUpdate = true;
                        } else {
                            needUpdate = false;
                        }
                    } else {
                        // An empty stored hash skips verification and keeps the file.
                        needUpdate = false;
                    }
                } else {
                    needUpdate = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while checking forces a fresh download.
                needUpdate = true;
            }
        }
        return needUpdate;
    }

    /**
     * Reads the whole file into memory. isMd5 selects an MD5, otherwise a SHA-256. The
     * result is false for an empty expected hash, a missing file or a read error. The comparison
     * ignores case.
     */
    private boolean checkMd5(String srcMd5, String path, boolean isMd5) {
        final long startTime = System.currentTimeMillis();
        boolean verifyResult = false;
        // When no stream is returned, the result stays false.
        try (InputStream in = FileUtil.getFileInputStreamFromSDCard(path)) {// get inputStream
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int count = 0;
                while ((count = in.read(buf)) != -1) {
                    out.write(buf, 0, count);
                }
                out.flush();
                byte[] fileData = out.toByteArray();
                out.close();
                in.close();
                String calFileMd5Code = null;
                if (isMd5) {
                    calFileMd5Code = HashUtils.md5(fileData);
                } else {
                    calFileMd5Code = HashUtils.sha256(fileData);
                }


                EZLog.d("AGPSFileManager needGetFileInfo md5Valid :" + isMd5 + " , checkMd5 vfileInfo.md5Code :" + srcMd5 + ",calFileMd5Code : "
                        + calFileMd5Code + ", calTime :" + (System.currentTimeMillis() - startTime));
                if (!TextUtils.isEmpty(srcMd5)) {
                    verifyResult = srcMd5.equalsIgnoreCase(calFileMd5Code);
                } else {
                    verifyResult = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verifyResult;
    }

    /**
     * Returns the cached bytes named by a version record, or null for a null record; age and hash
     * are not re-checked here.
     */
    private byte[] readAgpsData(FileInfo fileInfo) {
        byte[] data = null;
        if (fileInfo == null) {
            return data;
        }
        EZLog.d("AGPSFileManager getAGPSFileData fileInfo : " + fileInfo.fileName + ", " + fileInfo.downloadTime);
        data = FileUtil.readDataFromSDCard(ConstantValue.DIR_AGPS_CACHES + File.separator + fileInfo.fileName);
        return data;
    }

    /**
     * Lazily creates the shared manager; every caller shares its flags, callbacks and retry
     * counter.
     */
    public static synchronized AgpsFileManager getInstance() {
        if (instance == null) {
            instance = new AgpsFileManager();
        }
        return instance;
    }


    /**
     * Precedence: useSonyFile first, then MTK, then the default URL, to which useLongFile appends
     * a size parameter.
     */
    private String getDownloadUrl(AgpsLocalSync.AgpsLocalSyncResponse agpsResp) {
        String url = "";
        if (useSonyFile) {
            if (isSony3Device()) {
                url = agpsResp.getSonyAgpsUrl3();
            } else {
                url = agpsResp.getSonyAgpsUrl();
            }
        } else {
            if (isMtkDevice()) {
                url = agpsResp.getMtkAgpsUrl();
            } else {
                url = agpsResp.getAgpsUrl() + (useLongFile ? "&size=7" : "");
            }
        }
        return url;
    }

    /**
     * Same age and presence rules as needFileUpdate, but for the calibration record, with SHA-256
     * whenever a hash is stored; false without touching files when useSonyFile is off.
     */
    private boolean needSonyCalUpdate(long update) {
        boolean needUpdate = true;
        if (useSonyFile) {
            FileInfo vfileInfo = getSonyCalFileInfo();
            if (vfileInfo != null) {
                long time = vfileInfo.downloadTime * 1000;
                String path = ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo.fileName;
                EZLog.d("AGPSFileManager needGetSonyAgpsCalFile " +
                        "fileInfo.srcDownloadTime : " + vfileInfo.downloadTime + ",srcFileName :" + vfileInfo.fileName);
                Calendar cal = Calendar.getInstance();
                try {
                    long lastestTime = (update == 0 ? cal.getTimeInMillis() : update * 1000);
                    long distance = lastestTime - time;
                    EZLog.d("AGPSFileManager needGetSonyAgpsCalFile " +
                            "lastestTime : " + lastestTime + ",fileTime :" + time + ", filePath :" + path + " , existPathFile :" + FileUtil.existPathFile(path));
                    if (distance < 0 || distance > (1800L) * 1000 || !FileUtil.existPathFile(path)) {
                        needUpdate = true;
                    } else if (!TextUtils.isEmpty(vfileInfo.md5Code)) {
                        if (!checkMd5(vfileInfo.md5Code, path, false)) {
                            needUpdate = true;
                        } else {
                            needUpdate = false;
                        }
                    } else {
                        needUpdate = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    needUpdate = true;
                }
            }
        } else {
            needUpdate = false;
        }
        return needUpdate;
    }


    /**
     * Selects the main file's server download time by useSonyFile, then MTK; useLongFile does not
     * change it.
     */
    private long getFileDownloadTime(AgpsLocalSync.AgpsLocalSyncResponse agpsResp) {
        long downloadTime = 0;
        if (useSonyFile) {
            downloadTime = agpsResp.getSonyFileDownloadTime();
        } else {
            if (isMtkDevice()) {
                downloadTime = agpsResp.getMtkFileDownloadTime();
            } else {
                downloadTime = agpsResp.getFileDownloadTime();
            }
        }
        return downloadTime;
    }

    /**
     * Empty for the default and long files, matching that needFileUpdate and finishCheck
     * hash-check only useSonyFile or MTK devices.
     */
    private String getAgpsMd5(AgpsLocalSync.AgpsLocalSyncResponse agpsResp) {
        String md5 = "";
        if (useSonyFile) {
            if (isSony3Device()) {
                md5 = agpsResp.getSonyAgpsMd53();
            } else {
                md5 = agpsResp.getSonyAgpsMd5();
            }
        } else {
            if (isMtkDevice()) {
                md5 = agpsResp.getMtkAgpsMd5();
            }
        }
        return md5;
    }

    /**
     * 完成检查
     */
    private void finishCheck() {
        // A present record counts as existing; for useSonyFile or MTK devices the cached file must
        // also match its stored MD5, and here an empty stored hash fails that check.
        boolean isExist = false;
        FileInfo vfileInfo = getAgpsFileInfo();
        if (vfileInfo != null) {
            isExist = true;
            if (useSonyFile || isMtkDevice()) {
                String path = ConstantValue.DIR_AGPS_CACHES + File.separator + vfileInfo.fileName;
                isExist = checkMd5(vfileInfo.md5Code, path, true);
            }
            EZLog.d("AGPSFileManager read saveVersion time:" + vfileInfo.downloadTime + ",fileName :"
                    + vfileInfo.fileName + ",isExist :" + isExist);
        }
        if (existCallback != null) {
            existCallback.onResult(isExist);
            existCallback = null;
        }
    }

    /**
     * Examples: useSonyFile with isSony3Device gives agps_sony_3.data; useLongFile alone gives
     * agps_7.data; an MTK device with neither flag gives agps_mtk.data; otherwise agps.data.
     */
    private String getAgpsFileName() {
        String newFileName = "agps";
        newFileName += (useSonyFile ? (isSony3Device() ? "_sony_3" : "_sony") : (useLongFile ? "_7" : (isMtkDevice() ? "_mtk" : ""))) + ".data";
        return newFileName;
    }

    private String getSonyCalFileName() {
        return "agps_sony_cal.data";
    }

    /**
     * Same precedence as getAgpsFileName, so each file variant keeps its own version record.
     */
    private String getVersionFilePath() {
        return useSonyFile ? (isSony3Device() ? ConstantValue.AGPS_VERSION_FILE_PATH_SONY_LONG3 : ConstantValue.AGPS_VERSION_FILE_PATH_SONY) :
                (useLongFile ? ConstantValue.AGPS_VERSION_FILE_PATH_LONG : (isMtkDevice() ? ConstantValue.AGPS_VERSION_FILE_PATH_MTK_3 : ConstantValue.AGPS_VERSION_FILE_PATH));
    }

    private boolean isMtkDevice() {
        return BleDeviceUtils.isMtkDevice(scanResult);
    }

    private boolean isSony3Device() {
        return BleDeviceUtils.isSony3Device(scanResult);
    }

    /**
     * 1 by default; with useLongFile or useSonyFile, 3 when isSony3Device holds, else 7; an MTK
     * device with neither flag gives 3. E.g. useLongFile on a non-Sony3 device gives 7.
     */
    public int getFileType() {
        int type = 1;
        if (useLongFile || useSonyFile) {
            type = isSony3Device() ? 3 : 7;
        } else if (isMtkDevice()) {
            type = 3;
        }

        return type;
    }

    /**
     * Call before startCheck or the getters, since names, URLs, version paths and hash rules
     * derive from what is stored here; returns this for chaining with setExistCallback.
     */
    public AgpsFileManager setWatchVersion(BLEDeviceScanResult scanResult, String firmwareVersion) {
        this.scanResult = scanResult;
        EZLog.d("AGPSFileManager setWatchVersion result:" + scanResult + ", watchVersion :"
                + firmwareVersion);
        useLongFile = BleDeviceUtils.isUseLongAgpsFile(scanResult, firmwareVersion);
        useSonyFile = BleDeviceUtils.isUseSonyAgpsFile(scanResult, firmwareVersion);
        return this;
    }

    public AgpsFileManager setExistCallback(ExistCallback existCallback) {
        this.existCallback = existCallback;
        return this;
    }

    /**
     * Receives the sync task's result and relays it once; clearing callback releases the busy
     * guard in requestAgps.
     */
    @Override
    public void onCallback(int status, Integer msg) {
        if (callback != null) {
            callback.onCallback(status, msg);
            callback = null;
        }
    }

    /**
     * 如果需要回调请传递callback，callback会被持有
     *
     * @param callback
     */
    public void requestAgps(ResultCallback<Integer> callback) {
        // The new caller gets (-1, -12) and the pending callback is untouched; a null callback
        // never sets this guard, so such requests are not blocked by it.
        if (this.callback != null) {
            // a sync is already running
            if (callback != null) {
                callback.onCallback(-1, -12);
            }
            return;
        }
        // Stored before the checks below so every early exit reports through onCallback, which
        // also clears it.
        this.callback = callback;
        BLEDeviceScanResult result = BLEManager.getInstance().getConnectedDeviceResult();
        // Needs a ready connection and a device type that supports AGPS; otherwise the result is
        // (-1, -11).
        boolean canSync =
                BLEManager.getInstance().isDeviceReady() && result != null
                        && BleDeviceUtils.isAgpsSupportedType(result.getType());
        if (canSync) {
            // While isSporting reports true, the sync is refused with (-1, -13).
            if (BLEManager.getInstance().isSporting()) {
                this.onCallback(-1, -13);
                return;
            }
            // pick the sync task that matches the connected device
            BleSyncTask task;
            if (BleDeviceUtils.supportsNewAgpsSync(result)) {
                task = new AgpsSyncer(this);
            } else {
                task = new AgpsSyncTask(this);
            }
            // The task runs on the shared executor and reports back through this manager's
            // onCallback.
            ExecutorManager.getInstance().submitTask(task);
        } else {
            this.onCallback(-1, -11);
        }
    }

    @Nullable
    public byte[] getAgpsData(int watchAGPSVersion) {
        FileInfo fileInfo = getAgpsFileInfo();
        return readAgpsData(fileInfo);
    }

    @Nullable
    public byte[] getSonyCalData() {
        FileInfo fileInfo = getSonyCalFileInfo();
        return readAgpsData(fileInfo);
    }

    @Nullable
    public FileInfo getAgpsFileInfo() {
        return loadFileInfo(getVersionFilePath());
    }

    @Nullable
    public FileInfo getSonyCalFileInfo() {
        return loadFileInfo(ConstantValue.AGPS_VERSION_FILE_PATH_SONY_CAL);
    }

    /**
     * Checks both files against the current clock; if either is stale, fetches server file info
     * and hands it to downloadFile, otherwise reports at once through finishCheck.
     */
    public void startCheck() {
        boolean sonyFile = useSonyFile;
        EZLog.d("AGPSFileManager startCheck isUseLongAgpsFile:" + useLongFile + ", isUseSonyAgpsFile :" + sonyFile);
        if (needFileUpdate(0) || needSonyCalUpdate(0)) {
            EZLog.d("AGPSFileManager needGetFileInfo ......");
            EzonHttpApi.getAgpsFileInfo(LibAppHelper.getApplicationNonNull(), (status, msg, agpsLocalSyncResponse) -> {
                EZLog.d("AGPSFileManager agpsLocalSyncResponse :" + agpsLocalSyncResponse + ", status :" + status);
                if (status == 0) {
                    // A new server response starts a fresh three-attempt budget.
                    retryCount = 0;
                    downloadFile(agpsLocalSyncResponse);
                } else {
                    // On a failed info request, report what is already cached.
                    finishCheck();
                }
            });
        } else {
            finishCheck();
        }

    }


    /**
     * Receives finishCheck's verdict on whether a usable main file is cached.
     */
    public interface ExistCallback {
        void onResult(boolean isExist);
    }

}
