/*
 * Keeps integer lists under string keys, a separate list of numbers, and the keys in
 * first-insertion order. putData replaces a key's list but leaves the key in its first position
 * and never lists it twice. clear empties all three collections but keeps the callback.
 */
package com.zalvelio.sportwatch.ble.action.transfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransferState {
	private BpmDayInfo callback;
	private HashMap<String, List<Integer>> dataMap = new HashMap<String, List<Integer>>();
	private List<String> keys = new ArrayList<String>();
	private List<Integer> numbers = new ArrayList<Integer>();

	private void addKeyIfAbsent(String key) {
		if (!keys.contains(key)) {
			keys.add(key);
		}
	}

	public void clear() {
		dataMap.clear();
		keys.clear();
		numbers.clear();
	}
	
	public void addNumber(int number) {
		numbers.add(number);
	}

	public void setCallback(BpmDayInfo callback) {
		this.callback = callback;
	}

	public void putData(String key, List<Integer> data) {
		dataMap.put(key, data);
		addKeyIfAbsent(key);
	}

	public boolean containsKey(String key) {
		return keys.contains(key);
	}

	/**
	 * Returns the live list itself, so the caller's changes alter this state.
	 */
	public List<Integer> getNumbers() {
		return numbers;
	}

	public HashMap<String, List<Integer>> getDataMap() {
		return dataMap;
	}
	
}
