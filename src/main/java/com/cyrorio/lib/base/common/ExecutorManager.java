/*
 * Keeps one shared pair of thread pools: a cached pool for tasks that may run side by side, and a
 * one-thread pool that runs tasks one at a time in submission order.
 */
package com.cyrorio.lib.base.common;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ExecutorManager {
	private static ExecutorManager instance;
	private ExecutorService cachedExecutor;
	private ExecutorService singleExecutor;

	private ExecutorManager() {
		cachedExecutor = Executors.newCachedThreadPool();
		singleExecutor = Executors.newFixedThreadPool(1);
	}

	public static synchronized ExecutorManager getInstance() {
		if (instance == null) {
			instance = new ExecutorManager();
		}
		return instance;
	}

	/**
	 * Returns only a weak reference, so its get() may yield null once nothing else holds the
	 * Future.
	 */
	public WeakReference<Future<?>> submitTask(Runnable runnable) {
		return new WeakReference<Future<?>>(cachedExecutor.submit(runnable));
	}

	public void shutdown() {
		if (cachedExecutor != null) {
			cachedExecutor.shutdownNow();
		}
		if (singleExecutor != null) {
			singleExecutor.shutdownNow();
		}

		instance = null;
	}

	public void submitSequential(Runnable runnable) {
		singleExecutor.submit(runnable);
	}

}
