/*
 * Holds BLE UUID strings and prefix tests over them. Full 36-character UUIDs sit beside
 * 8-character prefixes, and every is… and matches… method tests with String.startsWith. A short
 * constant therefore matches any UUID that begins with those characters, while a full constant
 * needs the whole string. The service list, prefix lists and name map are filled by static
 * initialisers when the class loads. Matching is case-sensitive against lowercase constants, and
 * each test throws NullPointerException on a null uuid.
 */
package cn.zalvelio.www.ble.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BLE UUID 常量和前缀匹配工具
 * 集中管理所有 BLE UUID 常量、前缀匹配和已知服务列表。
 */
public class BleUuids {

    // 已知服务 UUID 前缀
    private static List<String> servicePrefixes = new ArrayList<>();

    // 额外的 UUID 前缀
    private static List<String> extraPrefixes = new ArrayList<>();

    // UUID → 名称映射
    private static HashMap<String, String> uuidNames = new HashMap<>();

    // ===== 标准 BLE UUID 常量 =====
    public static String heartRateMeasurementUuid = "00002a37-0000-1000-8000-00805f9b34fb";
    /**
     * Kept in full 128-bit form, unlike the short prefix constants that follow.
     */
    public static String clientConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * These are 8-character prefixes for startsWith checks. For example,
     * "00002a26-0000-1000-8000-00805f9b34fb" passes isFirmwareRevisionUuid.
     */
    public static String firmwareRevisionUuid = "00002a26";
    public static String softwareRevisionUuid = "00002a28";
    public static String batteryServiceUuid = "0000180f";
    public static String batteryLevelUuid = "00002a19";

    // ===== 其他 UUID 常量 =====
    public static String ffb6Uuid = "0000ffb6";
    /**
     * Also prefixes. They are public and non-final, so reassigning one changes what the matching
     * is… method accepts.
     */
    public static String locationServiceUuid = "00001819";
    public static String locationCharUuid = "00002a67";
    public static String runningSpeedServiceUuid = "00001814";
    public static String rscMeasurementUuid = "00002a53";

    // ===== 已知服务 UUID =====
    public static String heartRateServiceUuid = "0000180d-0000-1000-8000-00805f9b34fb";
    /**
     * Full UUIDs that are also placed in knownServiceUuids by the static block below.
     */
    public static String ffb0Uuid = "0000ffb0-0000-1000-8000-00805f9b34fb";
    public static String ffe7Uuid = "0000ffe7-0000-1000-8000-00805f9b34fb";

    /** 已知服务 UUID 列表 */
    public static List<String> knownServiceUuids = new ArrayList<>();

    static {
        // Fills the public, mutable list with seven full UUIDs in this order, three of them taken
        // from the constants above.
        knownServiceUuids.add(heartRateServiceUuid);
        knownServiceUuids.add(ffb0Uuid);
        knownServiceUuids.add(ffe7Uuid);
        knownServiceUuids.add("0000feea-0000-1000-8000-00805f9b34fb");
        knownServiceUuids.add("00003802-0000-1000-8000-00805f9b34fb");
        knownServiceUuids.add("00001812-0000-1000-8000-00805f9b34fb");
        knownServiceUuids.add("0000fee7-0000-1000-8000-00805f9b34fb");
    }

    static {
        // 已知服务前缀
        servicePrefixes.add("0000ffb0");

        // UUID → 名称映射
        uuidNames.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        // Keys are full UUIDs, so a lookup needs the complete lowercase string, not a prefix.
        uuidNames.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        uuidNames.put(heartRateMeasurementUuid, "Heart Rate Measurement");
        uuidNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");

        // 额外前缀
        extraPrefixes.add("0000feba");
        // a8b3fa04, a8b3ffe0 and a8b3fa01 are also tested on their own by isFa04Uuid, isFfe0Uuid
        // and isFa01Uuid.
        extraPrefixes.add("a8b3fa04");
        extraPrefixes.add("a8b3ffe0");
        extraPrefixes.add("a8b3fa01");
    }

    // ===== 类型判断方法 =====

    public static boolean isFb42Uuid(String uuid) {
        // Uses the same prefix as isFb42Service, so both return the same answer for any input.
        return uuid.startsWith("a8b3fb42");
    }

    public static boolean isFfb3Uuid(String uuid) {
        return uuid.startsWith("0000ffb3");
    }

    public static boolean isFfe2Uuid(String uuid) {
        // The prefix differs from those of isFfe0Uuid and isFfe1Uuid only in its last character.
        return uuid.startsWith("a8b3ffe2");
    }

    public static boolean isFb42Service(String uuid) {
        return uuid.startsWith("a8b3fb42");
    }

    public static boolean isFb40Uuid(String uuid) {
        return uuid.startsWith("a8b3fb40");
    }

    public static boolean isBatteryLevelUuid(String uuid) {
        // batteryLevelUuid is a prefix, so any UUID beginning with 00002a19 matches, whatever
        // follows.
        return uuid.startsWith(batteryLevelUuid);
    }

    public static boolean isBatteryServiceUuid(String uuid) {
        return uuid.startsWith(batteryServiceUuid);
    }

    public static boolean isDeviceInfoServiceUuid(String uuid) {
        return uuid.startsWith("0000180a");
    }

    public static boolean isFfb6Uuid(String uuid) {
        return uuid.startsWith(ffb6Uuid);
    }

    public static boolean isFfb2Uuid(String uuid) {
        return uuid.startsWith("0000ffb2");
    }

    /**
     * 检查 UUID 是否匹配已知服务前缀
     */
    public static boolean matchesServicePrefix(String uuid) {
        // The list holds one prefix, 0000ffb0, so the result equals a startsWith check on it. An
        // empty list would give false.
        for (String prefix : servicePrefixes) {
            if (uuid.startsWith(prefix)) return true;
        }
        return false;
    }

    public static boolean isHeartRateMeasurementUuid(String uuid) {
        // The constant is a full UUID, so this is true only when uuid begins with the whole
        // 36-character string.
        return uuid.startsWith(heartRateMeasurementUuid);
    }

    public static boolean isHeartRateServiceUuid(String uuid) {
        // Tests only the 8-character prefix, unlike isHeartRateMeasurementUuid.
        return uuid.startsWith("0000180d");
    }

    public static boolean isLocationServiceUuid(String uuid) {
        return uuid.startsWith(locationServiceUuid);
    }

    public static boolean isLocationCharUuid(String uuid) {
        return uuid.startsWith(locationCharUuid);
    }

    public static boolean isFfb7Uuid(String uuid) {
        return uuid.startsWith("0000ffb7");
    }

    public static boolean isFfb5Uuid(String uuid) {
        return uuid.startsWith("0000ffb5");
    }

    public static boolean isFfb4Uuid(String uuid) {
        return uuid.startsWith("0000ffb4");
    }

    public static boolean isFb13Uuid(String uuid) {
        return uuid.startsWith("a8b3fb13");
    }

    public static boolean isFirmwareRevisionUuid(String uuid) {
        return uuid.startsWith(firmwareRevisionUuid);
    }

    public static boolean isSoftwareRevisionUuid(String uuid) {
        return uuid.startsWith(softwareRevisionUuid);
    }

    public static boolean isFfe1Uuid(String uuid) {
        return uuid.startsWith("a8b3ffe1");
    }

    public static boolean isRscMeasurementUuid(String uuid) {
        return uuid.startsWith(rscMeasurementUuid);
    }

    public static boolean isRunningSpeedServiceUuid(String uuid) {
        return uuid.startsWith(runningSpeedServiceUuid);
    }

    public static boolean isFa04Uuid(String uuid) {
        return uuid.startsWith("a8b3fa04");
    }

    public static boolean isFa01Uuid(String uuid) {
        return uuid.startsWith("a8b3fa01");
    }

    // ===== 前缀匹配方法 =====

    /**
     * 检查 UUID 是否匹配额外前缀
     * @param uuid UUID 字符串
     * @return true 表示匹配任一额外前缀
     */
    public static boolean matchesExtraPrefix(String uuid) {
        // Returns at the first matching prefix. For example, a UUID starting with a8b3ffe0 stops
        // at the third entry.
        for (String prefix : extraPrefixes) {
            if (uuid.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * 判断是否为 ffe0 UUID
     */
    public static boolean isFfe0Uuid(String uuid) {
        // The same prefix is in extraPrefixes, so any uuid passing this test also passes
        // matchesExtraPrefix.
        return uuid.startsWith("a8b3ffe0");
    }

    /**
     * 判断是否为 fb41 UUID
     */
    public static boolean isFb41Uuid(String uuid) {
        return uuid.startsWith("a8b3fb41");
    }
}
