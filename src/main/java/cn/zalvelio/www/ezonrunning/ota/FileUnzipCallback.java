/*
 * Picks which extracted firmware files to send once the downloaded zip is unpacked, then hands
 * them to OtaUpdateHelper.onFileListReady. The names come from the first .json manifest among the
 * extracted paths. Paired-firmware types select files per component by comparing version lists,
 * and other types take every entry. Each chosen name is prefixed with the OTA cache directory and
 * must exist on disk; a failure posts a message on the helper's progress dialog and stops the
 * flow.
 */
package cn.zalvelio.www.ezonrunning.ota;

import android.text.TextUtils;

import cn.zalvelio.www.ble.util.BleDeviceUtils;
import cn.zalvelio.www.ezonrunning.common.R;
import cn.zalvelio.www.http.files.FileUtils;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class FileUnzipCallback implements FileUtils.UnzipCallback {
    final OtaUpdateHelper owner;

    FileUnzipCallback(OtaUpdateHelper helper) {
        this.owner = helper;
    }

    @Override
    public void onFinished(List<String> filePaths) {
        EZLog.d("releaseZIPFile >>onEnd fileList :" + filePaths);
        List<String> ota_files = new ArrayList<>();
        String json = "";
        for(int i = 0; i < filePaths.size(); ++i) {
            String path = (String)filePaths.get(i);
            // Only the first .json path is read; later manifests are ignored, and no manifest at
            // all leaves json empty.
            if (path.endsWith(".json")) {
                json = FileUtils.readFileToString(path);
                break;
            }
        }
        EZLog.d("NDFHelper", "json :" + json);
        if (TextUtils.isEmpty(json)) {
            if (owner.progressDialog != null) {
                owner.progressDialog.postMessage(LibAppHelper.getString(R.string.firmware_file_data_error));
            }
        } else {
            boolean isS6 = BleDeviceUtils.hasPairedFirmware(owner.deviceEntity.getType());
            try {
                if (isS6) {
                    JSONArray jsonArray = new JSONArray(json);
                    int length = jsonArray.length();
                    // The paired manifest must hold exactly 10 names: index i and index i+5 are
                    // the two candidates for component i, for i from 0 to 4.
                    if (length != 10) {
                        if (owner.progressDialog != null) {
                            owner.progressDialog.postMessage(LibAppHelper.getString(R.string.firmware_file_length_error));
                        }
                        return;
                    } else {
                        String[] targetVers = owner.targetVersion.split(",");
                        String[] currentVers = owner.currentVersion.split(",");
                        String[] altVers = null;
                        if (!TextUtils.isEmpty(owner.altVersion)) {
                            altVers = owner.altVersion.split(",");
                        }
                        for(int i = 0; i < length / 2; ++i) {
                            // A component is sent only when both version lists reach index i and
                            // the target and current values there differ; e.g. target "V1,V2" and
                            // current "V1,V1" select index 1 only.
                            if (targetVers.length > i && currentVers.length > i && !targetVers[i].equals(currentVers[i])) {
                                String file = "";
                                // When the alternate version at this index equals the current one,
                                // entry i+5 is used; an empty name there falls back to entry i.
                                if (altVers != null && altVers.length > i && currentVers[i].equals(altVers[i])) {
                                    file = jsonArray.getString(i + 5);
                                }
                                if (TextUtils.isEmpty(file)) {
                                    file = jsonArray.getString(i);
                                }
                                ota_files.add(ConstantValue.DIR_OTA_CACHES + file);
                            }
                        }
                    }
                } else {
                    JSONArray jsonArray = new JSONArray(json);
                    int total = jsonArray.length();
                    for(int idx = 0; idx < total; ++idx) {
                        String file = jsonArray.getString(idx);
                        ota_files.add(ConstantValue.DIR_OTA_CACHES + file);
                    }
                }
            } catch (JSONException ex) {
                // A malformed manifest is only printed; the names gathered before the exception,
                // possibly none, still go on to the existence check.
                ex.printStackTrace();
            }
            EZLog.d("NDFHelper", "otaFileList :" + ota_files);
            // The first missing file ends the update with its path in the message, and no partial
            // list is handed on.
            for(int noneMatch = 0; noneMatch < ota_files.size(); ++noneMatch) {
                String path = (String)ota_files.get(noneMatch);
                if (!FileUtil.existPathFile(path)) {
                    EZLog.e("NDFHelper", "不存在文件 :" + path);
                    if (owner.progressDialog != null) {
                        owner.progressDialog.postMessage(LibAppHelper.getString(R.string.firmware_file_not_exit, path));
                    }
                    return;
                }
                EZLog.e("NDFHelper", "存在文件 :" + path);
            }
            // The dialog text, the stage-name swap and the hand-off run in that order on the
            // helper's main-looper handler, so stageNames is set before the transfer code indexes
            // it.
            owner.handler.post(() -> {
                if (owner.progressDialog != null) {
                    owner.progressDialog.setDetailText(LibAppHelper.getString(R.string.ota_update_tip));
                    owner.progressDialog.setMessage(LibAppHelper.getString(R.string.unzip_has_done));
                }
                if (BleDeviceUtils.usesAltStages(owner.deviceEntity.getType())) {
                    // The four-label list replaces the three-label one, so status texts can use
                    // fileIndex up to 3.
                    owner.stageNames = owner.altStageNames;
                }
                owner.onFileListReady(ota_files);
            });
        }
    }

    @Override
    public void onError(String msg) {
        if (owner.progressDialog != null) {
            // An unzip failure returns the dialog to the started state before showing the message.
            owner.progressDialog.markStarted();
            owner.progressDialog.setMessage(LibAppHelper.getString(R.string.file_unzip_fail));
        }
    }

    @Override
    public void onProgress(int ratio) {
        if (owner.progressDialog != null) {
            owner.progressDialog.setMessage(LibAppHelper.getString(R.string.unzip_file_ing, ratio));
        }
    }

    @Override
    public void onStarted() {
        if (owner.progressDialog != null) {
            owner.progressDialog.setMessage(LibAppHelper.getString(R.string.start_unzip_file));
        }
    }
}
