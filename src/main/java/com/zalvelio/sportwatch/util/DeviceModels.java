/*
 * Static tables of watch model codes, sorted into named lists and filled once in the class
 * initializer, plus two prefix tests on model strings. One code can sit in several lists. E2, for
 * instance, appears in the base, extended, pay, call and e2 lists.
 */
package com.zalvelio.sportwatch.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceModels {
    private static List<String> baseModels = new ArrayList();
    private static List<String> extendedModels = new ArrayList();
    private static List<String> heartRateModels = new ArrayList();
    private static List<String> s1Models = new ArrayList();
    private static List<String> payModels = new ArrayList();
    private static List<String> unusedModels = new ArrayList();
    private static List<String> e2Models = new ArrayList();
    private static Map<String, String> heartRateAliases = new HashMap();
    private static List<String> featureModels = new ArrayList();
    private static List<String> callModels = new ArrayList();


    static {
        baseModels.clear();
        baseModels.add("G1");
        baseModels.add("G4");
        baseModels.add("E1");
        baseModels.add("E2");
        baseModels.add("E1S");

        baseModels.add("E1HR");
        baseModels.add("E1H");
        baseModels.add("E1Pay");
        baseModels.add("E1P");

        extendedModels.clear();
        extendedModels.add("G3");
        extendedModels.add("G4");
        extendedModels.add("E1");
        extendedModels.add("E2");
        extendedModels.add("E1S");

        extendedModels.add("E1HR");
        extendedModels.add("E1H");
        extendedModels.add("E1Pay");
        extendedModels.add("E1P");
        extendedModels.add("F2");
        extendedModels.add("F3");

        extendedModels.add("S5");
        extendedModels.add("S6");

        extendedModels.add("C1");
        extendedModels.add("C1B");

        s1Models.clear();
        s1Models.add("S1");
        s1Models.add("S2");
        s1Models.add("S3");

        payModels.add("E2");

        payModels.add("E1HR");
        payModels.add("E1H");
        payModels.add("E1Pay");
        payModels.add("E1P");

        payModels.add("F2");
        payModels.add("F3");

        payModels.add("S5");
        payModels.add("S6");

        payModels.add("C1");
        payModels.add("C1B");

        heartRateModels.add("C1");
        heartRateModels.add("C1B");

        heartRateModels.add("E1HR");
        heartRateModels.add("E1H");

        featureModels.add("F1");
        featureModels.add("F2");
        featureModels.add("F3");
        featureModels.add("S1");
        featureModels.add("S2");
        featureModels.add("S3");
        featureModels.add("S5");
        featureModels.add("S6");

        callModels.add("E2");
        callModels.add("C1");
        callModels.add("C1B");

        e2Models.add("E2");

        // Two codes share one alias value, so this map is many-to-one.
        heartRateAliases.put("E1HR", "E1-hr");
        heartRateAliases.put("E1H", "E1-hr");
    }

    public static boolean isE1HFamily(String model) {
        // Matches by prefix, so "E1H", "E1HR" and any longer code starting with E1H return true,
        // while "E1P" does not; a null model throws NullPointerException.
        return model.startsWith("E1H");
    }

    public static boolean isE1IFamily(String model) {
        // Same prefix test for E1I; no code in the tables above starts with it, so only codes
        // supplied by callers can match.
        return model.startsWith("E1I");
    }

}
