package com.cyrorio.lib.base.log;

/** One line of the live log: when it was written and what it says. */
public class LogStruct {
    public final long time;
    public final String info;

    public LogStruct(long time, String info) {
        this.time = time;
        this.info = info;
    }
}
