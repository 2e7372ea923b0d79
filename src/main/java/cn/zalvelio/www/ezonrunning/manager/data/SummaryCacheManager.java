/*
 * Keeps one process-wide map from id strings to SummaryCache objects behind a lazily created
 * singleton. Callers add entries with put and wipe them all with clear, and no method here reads
 * entries back.
 */
package cn.zalvelio.www.ezonrunning.manager.data;

import cn.zalvelio.www.ezonrunning.ui.entity.SummaryCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SummaryCacheManager {
    /**
     * Wrapped so that put and clear from different threads lock the same map; a later put with an
     * existing id replaces the earlier value.
     */
    private Map<String, SummaryCache> cache = Collections.synchronizedMap(new HashMap<String, SummaryCache>());
    private static SummaryCacheManager instance;

    public static synchronized SummaryCacheManager getInstance() {
        if (instance == null) {
            instance = new SummaryCacheManager();
        }
        return instance;
    }

    private SummaryCacheManager() {
    }

    public void clear() {
        cache.clear();
    }

    public void put(String id, SummaryCache summaryCache) {
        cache.put(id, summaryCache);
    }
}
