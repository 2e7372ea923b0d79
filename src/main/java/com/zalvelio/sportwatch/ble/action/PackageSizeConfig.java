/*
 * Holds the shared packet size, 20 by default, which reset() restores; BleActionBase copies it
 * only once, when that class is initialised.
 */
package com.zalvelio.sportwatch.ble.action;

public class PackageSizeConfig {
	/**
	 * 包的大小, 默认是20, 而且可动态调整大小
	 */
	public static int packageSize = 20;
	
	public static void reset(){
		packageSize = 20;
	}
}
