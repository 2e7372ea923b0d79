/*
 * Maps string keys to integer lists and keeps a separate list of keys in first-insertion order
 * without duplicates, plus an attached file summary. put replaces a key's value but leaves its
 * position in the key list unchanged. clear empties the map and the keys but keeps the summary.
 */
package com.zalvelio.sportwatch.ble.filestep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileStepIndex {
    private HashMap<String, List<Integer>> valuesByKey;
    private List<String> keys;
    private FileStepSummary summary;

    public FileStepIndex() {
        valuesByKey = new HashMap<String, List<Integer>>();
        keys = new ArrayList<String>();
    }

    private void addKey(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }

    public void clear() {
        valuesByKey.clear();
        keys.clear();
    }

    public void setSummary(FileStepSummary summary) {
        this.summary = summary;
    }

    public void put(String key, List<Integer> value) {
        valuesByKey.put(key, value);
        addKey(key);
    }

    public boolean contains(String key) {
        return keys.contains(key);
    }

    public HashMap<String, List<Integer>> getValuesByKey() {
        return valuesByKey;
    }
}
