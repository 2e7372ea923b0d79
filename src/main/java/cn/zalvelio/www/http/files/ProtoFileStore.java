/*
 * Persists protobuf messages in app-private files through FileUtil.saveProtoBuf and reads them
 * back through FileUtil.getFileInputStream. Each file name is the caller's key plus a fixed
 * suffix. A save and its matching load must build the same name, e.g. filename "u7" maps to
 * "u7_MyRace" for races. Each loader parses with its message type's parseFrom and always closes
 * the stream quietly. When the file is missing or parsing fails, the loaders return null, except
 * loadBestScore.
 */
package cn.zalvelio.www.http.files;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.DeviceTrainingPlan;
import com.zalvelio.protocbuf.entity.Medal;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Race;
import com.zalvelio.protocbuf.entity.User;
import com.google.protobuf.GeneratedMessageV3;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.FileUtil;
import app.danmaku.util.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ProtoFileStore {

    public static void saveMedalList(Context context, GeneratedMessageV3 data) {
        FileUtil.saveProtoBuf(context, "medal_list_file", data);
    }

    public static void saveBestScore(Context context, String filename, GeneratedMessageV3 data) {
        String fname = filename + "_BestScore";
        FileUtil.saveProtoBuf(context, fname, data);
    }

    /**
     * Writes the same message twice: once under the key with the URI-encoded uid and "_v1", and
     * once under a "_backup_v1" name that does not include the uid.
     */
    public static void saveWithBackup(Context context, String filename, String uid, GeneratedMessageV3 data) {
        String fname = filename + "_" + Uri.encode(uid) + "_v1";
        FileUtil.saveProtoBuf(context, fname, data);
        String tmpName = filename + "_backup" + "_v1";
        FileUtil.saveProtoBuf(context, tmpName, data);
    }

    public static void saveUserTotalIndicator(Context context, String uid, boolean isSleep, GeneratedMessageV3 data) {
        // isSleep only chooses the suffix. Uid "42" with isSleep true gives
        // "42_UserTotalIndicator_New", and loadUserTotalIndicator rebuilds the same name.
        String fname = uid + "_UserTotalIndicator" + (isSleep ? "_New" : "_Old");
        FileUtil.saveProtoBuf(context, fname, data);
    }

    public static Medal.MedalResponse loadMedalList(Context context) {
        Medal.MedalResponse data = null;
        InputStream is = FileUtil.getFileInputStream(context, "medal_list_file");
        // No stored file yields null, without trying to parse.
        if (is == null) return null;
        try {
            data = Medal.MedalResponse.parseFrom(is);
        } catch (IOException e) {
            // A parse error leaves data null, so the caller sees the same result as for a missing
            // file.
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }

    public static Movement.FitDistanceResponse loadFitDistance(Context context, String filename) {
        Movement.FitDistanceResponse data = null;
        InputStream is = FileUtil.getFileInputStream(context, filename + "_FitDistance");
        if (is == null) return null;
        try {
            data = Movement.FitDistanceResponse.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }

    public static Movement.UserTotalIndicator loadUserTotalIndicator(Context context, String uid, boolean isSleep) {
        Movement.UserTotalIndicator data = null;
        String fname = uid + "_UserTotalIndicator" + (isSleep ? "_New" : "_Old");
        InputStream is = FileUtil.getFileInputStream(context, fname);
        if (is == null) return null;
        try {
            data = Movement.UserTotalIndicator.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }

    public static Device.GetDeviceSettingResponse loadDeviceSetting(Context context, String filename) {
        Device.GetDeviceSettingResponse data = null;
        // Uses the name exactly as given, with no suffix added.
        InputStream is = FileUtil.getFileInputStream(context, filename);
        if (is == null) return null;
        try {
            data = Device.GetDeviceSettingResponse.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }

    /**
     * Scans the app's private file list for the first name matching either uid_<encoded dname>_v1
     * or uid_backup_v1, in list order. Returns "" when nothing matches or listing throws.
     */
    private static String findSavedFileName(Context context, String uid, String dname) {
        try {
            String[] files = context.fileList();
            if (files != null) {
                File f;
                String filename;
                for (int i = 0; i < files.length; i++) {
                    f = new File(files[i]);
                    // fileList gives bare names, so this File is resolved against the working
                    // directory rather than the private files directory.
                    if (f.isDirectory()) continue;

                    filename = f.getName();
                    if (filename.trim().equals(uid + "_" + Uri.encode(dname) + "_v1")
                            || filename.trim().equals(uid + "_" + Uri.encode("backup") + "_v1")) {
                        return filename;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Device.GetDeviceSettingResponse loadDeviceSettingByKey(Context context, String uid, String dname) {
        String filename = findSavedFileName(context, uid, dname);
        // An empty result from the scan means no match, and the lookup returns null without
        // opening anything.
        return TextUtils.isEmpty(filename) ? null : loadDeviceSetting(context, filename);
    }

    public static void saveFitDistance(Context context, String filename, GeneratedMessageV3 data) {
        FileUtil.saveProtoBuf(context, filename + "_FitDistance", data);
    }

    public static User.UserBestPerformanceResponse loadBestScore(Context context, String filename) {
        String fname = filename + "_BestScore";
        // Unlike the other loaders, this one starts from the default instance. A missing file or a
        // parse failure yields an empty message, never null.
        User.UserBestPerformanceResponse res = User.UserBestPerformanceResponse.getDefaultInstance();
        InputStream is = FileUtil.getFileInputStream(context, fname);
        if (is == null) return res;
        try {
            res = User.UserBestPerformanceResponse.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return res;
    }

    public static void saveMyRace(Context context, String filename, GeneratedMessageV3 data) {
        String fname = filename + "_MyRace";
        FileUtil.saveProtoBuf(context, fname, data);
    }

    public static Race.RaceListResponse loadMyRace(Context context, String filename) {
        Race.RaceListResponse data = null;
        String fname = filename + "_MyRace";
        InputStream is = FileUtil.getFileInputStream(context, fname);
        if (is == null) return null;
        try {
            data = Race.RaceListResponse.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }

    public static void saveTrainingPlan(Context context, String filename, GeneratedMessageV3 data) {
        EZLog.d("saveTrainingPlan  : " + data);
        // The "_ve1" suffix must match the one in loadTrainingPlan.
        String fname = filename + "_TrainingPlan_ve1";
        FileUtil.saveProtoBuf(context, fname, data);
    }

    public static DeviceTrainingPlan.DeviceTrainingPlanPush loadTrainingPlan(Context context, String filename) {
        String fname = filename + "_TrainingPlan_ve1";
        DeviceTrainingPlan.DeviceTrainingPlanPush data = null;
        InputStream is = FileUtil.getFileInputStream(context, fname);
        if (is == null) return null;
        try {
            data = DeviceTrainingPlan.DeviceTrainingPlanPush.parseFrom(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return data;
    }
}
