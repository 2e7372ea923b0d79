// Stand-in for the htsmart wristband SDK (com.htsmart.wristband2), which no registry serves.
// Picks the band language that matches the phone's.
package com.htsmart.wristband2.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Utils {
    // Band language numbers: the position in this list; languages not listed fall back to English (0).
    private static final List<String> LANGUAGES = Arrays.asList("en", "zh", "ja", "ko", "de", "fr", "es", "it", "pt", "ru");

    public static int getSystemLanguageType(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        int index = LANGUAGES.indexOf(locale.getLanguage());
        return Math.max(index, 0);
    }
}
