/*
 * Formats each connect or disconnect event as one timestamped line and hands it to the shared
 * LogManager, which keeps and shows it.
 */
package com.cyrorio.lib.base.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes the watch's connect and disconnect events into the live log. */
public class ConnectLogManager {
    private static ConnectLogManager instance;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static synchronized ConnectLogManager getInstance() {
        if (instance == null) {
            instance = new ConnectLogManager();
        }
        return instance;
    }

    /**
     * Synchronized since the single SimpleDateFormat keeps mutable state and is unsafe across
     * threads.
     */
    public synchronized void addConnectLog(long time, String deviceName, boolean connected) {
        LogManager.getInstance().addLog(format.format(new Date(time)) + " " + deviceName
                + (connected ? " connected" : " disconnected"));
    }
}
