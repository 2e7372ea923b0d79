/*
 * Hands out increasing sequence numbers from one process-wide counter; BleActionBase takes each
 * number modulo 255 as a request's package number.
 */
package com.zalvelio.sportwatch.ble.action;

import java.util.concurrent.atomic.AtomicInteger;

public class PkgNoGenerator {
	
    private static AtomicInteger counter = new AtomicInteger();
    private static Object lock = new Object();
    private static PkgNoGenerator instance;
    
    private PkgNoGenerator(){
    	
    }

	public static synchronized PkgNoGenerator getInstance() {
		synchronized(lock){
			if (instance == null) {
				synchronized(lock) {
					if (instance == null) {
						instance = new PkgNoGenerator();
					}
				}
			}
		}
		return instance ;
	}
	
	/**
	 * The counter is static and starts at 0, so every instance shares one sequence; the first call
	 * returns 0, then 1, and so on.
	 */
	public synchronized int nextSequence(){
		synchronized(lock){
			return counter.getAndIncrement();
		}
	}
}
