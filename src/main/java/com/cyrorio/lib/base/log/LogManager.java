package com.cyrorio.lib.base.log;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The live log shown by the log screen. Lines are kept from the start (at most MAX_LOGS); a
 * listener set later first gets all kept lines, then each new one, always on the main thread.
 */
public class LogManager {
    private static final int MAX_LOGS = 2000;
    private static LogManager instance;

    public interface OnLogListener {
        void onLog(LogStruct structData);

        void onLogs(List<LogStruct> structDatas);
    }

    private final List<LogStruct> logs = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLogListener listener;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    /** Drops the kept lines and the listener. */
    public static synchronized void release() {
        if (instance != null) {
            instance.handler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public synchronized void setOnLogListener(OnLogListener listener) {
        this.listener = listener;
        if (listener != null && !logs.isEmpty()) {
            final List<LogStruct> copy = new ArrayList<>(logs);
            handler.post(() -> listener.onLogs(copy));
        }
    }

    public synchronized void addLog(String info) {
        final LogStruct log = new LogStruct(System.currentTimeMillis(), info);
        logs.add(log);
        if (logs.size() > MAX_LOGS) {
            logs.remove(0);
        }
        final OnLogListener l = listener;
        if (l != null) {
            handler.post(() -> l.onLog(log));
        }
    }
}
