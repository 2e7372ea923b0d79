/*
 * Static front for logging: calls go to the current LogSink, Logcat by default. enabled gates
 * error and info, innerEnabled gates the inner calls, and a null sink drops everything. setLogger
 * changes the sink for all callers at once.
 */
package com.zalvelio.sportwatch.ble.util;

public class Logger {

    private static boolean enabled = true;
    private static boolean innerEnabled = true;
    private static LogSink logger = new LogcatLogger();

    public static void setLogger(LogSink log) {
        logger = log;
    }

    public static void error(String error) {
        if (enabled && logger!=null) {
            logger.error(error);
        }
    }

    /**
     * 开关
     *
     */
    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }


    public static void info(String info) {
        if (enabled && logger!=null) {
            logger.info(info);
        }
    }

    public static void innerError(String error) {
        if (innerEnabled && logger!=null) {
            logger.innerError(error);
        }
    }


    public static void innerInfo(String error) {
        if (innerEnabled && logger!=null) {
            logger.innerInfo(error);
        }
    }
}
