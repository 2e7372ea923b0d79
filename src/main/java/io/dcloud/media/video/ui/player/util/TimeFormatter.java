/*
 * Formats millisecond durations as minutes and seconds for the player's time labels.
 */
package io.dcloud.media.video.ui.player.util;

/**
 * 时间的一些工具函数
 */
public final class TimeFormatter {

    public static String formatDuration(long millis) {
        String str = "";
        // Leftover milliseconds are truncated and hours are not split out: 61500 gives "01:01",
        // and 6000000 gives 100 minutes, so "100:00" without padding.
        int seconds = (int) (millis / 1000);
        int sec = seconds % 60;
        int min = seconds / 60;
        if (min > 99) {
            str = String.format("%d:%02d", min, sec);
        } else {
            str = String.format("%02d:%02d", min, sec);
        }
        return str;
    }
}
