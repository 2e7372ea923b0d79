package com.zalvelio.sportwatch.ble.util;

public class Config {

	/**
	 * Process-wide mutable flag; it stays false unless some caller assigns it.
	 */
	public static boolean enabled = false; 

	/**
	 * While set, actions are not submitted to run (their replies are still parsed).
	 */
	public static boolean executionDisabled = false;
}
