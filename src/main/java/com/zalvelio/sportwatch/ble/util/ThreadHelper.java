/*
 * Lazily supplies a shared cached thread pool and a Handler on the main looper. getExecutor is
 * synchronized and builds a new pool whenever the old one was shut down; getMainHandler creates
 * its Handler once under a class lock, so work posted to it runs on the main thread.
 */
package com.zalvelio.sportwatch.ble.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {
    private static ExecutorService executor;

    private static Handler mainHandler;

    public static synchronized ExecutorService getExecutor(){
        if(executor==null || executor.isShutdown()){
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static Handler getMainHandler(){
        if(mainHandler==null){
            synchronized (ThreadHelper.class){
                if(mainHandler==null){
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
