/*
 * Stores GPS points by string key and remembers the order in which each key first arrived. put
 * writes to the HashMap and appends the key to the list only if it is new, so replacing an entry
 * keeps its original position. clear empties both collections. The getters return the live
 * collections, so changes made through them bypass that bookkeeping.
 */
package com.zalvelio.sportwatch.ble.gps.file;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GpsEntityMap {

	private GpsSummaryHolder summary;
	private HashMap<String, GpsEntity> entityMap;
	private List<String> keys;
	
	public GpsEntityMap() {
		entityMap = new HashMap<String, GpsEntity>();
		keys = new ArrayList<String>();
	}
	
	private void addKey(String key){
		// contains scans the whole list, so each put takes longer as the number of keys grows.
		if(!keys.contains(key)){
			keys.add(key);
		}
	}
	
	public void clear() {
		entityMap.clear();
		keys.clear();
	}

	public void setSummary(GpsSummaryHolder summary) {
		this.summary = summary;
	}
	
	public void put(String key, GpsEntity entity){
		entityMap.put(key, entity);
		addKey(key);
	}

	public HashMap<String, GpsEntity> getEntityMap() {
		return entityMap;
	}

	public List<String> getKeys() {
		return keys;
	}
	
}
