/*
 * Classifies BLE devices by their type string so that the rest of the program can decide which
 * features and protocols to use. Most checks are exact string tests on a type such as "937" or
 * "E2". Each usually has a twin that takes a BLEDeviceScanResult, returns false for null and tests
 * its getType(). Many later methods only delegate to these. A second group asks the CodeTokenSaver
 * singleton whether a type is in its new-protocol, AGPS, step, OTA, weather, heart-rate, sync or
 * watch lists. isElbeVik and isEzonUnNameDevice turn an advertised name and MAC into a lookup key,
 * and checkAgpsVersion reads a firmware number out of a version string.
 */
package cn.zalvelio.www.ble.util;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.CodeTokenSaver;
import cn.zalvelio.www.database.entity.DeviceEntity;

import com.cyrorio.lib.base.app.LibAppHelper;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * Has only static methods and no fields. Every answer comes from the arguments and, for the list
 * lookups, from CodeTokenSaver at the moment of the call.
 */
public class BleDeviceUtils {
    //E1 device
    public static boolean isE1Family(String deviceType) {
        // Matches four exact names (E1I, E1H, E1, E1-hr) plus the 929 group (929, R3, T1), 957 and
        // 957B. Null or empty gives false, and case matters, so "e1" is rejected.
        return !TextUtils.isEmpty(deviceType)
                && (deviceType.equals("E1I")
                || deviceType.equals("E1H")
                || deviceType.equals("E1")
                || deviceType.equals("E1-hr")
                || is929(deviceType)
                || is957(deviceType) || is957B(deviceType));
    }

    public static boolean isE1(String deviceType) {
        // Only the exact "E1" passes; E1H, E1I and E1-hr are in isE1Family but not here.
        return !TextUtils.isEmpty(deviceType) && deviceType.equals("E1");
    }

    public static boolean is929(String deviceType) {
        // One check covers three names, so isE1Family, is929FamilyDevice and is957Or929Family
        // accept R3 and T1 as well.
        return !TextUtils.isEmpty(deviceType) && ("929".equals(deviceType) || "R3".equals(deviceType) || "T1".equals(deviceType));
    }

    public static boolean isR3DeviceCheck(BLEDeviceScanResult bean) {
        // isR3DeviceCheck, isR3Device and isR3DeviceAlt give the same answer: a non-null result
        // whose type passes is929.
        return bean != null && is929(bean.getType());
    }

    public static boolean isR3Device(BLEDeviceScanResult bean) {
        return bean != null && is929(bean.getType());
    }

    public static boolean isR3DeviceAlt(BLEDeviceScanResult result) {
        return result != null && is929(result.getType());
    }

    public static boolean is929B(String deviceType) {
        // 929B is its own type: is929 does not accept it, and isE1Family leaves it out.
        return !TextUtils.isEmpty(deviceType) && "929B".equals(deviceType);
    }

    public static boolean is929BDevice(BLEDeviceScanResult bean) {
        return bean != null && is929B(bean.getType());
    }

    //E2 device
    public static boolean isE2Device(BLEDeviceScanResult bean) {
        return bean != null && isE2(bean.getType());
    }

    public static boolean isE2(String deviceName) {
        return !TextUtils.isEmpty(deviceName) && "E2".equals(deviceName);
    }

    public static boolean isEbfs(String deviceName) {
        // Case-insensitive and null-tolerant, because equalsIgnoreCase returns false for a null
        // argument; "ebfs" matches.
        return "EBFS".equalsIgnoreCase(deviceName);
    }

    public static boolean isEbfsDevice(BLEDeviceScanResult bean) {
        return bean != null && isEbfs(bean.getType());
    }

    public static boolean is935(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "935".equals(deviceType);
    }

    public static boolean is935Device(BLEDeviceScanResult bean) {
        return bean != null && is935(bean.getType());
    }

    public static boolean is937(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "937".equals(deviceType);
    }

    public static boolean is937Device(BLEDeviceScanResult bean) {
        return bean != null && is937(bean.getType());
    }

    public static boolean is937DeviceAlt(BLEDeviceScanResult result) {
        // is937Device, is937DeviceAlt, is937DeviceCheck and is937OnlyDevice all reduce to a
        // non-null result with type exactly "937".
        return result != null && is937(result.getType());
    }

    public static boolean is937DeviceCheck(BLEDeviceScanResult bean) {
        return bean != null && is937(bean.getType());
    }

    public static boolean is938(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "938".equals(deviceType);
    }

    public static boolean is938Device(BLEDeviceScanResult bean) {
        return bean != null && is938(bean.getType());
    }

    public static boolean is939(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "939".equals(deviceType);
    }

    public static boolean is939Device(BLEDeviceScanResult bean) {
        return bean != null && is939(bean.getType());
    }

    public static boolean is968HOnlyDevice(BLEDeviceScanResult result) {
        // Delegates straight to is968HDevice, so it is true only for type exactly "968H".
        return is968HDevice(result);
    }

    public static boolean is957(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "957".equals(deviceType);
    }

    public static boolean is957Device(BLEDeviceScanResult bean) {
        return bean != null && is957(bean.getType());
    }

    public static boolean is957B(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "957B".equals(deviceType);
    }

    public static boolean is957BDevice(BLEDeviceScanResult bean) {
        return bean != null && is957B(bean.getType());
    }

    public static boolean is958(String deviceType) {
        // Plain 958 has no result-based twin. isSeries958 groups it with E2 and C2, and the debug
        // branch of isE2Family accepts it.
        return !TextUtils.isEmpty(deviceType) && "958".equals(deviceType);
    }

    public static boolean is958H(String deviceType) {
        // 958H is one of the three types, with E2 and 968H, whose AGPS file support in
        // isAgpsFileSupported needs a parsed firmware number of 68 or more.
        return !TextUtils.isEmpty(deviceType) && "958H".equals(deviceType);
    }

    public static boolean is958HDevice(BLEDeviceScanResult bean) {
        return bean != null && is958H(bean.getType());
    }

    public static boolean is958K(String deviceType) {
        // 958K, 968K and 920 together make up isAnyExtraDevice.
        return !TextUtils.isEmpty(deviceType) && "958K".equals(deviceType);
    }

    public static boolean is958KDevice(BLEDeviceScanResult bean) {
        return bean != null && is958K(bean.getType());
    }

    public static boolean is968H(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "968H".equals(deviceType);
    }

    public static boolean is968HDevice(BLEDeviceScanResult bean) {
        return bean != null && is968H(bean.getType());
    }

    public static boolean is968K(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "968K".equals(deviceType);
    }

    public static boolean is968KDevice(BLEDeviceScanResult bean) {
        return bean != null && is968K(bean.getType());
    }

    public static boolean isC2(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "C2".equals(deviceType);
    }

    public static boolean isE2Family(String deviceType) {
        // Release builds always get false here. In debug builds isElbeVik accepts only these
        // three types.
        if (LibAppHelper.isDebugMode()) {
            // Besides isElbeVik in debug builds, isNewProtoDevice calls this in every build, so in
            // debug these three types count as new-protocol devices.
            return "E2".equals(deviceType)
                    || "958".equals(deviceType)
                    || "935".equals(deviceType);
        } else {
            return false;
        }
    }

    public static boolean is017(String deviceType) {
        // Case-insensitive, so "c017" matches too; null gives false.
        return "017".equalsIgnoreCase(deviceType) || "C017".equalsIgnoreCase(deviceType);
    }

    public static boolean is818(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "818".equals(deviceType);
    }

    public static boolean is920(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && "920".equals(deviceType);
    }

    public static boolean isC1(String deviceType) {
        // Case-insensitive on C1 and C1B; null gives false without an explicit check.
        return "C1".equalsIgnoreCase(deviceType) || "C1B".equalsIgnoreCase(deviceType);
    }

    public static boolean isC1Device(BLEDeviceScanResult bean) {
        return bean != null && (isC1(bean.getType()));
    }

    /**
     * 匹配 HTnnn-xxx 或 HLnnn-xxx 形式的名称，nnn 为三位数字
     */
    public static boolean isHtHlModel(String name) {
        // String.matches needs the whole name to fit, so "HT819-01" and "HT819-" match but
        // "HT819", "XHT819-01" and "ht819-01" do not. The name must not be null, or matches throws
        // a NullPointerException.
        return name.matches("HT\\d{3}[-].*?") || name.matches("HL\\d{3}[-].*?");
    }

    public static boolean isHt819(String deviceType) {
        // Four exact, case-sensitive names. An advertised "HT819-xx" only matches after
        // stripSuffix has cut the suffix.
        return "HT819".equals(deviceType) || "HL819".equals(deviceType) || "HT829".equals(deviceType)
                || "HL829".equals(deviceType);
    }

    public static boolean is017Device(BLEDeviceScanResult result) {
        return result != null && (is017(result.getType()));
    }

    public static boolean is818Device(BLEDeviceScanResult result) {
        return result != null && is818(result.getType());
    }

    public static boolean isSeries818Device(BLEDeviceScanResult result) {
        // Gives the same result as is818Device; the extra null test changes nothing.
        return (result != null && is818Device(result));
    }

    public static boolean isHt819Device(BLEDeviceScanResult result) {
        return result != null && isHt819(result.getType());
    }

    public static boolean is920Device(BLEDeviceScanResult result) {
        return result != null && is920(result.getType());
    }

    public static boolean is929FamilyDevice(BLEDeviceScanResult result) {
        return result != null && is929(result.getType());
    }

    public static boolean is935Or938Device(BLEDeviceScanResult result) {
        // True for a non-null result typed exactly 935 or 938.
        return result != null && (is935Device(result) || is938Device(result));
    }

    public static boolean is937OnlyDevice(BLEDeviceScanResult result) {
        return result != null && is937Device(result);
    }

    public static boolean is937Or939Device(BLEDeviceScanResult result) {
        return result != null && (is937Device(result) || is939Device(result));
    }

    public static boolean is937Or939DeviceAlt(BLEDeviceScanResult result) {
        // Same answer as is937Or939Device: exactly 937 or 939.
        return result != null && (is937Device(result) || is939Device(result));
    }

    public static boolean is957Or929Family(BLEDeviceScanResult result) {
        // Matches 957 and the 929 group (929, R3, T1), but not 957B.
        return result != null && (is957Device(result) || is929FamilyDevice(result));
    }

    public static boolean isSupportedOther(String deviceType) {
        // The is917 set plus 017 and C017 in any case.
        return isHt819(deviceType) || isT828Family(deviceType) || isEz918(deviceType) || is017(deviceType);
    }

    public static boolean is917(String deviceType) {
        // Covers HT819/HL819/HT829/HL829, T828/T818/L828/L818 and EZ918/EZ918B. Every one of these
        // also gets a MAC suffix in needsMacSuffix.
        return isHt819(deviceType) || isT828Family(deviceType) || isEz918(deviceType);
    }

    public static boolean isNewProtoDevice(BLEDeviceScanResult result) {
        // In release builds isE2Family is always false, so the CodeTokenSaver new-protocol list
        // decides. In debug builds E2, 958 and 935 pass even when that list lacks them.
        return result != null && (isE2Family(result.getType()) || isNewProto(result.getType()));
    }

    public static boolean isC1OrSeries818Device(BLEDeviceScanResult result) {
        // C1 or C1B in any case, or exactly 818. Null gives false through both checks.
        return (isC1Device(result) || isSeries818Device(result));
    }

    public static boolean isHt819FamilyDevice(BLEDeviceScanResult result) {
        // This tests the whole is917 set, so T828 and EZ918 types pass as well, unlike
        // isHt819Device.
        return result != null && is917(result.getType());
    }

    public static boolean isAnyExtraDevice(BLEDeviceScanResult result) {
        // True for 968K, 958K or 920.
        return (result != null && (is968KDevice(result) || is958KDevice(result) || is920Device(result)));
    }

    public static boolean isAnyTypeDevice(BLEDeviceScanResult result) {
        // Only EZ918 or EZ918B pass, and case matters.
        return result != null && (isEz918(result.getType()));
    }

    public static boolean isNotC1Or017(String name) {
        // A null name passes, since isC1 and is017 both give false for null.
        return (!isC1(name) && !is017(name));
    }

    public static boolean needsMacSuffix(String deviceType) {
        // isElbeVik and isEzonUnNameDevice append "_" and the colon-free MAC to these names
        // before the lookup. Without it an HT819 name has no underscore, and isElbeVik rejects
        // it.
        return "Heart Rate Sensor".equals(deviceType) || "917".equals(deviceType) || isHt819(deviceType) || isT828Family(deviceType) || isEz918(deviceType);
    }

    public static boolean isGSeriesOther(String type) {
        // These lookups ask the CodeTokenSaver singleton each time, so the answer follows whatever
        // lists it holds at that moment.
        return CodeTokenSaver.getInstance().isGSeriesSupported(type);
    }

    public static boolean isHeartRate(String type) {
        return CodeTokenSaver.getInstance().isHeartRateSupported(type);
    }

    public static boolean isWeather(String type) {
        return CodeTokenSaver.getInstance().isWeatherSupported(type);
    }

    public static boolean isOtaType(String type) {
        return CodeTokenSaver.getInstance().isOtaSupported(type);
    }

    public static boolean isAgpsType(String type) {
        return CodeTokenSaver.getInstance().isAgpsSupported(type);
    }

    public static boolean isStep(String type) {
        return CodeTokenSaver.getInstance().isStepSupported(type);
    }

    public static String getTypeByName(String deviceName) {
        // Returns whatever CodeTokenSaver.getByNameOf gives for the name. The six display-name
        // helpers further down all return this same value.
        return CodeTokenSaver.getInstance().getByNameOf(deviceName);
    }

    public static boolean isCode100(int ota) {
        // Exact comparison: 99 and 101 both give false.
        return ota == 100;
    }

    /**
     * Checks run in order and the first hit wins. 818, 937, 939, 938 and 920 pass whatever
     * watchVersion holds; 935 needs a parsed number of 81 or more; E2, 968H and 958H need 68 or
     * more; every other type gets false. For example, a 935 whose number reads 80 is refused while
     * an E2 at 70 is accepted.
     */
    public static boolean isAgpsFileSupported(BLEDeviceScanResult bean, String watchVersion) {
        if (is818Device(bean)) {
            return true;
        }
        if (is937Device(bean)) {
            return true;
        }
        if (is939Device(bean)) {
            return true;
        }
        if (is938Device(bean)) {
            return true;
        }
        if (is920Device(bean)) {
            return true;
        }
        if (is935Device(bean)) {
            // An empty watchVersion, or a result whose isE2Protocol() is false, makes
            // checkAgpsVersion return false, so the versioned branches give false.
            return checkAgpsVersion(bean, watchVersion, 81);
        }
        if (isE2Device(bean) || is968HDevice(bean) || is958HDevice(bean)) {
            return checkAgpsVersion(bean, watchVersion, 68);
        }
        return false;
    }

    /**
     * Only the type matters: 935, 937, 938, 939, the 929 group and 920 pass. This is why callers
     * such as isNewCrcMethod pass null for watchVersion. 818, 957 and E2 are not in this set even
     * where isAgpsFileSupported accepts them.
     */
    public static boolean isSonyAgpsSupported(BLEDeviceScanResult bean, String watchVersion) {
        if (is935Device(bean)) {
            return true;
        }
        if (is937Device(bean)) {
            return true;
        }
        if (is938Device(bean)) {
            return true;
        }
        if (is939Device(bean)) {
            return true;
        }
        if (is929FamilyDevice(bean)) {
            return true;
        }
        if (is920Device(bean)) {
            return true;
        }
        return false;
    }

    /**
     * 使用长的sony agps文件
     */
    public static boolean isUseSonyAgpsFile(BLEDeviceScanResult bean, String watchVersion) {
        // Adds only a log line on top of isSonyAgpsSupported.
        boolean result = isSonyAgpsSupported(bean, watchVersion);
        EZLog.d("ElbeVikUtils checkUseSonyAgpsFile isUseSonyAgpsFile:" + result);
        return result;
    }

    /*
    长的agps文件的版本分界线为去掉"."后的 48
     */
    public static boolean isUseLongAgpsFile(BLEDeviceScanResult bean, String watchVersion) {
        EZLog.d("ElbeVikUtils checkUseLongAgpsFile watchVersion:" + watchVersion);
        boolean isUseLongAgpsFile = false;
        // A 957B result takes the long file even without a version string, because that test skips
        // checkAgpsVersion. Other types need a parsed number of at least 48: 52 passes, 47 does
        // not.
        if (checkAgpsVersion(bean, watchVersion, 48) || is957BDevice(bean)) {
            isUseLongAgpsFile = true;
        }
        EZLog.d("ElbeVikUtils checkUseLongAgpsFile isUseLongAgpsFile:" + isUseLongAgpsFile);
        return isUseLongAgpsFile;
    }

    public static boolean isUseLongAgpsFile60(BLEDeviceScanResult bean, String watchVersion) {
        EZLog.d("ElbeVikUtils checkUseLongAgpsFile watchVersion:" + watchVersion);
        // Same parsing as isUseLongAgpsFile, but with 60 as the bound and no 957B exception.
        return checkAgpsVersion(bean, watchVersion, 60);
    }

    /**
     * 检查agps版本号
     */
    private static boolean checkAgpsVersion(BLEDeviceScanResult deviceResult, String watchVersion, int checkVersion) {
        EZLog.d("ElbeVikUtils isUpWatchVersion watchVersion:" + watchVersion);
        // Returns false unless watchVersion is non-empty and the result's own isE2Protocol() is
        // true. It takes the third comma-separated field, drops everything up to and including its
        // first dot, and compares the number NumberUtils extracts from the rest with checkVersion.
        // Example: "a,b,X.52" gives "X.52", then "52", which passes 48 if it parses as 52. For
        // "a,b,1.2.60" only the first dot is cut, leaving "2.60".
        if (!TextUtils.isEmpty(watchVersion) && deviceResult != null && deviceResult.isE2Protocol()) {
            try {
                String[] versionStr = watchVersion.split(",");
                if (versionStr.length >= 3) {
                    String verStr = versionStr[2];
                    if (verStr.contains(".")) {
                        verStr = verStr.substring(verStr.indexOf(".") + 1);
                        EZLog.d("ElbeVikUtils isUpWatchVersion verStr:" + NumberUtils.patternNum(verStr));
                        // The bound is inclusive: a parsed value equal to checkVersion passes.
                        if (NumberUtils.getInt(NumberUtils.patternNum(verStr)) >= checkVersion) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from splitting or parsing ends here, and the method falls through
                // to false rather than throwing.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isHeartRateName(String name) {
        // This matches only names starting with "EZON_HR", case-sensitive. isElbeVik maps all of
        // them to the single type "EZON_HR".
        return !TextUtils.isEmpty(name) && name.contains("_") && name.startsWith("EZON_HR");
    }

    /**
     * 发现设备是否是支持的手表设备
     *
     * @param deviceEntity 手表对象
     * @return true 支持，否则不支持
     */
    public static boolean isEzonDeviceEntity(DeviceEntity deviceEntity) {
        // Needs a non-null entity whose type is in the step list and in neither the new-protocol
        // list nor the G-series list; each test is a separate CodeTokenSaver lookup.
        return deviceEntity != null && isStep(deviceEntity.getType()) && !isNewProto(deviceEntity.getType()) && !isGSeriesOther(deviceEntity.getType());
    }

    public static boolean isElbeVikDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        // Colons are removed so the MAC has the form isElbeVik appends: "AA:BB:CC:DD:EE:FF"
        // becomes "AABBCCDDEEFF".
        String mac = device.getAddress().replace(":", "");
        // getName() may return null. isElbeVik returns false for a null or empty name.
        return isElbeVik(device.getName(), mac);
    }

    // device name starts with EBFS
    public static boolean isEbfsNameDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }
        // A case-sensitive prefix test, unlike isEbfs: "EBFS-01" matches here, "ebfs" does not.
        if (deviceName.startsWith("EBFS")) {
            return true;
        }
        return false;
    }

    /**
     * 发现设备是否是手表设备
     */
    public static boolean isElbeVik(String inputDeviceName, String mac) {
        EZLog.d("ElbeVikUtils isElbeVik deviceName :" + inputDeviceName);
        // "957_" and "957B_" are refused outright. Otherwise the underscore rule below would read
        // the types 957 and 957B from them and look those up.
        if (TextUtils.isEmpty(inputDeviceName) || inputDeviceName.equals("957_") || inputDeviceName.equals("957B_")) {
            return false;
        }
        // These three names are accepted in any case without a list lookup.
        if ("BDE_WEIXIN_TTM".equalsIgnoreCase(inputDeviceName) || "EZON SPORT".equalsIgnoreCase(inputDeviceName) || "Heart Rate Sensor".equalsIgnoreCase(inputDeviceName)) {
            return true;
        }
        boolean isEzonDevice = false;
        // 处理 名字包含 xxx- 需要把 - 后面的字符串去掉
        inputDeviceName = stripSuffix(inputDeviceName);
        EZLog.d("ElbeVikUtils isElbeVik  replaceDeviceName deviceName :" + inputDeviceName);
        if (needsMacSuffix(inputDeviceName)) {
            // With mac "AABBCCDDEEFF", "HT819" becomes "HT819_AABBCCDDEEFF", so the type read
            // below is "HT819".
            inputDeviceName += "_" + mac;
        }
        EZLog.d("ElbeVikUtils isElbeVik  supportNameWithMacAddress deviceName :" + inputDeviceName);
        // A name still without an underscore at this point, such as a bare "E2", gives false.
        if (!TextUtils.isEmpty(inputDeviceName) && inputDeviceName.contains("_")) {
            // The type is everything before the first underscore: "E2_1A2B" gives "E2".
            String type = inputDeviceName.substring(0, inputDeviceName.indexOf("_"));
            if (isHeartRateName(inputDeviceName)) {
                // Without this step, the first-underscore rule would give "EZON" for "EZON_HR_01".
                type = "EZON_HR";
            }
            EZLog.d("ElbeVikUtils isElbeVik deviceName :" + inputDeviceName + ", type :" + type + ", have :" + CodeTokenSaver.getInstance().isWatchType(type));
            // Debug builds replace the CodeTokenSaver watch list with the fixed E2/958/935 set, so
            // a type found only in that list is refused in debug.
            if (LibAppHelper.isDebugMode()) {
                isEzonDevice = isE2Family(type);
            } else {
                isEzonDevice = CodeTokenSaver.getInstance().isWatchType(type);
            }
        }
        return isEzonDevice;
    }

    /**
     * Unlike isElbeVik, this looks up the whole name with every underscore removed, not just the
     * part before the first one.
     */
    public static boolean isEzonUnNameDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }
        if (needsMacSuffix(deviceName)) {
            // Unlike isElbeVik, this method strips no HT/HL suffix.
            deviceName += "_" + device.getAddress().replace(":", "");
        }
        // Example: "HT819" with address "AA:BB:CC:DD:EE:FF" becomes "HT819_AABBCCDDEEFF", then
        // "HT819AABBCCDDEEFF" before the isWatchType lookup. "E2_1A2B" becomes "E21A2B".
        deviceName = deviceName.replace("_", "");
        EZLog.e("isEzonUnNameDevice  name : " + deviceName);
        if (CodeTokenSaver.getInstance().isWatchType(deviceName)) {
            return true;
        }
        // Compared against the underscore-free name. "EZON SPORT" has no underscore, so the
        // removal leaves it intact.
        if ("EZON SPORT".equalsIgnoreCase(deviceName)) {
            return true;
        }
        // Checked against the original getName(), because "BDE_WEIXIN_TTM" no longer matches once
        // its underscores are removed.
        if ("BDE_WEIXIN_TTM".equalsIgnoreCase(device.getName())) {
            return true;
        }
        return false;
    }

    public static boolean isSeries958(String deviceName) {
        // Exact 958, E2 or C2. None of these is case-insensitive.
        return is958(deviceName) || isE2(deviceName) || isC2(deviceName);
    }

    public static boolean isNewProto(String type) {
        return CodeTokenSaver.getInstance().isNewProtoSupported(type);
    }

    public static boolean isE2Only(String deviceType) {
        // A type in the new-protocol list passes unless it is exactly "818" or "937". A null type
        // rests on isNewProto alone.
        return isNewProto(deviceType) && !is818(deviceType) && !is937(deviceType);
    }

    public static boolean isT828Family(String deviceType) {
        // Four exact, case-sensitive names.
        return "T828".equals(deviceType) || "T818".equals(deviceType) || "L828".equals(deviceType)
                || "L818".equals(deviceType);
    }

    public static boolean isEz918(String deviceType) {
        return "EZ918".equals(deviceType) || "EZ918B".equals(deviceType);
    }

    public static String stripSuffix(String deviceType) {
        // Keeps the text before the first "-" for HT/HL names: "HL829-X-Y" gives "HL829". A null
        // argument throws through isHtHlModel.
        if (isHtHlModel(deviceType)) {
            deviceType = deviceType.split("-")[0];
        }
        return deviceType;
    }

    public static boolean isC1OrA818(String deviceType) {
        return isC1(deviceType) || is818(deviceType);
    }

    public static boolean is937Or818Device(BLEDeviceScanResult bean) {
        return is937Device(bean) || is818Device(bean);
    }

    public static boolean isT828FamilyDevice(BLEDeviceScanResult bean) {
        return bean != null && isT828Family(bean.getType());
    }

    public static boolean is935To939Device(BLEDeviceScanResult bean) {
        return is937Device(bean) || is935Device(bean) || is938Device(bean) || is939Device(bean);
    }

    public static boolean isLowBatteryE1(int battery, String type) {
        // Strictly below 30: 29 on an E1H gives true, 30 gives false. Other E1-family types, such
        // as plain "E1", never count.
        return battery < 30 && ("E1-hr".equals(type) || "E1H".equals(type));
    }

    public static boolean isS6Family(String deviceType) {
        // Twelve exact names. E1, E1I and E1H are also in isE1Family, so checks that combine the
        // two overlap for them.
        return !TextUtils.isEmpty(deviceType) && (deviceType.equals("S6")
                ||deviceType.equals("E1I")
                || deviceType.equals("E1")
                || deviceType.equals("E1S")
                || deviceType.equals("G1")
                || deviceType.equals("G3")
                || deviceType.equals("G4")
                || deviceType.equals("S1")
                || deviceType.equals("S2")
                || deviceType.equals("S3")
                || deviceType.equals("S4")
                ||deviceType.equals("E1H"));
    }

    public static boolean isS6(String deviceType) {
        return !TextUtils.isEmpty(deviceType) && deviceType.equals("S6");
    }

    // Checks the watch layer and its screens call. The three SDK families are the ones whose
    // advertised names carry no id (needsMacSuffix): HT819/829 (Fit829), EZ918 (DaFit) and the
    // T828 group (VPO). The server's type lists (CodeTokenSaver) decide protobuf, AGPS, weather,
    // steps, OTA and sync; the newer protobuf generation (V2) is every protobuf type but 818/937.

    public static boolean isEZonHeartRate(String name) {
        // Works on an advertised name with the EZON_HR prefix rule. isHeartRateSupported instead
        // asks the CodeTokenSaver heart-rate list about a type.
        return isHeartRateName(name);
    }

    public static boolean isHeartRateSupported(String type) {
        return isHeartRate(type);
    }

    public static boolean isE2Protocol(BLEDeviceScanResult result) {
        // This static check goes through isNewProtoDevice and the type lists. checkAgpsVersion
        // instead calls isE2Protocol() on the result object itself, which is a separate method of
        // BLEDeviceScanResult.
        return isNewProtoDevice(result);
    }

    public static String toShowName(String type) {
        // toShowName, getDefaultDeviceName, getDeviceAlias, getDeviceDisplayName,
        // getDeviceTypeName and getDisplayName all return getTypeByName's value unchanged.
        return getTypeByName(type);
    }

    public static String getDefaultDeviceName(String type) {
        return getTypeByName(type);
    }

    public static String getDeviceAlias(String type) {
        return getTypeByName(type);
    }

    public static String getDeviceDisplayName(String type) {
        return getTypeByName(type);
    }

    public static String getDeviceTypeName(String type) {
        return getTypeByName(type);
    }

    public static String getDisplayName(String type) {
        return getTypeByName(type);
    }

    public static String describe(BLEDeviceScanResult result) {
        // Example: a result named "E2_1A2B" with type "E2" gives "E2_1A2B (E2)". A null result
        // gives the text "null".
        return result == null ? "null" : result.getName() + " (" + result.getType() + ")";
    }

    /** The type part of an advertised name: an HT/HL name loses its "-xx" suffix. */
    public static String getDeviceType(String deviceName) {
        // A null name throws, as it does in stripSuffix.
        return stripSuffix(deviceName);
    }

    public static boolean needsAddressSuffix(String type) {
        return needsMacSuffix(type);
    }

    public static boolean isSupportedDevice(String deviceName, String mac) {
        // The mac is appended as given, so it should already be free of colons, like the one
        // isElbeVikDevice builds.
        return isElbeVik(deviceName, mac);
    }

    public static boolean isSupportedDevice(BLEDeviceScanResult result) {
        // Needs both the result and its BluetoothDevice to be non-null.
        return result != null && result.getDevice() != null && isElbeVikDevice(result.getDevice());
    }

    public static boolean isElbeVik(BluetoothDevice device) {
        return isElbeVikDevice(device);
    }

    /** A watch without GPS: its workouts are BleDeviceTypes' no-GPS types (12-15), read with no track. */
    public static boolean isNewModel(BLEDeviceScanResult result) {
        // Null gives false. Any other result counts when its type is absent from CodeTokenSaver's
        // AGPS list.
        return result != null && !isAgpsType(result.getType());
    }

    /** True when no device is connected, as its callers read it (the settings page's update row: "notconnect"). */
    public static boolean isConnect(BLEDeviceScanResult result) {
        return result == null;
    }

    public static boolean isDeviceConnected(BLEDeviceScanResult result) {
        // The exact opposite of isConnect.
        return result != null;
    }

    // protobuf generations
    public static boolean isProtoBuf(String type) {
        // isProtoBuf, isNewDeviceProtocol(String), isOptionType, countsWakeupTime and several
        // feature checks below all reduce to this one new-protocol list lookup.
        return isNewProto(type);
    }

    public static boolean isNewDeviceProtocol(String type) {
        return isNewProto(type);
    }

    public static boolean isNewDeviceProtocol(BLEDeviceScanResult result) {
        // Unlike isNewProtoDevice, this overload has no debug-build isE2Family shortcut and uses
        // the list alone.
        return result != null && isNewDeviceProtocol(result.getType());
    }

    public static boolean isE2Type(String type) {
        return isE2Only(type);
    }

    public static boolean isProtobufDevice(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isProtobufV2Device(BLEDeviceScanResult result) {
        // Null gives false. The test is isE2Only, again with no debug-build shortcut.
        return result != null && isE2Only(result.getType());
    }

    public static boolean isLegacyUserInfoDevice(BLEDeviceScanResult result) {
        // True only for exactly 937 or 818. Null is handled inside both checks.
        return is937Or818Device(result);
    }

    public static boolean isNewDevice(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isLegacyDevice(BLEDeviceScanResult result) {
        // Same test as isFixedThreeAlarmDevice and isAlarmBatchDevice.
        return result != null && (isE1Family(result.getType()) || isS6Family(result.getType()));
    }

    public static boolean isOptionType(String type) {
        return isNewProto(type);
    }

    public static boolean isExtendedOptionType(String type) {
        return isE2Only(type);
    }

    public static boolean countsWakeupTime(String type) {
        return isNewProto(type);
    }

    // SDK families
    public static boolean isFit829(String type) {
        // This and the following SDK-family helpers are second names for isHt819, isEz918 (through
        // isAnyTypeDevice for results) or isT828Family, so they always agree with those checks.
        return isHt819(type);
    }

    public static boolean is829FitDevice(String type) {
        return isHt819(type);
    }

    public static boolean is829FitDevice(BLEDeviceScanResult result) {
        return isHt819Device(result);
    }

    public static boolean isFit829Device(BLEDeviceScanResult result) {
        return isHt819Device(result);
    }

    public static boolean isDfu829Device(BLEDeviceScanResult result) {
        return isHt819Device(result);
    }

    public static boolean isDfuDevice(BLEDeviceScanResult result) {
        return isHt819Device(result);
    }

    public static boolean isSlowConnectDevice(BLEDeviceScanResult result) {
        return isHt819Device(result);
    }

    public static boolean isDaFit(String type) {
        return isEz918(type);
    }

    public static boolean isDaFitDevice(BLEDeviceScanResult result) {
        return isAnyTypeDevice(result);
    }

    public static boolean is918(BLEDeviceScanResult result) {
        // Takes a result and matches only EZ918/EZ918B, the same as isDaFitDevice.
        return isAnyTypeDevice(result);
    }

    public static boolean isVpo(String type) {
        return isT828Family(type);
    }

    public static boolean isVPOFitDevice(String type) {
        return isT828Family(type);
    }

    public static boolean isVPOFitDevice(BLEDeviceScanResult result) {
        return isT828FamilyDevice(result);
    }

    public static boolean isVpoFitDevice(BLEDeviceScanResult result) {
        return isT828FamilyDevice(result);
    }

    public static boolean isVpoDevice(BLEDeviceScanResult result) {
        return isT828FamilyDevice(result);
    }

    public static boolean isW(BLEDeviceScanResult result) {
        return isT828FamilyDevice(result);
    }

    public static boolean is818(BLEDeviceScanResult result) {
        // Overload of is818 for a result; same as is818Device.
        return is818Device(result);
    }

    public static boolean isFitProduct(BLEDeviceScanResult result) {
        // True for any of the three fixed families: the four HT/HL names, EZ918/EZ918B or the T828
        // group. Unlike isSupportedOther, 017 is not included.
        return isHt819Device(result) || isAnyTypeDevice(result) || isT828FamilyDevice(result);
    }

    public static boolean isBandDevice(String type) {
        return is917(type);
    }

    public static boolean skipsModeTips(BLEDeviceScanResult result) {
        // The EZ918 and T828 groups pass, but the HT819 group does not.
        return isAnyTypeDevice(result) || isT828FamilyDevice(result);
    }

    public static boolean supportsWatchCamera(BLEDeviceScanResult result) {
        return isFitProduct(result);
    }

    public static boolean isMatchCodeExempt(String type) {
        return is917(type);
    }

    public static boolean needsDeviceId(BLEDeviceScanResult result) {
        // Null gives false; otherwise it is the whole is917 set.
        return result != null && is917(result.getType());
    }

    // scales, blood pressure, heart-rate straps
    public static boolean isScaleDevice(BluetoothDevice device) {
        // Tests the advertised name by prefix. isWeightDevice and needsWeight instead test the
        // result's type as an exact EBFS in any case.
        return isEbfsNameDevice(device);
    }

    public static boolean isWeightDevice(BLEDeviceScanResult result) {
        return isEbfsDevice(result);
    }

    public static boolean needsWeight(BLEDeviceScanResult result) {
        return isEbfsDevice(result);
    }

    public static boolean isBia(int typeId) {
        // Turns the numeric id into a type name through CodeTokenSaver, then compares it with EBFS
        // ignoring case. A null name from that lookup gives false.
        return isEbfs(CodeTokenSaver.getInstance().getTypeNameById(typeId));
    }

    public static boolean isBpm017Device(String type) {
        return is017(type);
    }

    public static boolean supportsWearCheck(String type) {
        return is017(type);
    }

    public static boolean isNoAutoConnectType(String type) {
        return isEbfs(type);
    }

    public static boolean isManualConnectType(String type) {
        return is017(type);
    }

    public static boolean isAutoSyncExcluded(String type) {
        // isNoAutoConnectType covers EBFS only and isManualConnectType 017 only; this check and
        // isSpecialType cover both.
        return isEbfs(type) || is017(type);
    }

    public static boolean isSpecialType(String type) {
        return isEbfs(type) || is017(type);
    }

    public static boolean isBatteryHidden(String type) {
        // EBFS matches in any case, but "EZON_HR" only exactly. That is the type isElbeVik assigns
        // to heart-rate names.
        return isEbfs(type) || "EZON_HR".equals(type);
    }

    public static boolean isQuickConnect(BLEDeviceScanResult result) {
        // Two exact types only: "EZON_HR" and "HrDevice".
        return result != null && ("EZON_HR".equals(result.getType()) || "HrDevice".equals(result.getType()));
    }

    public static boolean isCustomServiceDevice(String type) {
        return isNewProto(type);
    }

    // legacy E1 / S6 families
    public static boolean isS6OrE1Type(String type) {
        return isS6Family(type) || isE1Family(type);
    }

    public static boolean hasPairedFirmware(String type) {
        return isS6Family(type);
    }

    public static boolean requiresDfuMode(String type) {
        return isS6Family(type);
    }

    public static boolean usesAltStages(String type) {
        // Only the exact "S6", while the neighbouring checks take the whole S6 family.
        return isS6(type);
    }

    public static boolean isModeSettingUnsupported(String type) {
        return isS6Family(type);
    }

    public static boolean isSpecialDevice(String type) {
        return isS6Family(type);
    }

    public static boolean hasFixedRecordSize(String type) {
        return isS6Family(type);
    }

    public static boolean hasVersionedRecordSize(String type) {
        // E1-family types here and S6-family types in hasFixedRecordSize; E1, E1I and E1H pass
        // both.
        return isE1Family(type);
    }

    public static boolean usesTenSecondUnit(String type) {
        return isE1Family(type);
    }

    public static boolean isFixedThreeAlarmDevice(BLEDeviceScanResult result) {
        return result != null && (isE1Family(result.getType()) || isS6Family(result.getType()));
    }

    public static boolean needsTimeModeTip(BLEDeviceScanResult result) {
        return result != null && isE1Family(result.getType());
    }

    public static boolean isSportDevice(String type) {
        return isGSeriesOther(type) || isE1Family(type);
    }

    public static boolean hasFeatureFlag(DeviceEntity device) {
        return device != null && isGSeriesOther(device.getType());
    }

    // server type lists
    public static boolean isSyncSupported(String type) {
        // Another CodeTokenSaver list, separate from the step and AGPS lists.
        return CodeTokenSaver.getInstance().isSyncSupported(type);
    }

    public static boolean isWeatherSupported(String type) {
        return isWeather(type);
    }

    public static boolean hasWeather(String type) {
        return isWeather(type);
    }

    public static boolean isAgpsSupported(String type) {
        // isAgpsSupported, isAgpsSupportedType, isAgpsSyncSupported and needsAgpsFile are the same
        // AGPS list lookup. applyScanResult and isGpsDevice add a null check on the result.
        return isAgpsType(type);
    }

    public static boolean isAgpsSupportedType(String type) {
        return isAgpsType(type);
    }

    public static boolean isAgpsSyncSupported(String type) {
        return isAgpsType(type);
    }

    public static boolean needsAgpsFile(String type) {
        return isAgpsType(type);
    }

    public static boolean applyScanResult(BLEDeviceScanResult result) {
        return result != null && isAgpsType(result.getType());
    }

    public static boolean isGpsDevice(BLEDeviceScanResult result) {
        return result != null && isAgpsType(result.getType());
    }

    public static boolean isStepDevice(String type) {
        return isStep(type);
    }

    public static boolean isStepsOnlyDevice(String type) {
        // In the step list but not in the AGPS list.
        return isStep(type) && !isAgpsType(type);
    }

    public static boolean isStandardType(String type) {
        // Members of the OTA list minus the is917 families, so a listed HT819 gives false.
        return isOtaType(type) && !is917(type);
    }

    public static boolean isOtaHidden(String version, String type) {
        // Hidden whenever the version is null or empty, whatever the type. Otherwise it is hidden
        // when the type is missing from the OTA list.
        return TextUtils.isEmpty(version) || !isOtaType(type);
    }

    public static boolean supportsHrMonitor(BLEDeviceScanResult result) {
        return result != null && isHeartRate(result.getType());
    }

    public static boolean supportsHrMonitorSetting(BLEDeviceScanResult result) {
        return result != null && isHeartRate(result.getType());
    }

    // AGPS file kinds (Sony chips: 935-939, 929, 920; MTK: 957)
    public static boolean supportsNewAgpsSync(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isSony3Device(BLEDeviceScanResult result) {
        // Exactly 937 or 939.
        return is937Or939Device(result);
    }

    public static boolean isMtkDevice(BLEDeviceScanResult result) {
        // 957 or 957B; each check handles null.
        return is957Device(result) || is957BDevice(result);
    }

    public static boolean isNewCrcMethod(BLEDeviceScanResult result, String address) {
        // Null is passed for watchVersion because isSonyAgpsSupported decides by type alone.
        // needsSonyCalSync, needsCalUpdate, supportsLongBlocks and supportsLocation use the same
        // set.
        return isSonyAgpsSupported(result, null);
    }

    public static boolean needsSonyCalSync(BLEDeviceScanResult result, String address) {
        return isSonyAgpsSupported(result, null);
    }

    public static boolean needsCalUpdate(BLEDeviceScanResult result, String address) {
        return isSonyAgpsSupported(result, null);
    }

    public static boolean supportsLongBlocks(BLEDeviceScanResult result) {
        return isSonyAgpsSupported(result, null);
    }

    public static boolean supportsLocation(BLEDeviceScanResult result) {
        return isSonyAgpsSupported(result, null);
    }

    public static boolean isEmptyPacketSupported(BLEDeviceScanResult result) {
        return is937Device(result);
    }

    // protobuf watch features
    public static boolean isSportControlSupported(String type) {
        return isNewProto(type);
    }

    public static boolean isSportControlDevice(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isAlarmBatchDevice(BLEDeviceScanResult result) {
        return result != null && (isE1Family(result.getType()) || isS6Family(result.getType()));
    }

    public static boolean isAlarmListDevice(BLEDeviceScanResult result) {
        return isC1OrSeries818Device(result);
    }

    public static boolean isAlarmTrainingDevice(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isAncsDevice(BLEDeviceScanResult result) {
        // A C1/C1B result or any E1-family type. Unlike isAncsType, 818 is not included.
        return result != null && (isC1Device(result) || isE1Family(result.getType()));
    }

    public static boolean isAncsType(String type) {
        // C1 or C1B in any case, or exactly 818.
        return isC1OrA818(type);
    }

    public static boolean isVersionedAncsType(String type) {
        return isE1Family(type);
    }

    public static boolean isHandOnScreenDevice(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean isScreenTimeoutDevice(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean isSupportedType(String type) {
        return isE2Only(type);
    }

    public static boolean isFaceAndFirmwareDevice(String type) {
        return isE2Only(type);
    }

    public static boolean isIndicatorSupported(BLEDeviceScanResult result) {
        // True for 935, 937, 938 or 939, each matched exactly.
        return is935To939Device(result);
    }

    public static boolean isLiteDevice(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean hasStepTimeOffset(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean needDivideKcal(String type) {
        // String form of is937Or818Device: true only for exactly "937" or "818".
        return is937(type) || is818(type);
    }

    public static boolean needPrepareRead(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean isFileTransferDevice(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean isSupportFileTransmission(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isPacketLimitedDevice(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean isExtendedFileTransferDevice(BLEDeviceScanResult result) {
        return is935To939Device(result);
    }

    public static boolean isSplitUpload(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean readsUiVersion(BLEDeviceScanResult result) {
        return is937Or939Device(result);
    }

    public static boolean requiresUiVersion(BLEDeviceScanResult result) {
        return is937Or939Device(result);
    }

    public static boolean needsBatteryCheck(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean needsExtendedSync(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean needsMatchCode(String type) {
        return isNewProto(type);
    }

    public static boolean supportsMatchCode(String type) {
        // Uses CodeTokenSaver's watch list, the one isElbeVik consults in release builds, not the
        // new-protocol list that needsMatchCode reads.
        return CodeTokenSaver.getInstance().isWatchType(type);
    }

    public static boolean needsDeviceIdInput(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean usesDeviceId(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean isReminderDisabled(BLEDeviceScanResult result) {
        // A null result gives true here, since isNewProtoDevice(null) is false.
        return !isNewProtoDevice(result);
    }

    public static boolean isSupportCompress(BLEDeviceScanResult result, String firmwareVersion) {
        // Decided by the type alone, through isProtobufV2Device.
        return isProtobufV2Device(result);
    }

    public static boolean isSupportConfigSync(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean isSupportSportingStatus(String type) {
        return isE2Only(type);
    }

    public static boolean isSupportTrainingPlan(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsTrainingPlan(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean isPartSendSupported(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean isPopSupported(BLEDeviceScanResult result) {
        return is937Or939Device(result);
    }

    public static boolean isPressureSupported(BLEDeviceScanResult result) {
        // Like isPopSupported and isSunRiseSupported, true only for exactly 937 or 939.
        return is937Or939Device(result);
    }

    public static boolean isSunRiseSupported(BLEDeviceScanResult result) {
        return is937Or939Device(result);
    }

    public static boolean supportsExtendedWeather(String type) {
        return isE2Only(type);
    }

    public static boolean supportsAlarmLabel(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsExtendedAlarmLabel(BLEDeviceScanResult result) {
        return is937Or818Device(result);
    }

    public static boolean supportsCallDone(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsCallHangup(BLEDeviceScanResult result) {
        return isC1OrSeries818Device(result);
    }

    public static boolean supportsCallSwitch(String type) {
        return isNewProto(type);
    }

    public static boolean supportsDisplayNodes(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsEncsNotify(BLEDeviceScanResult result) {
        // The three notify levels map to three families: EZ918 here, the HT819 group for V2 and
        // the T828 group for V3.
        return isDaFitDevice(result);
    }

    public static boolean supportsEncsNotifyV2(BLEDeviceScanResult result) {
        return isFit829Device(result);
    }

    public static boolean supportsEncsNotifyV3(BLEDeviceScanResult result) {
        return isVpoFitDevice(result);
    }

    public static boolean supportsThirdPartyAncs(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsFastRetry(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsHrMonitorInterval(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsLap(String type) {
        return isNewProto(type);
    }

    public static boolean supportsLapSwitch(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsMensesInfo(String type) {
        // Takes a type string and passes only the T828 group.
        return isVPOFitDevice(type);
    }

    public static boolean supportsMoreSportTypes(String type) {
        return isE2Only(type);
    }

    public static boolean supportsPeriodRemind(BLEDeviceScanResult result) {
        return isProtobufV2Device(result);
    }

    public static boolean supportsRemoteShutter(BLEDeviceScanResult result) {
        return isNewProtoDevice(result);
    }

    public static boolean supportsUnitSetting(BLEDeviceScanResult result) {
        // This result overload also accepts the debug-only E2/958/935 set through
        // isNewProtoDevice; the string overload below does not.
        return isNewProtoDevice(result);
    }

    public static boolean supportsUnitSetting(String type) {
        return isNewProto(type);
    }

    public static boolean usesStepUnitSetting(BLEDeviceScanResult result) {
        // C1/C1B or 818 results, the same set as isAlarmListDevice.
        return isC1OrSeries818Device(result);
    }
}
