// Stand-in for AMap's place search (com.amap.api.services), whose web service these machines can't
// reach: places are found in the small list below, by every word of the query (in the name, address,
// city or province), in the query's city when it names one, within the bound's radius when one is
// set, a page at a time (pageNum counted from 0, as the app's screens count). The category is not
// looked at. Results reach the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {
    /** AMap's code for a search that succeeded. */
    private static final int CODE_SUCCESS = 1000;

    /** Name, address, province, city, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"West Lake", "Lakeside path, Xihu District", "Zhejiang", "Hangzhou", 30.2460, 120.1510},
            {"Broken Bridge", "Bai Causeway, West Lake", "Zhejiang", "Hangzhou", 30.2590, 120.1530},
            {"Su Causeway", "West Lake, Xihu District", "Zhejiang", "Hangzhou", 30.2440, 120.1420},
            {"Olympic Forest Park", "Kehui Road, Chaoyang District", "Beijing", "Beijing", 40.0170, 116.3890},
            {"Temple of Heaven Park", "Tiantan Road, Dongcheng District", "Beijing", "Beijing", 39.8820, 116.4066},
            {"The Bund", "Zhongshan East 1st Road, Huangpu District", "Shanghai", "Shanghai", 31.2400, 121.4900},
            {"Century Park", "Jinxiu Road, Pudong New Area", "Shanghai", "Shanghai", 31.2190, 121.5510},
            {"Shenzhen Bay Park", "Binhai Avenue, Nanshan District", "Guangdong", "Shenzhen", 22.5050, 113.9520},
            {"Haizhu Lake Park", "Xingang East Road, Haizhu District", "Guangdong", "Guangzhou", 23.0830, 113.3390},
            {"East Lake Greenway", "Donghu Road, Wuchang District", "Hubei", "Wuhan", 30.5530, 114.3870},
            {"Xiamen Island Ring Road", "Huandao South Road, Siming District", "Fujian", "Xiamen", 24.4340, 118.1230},
            {"Chengdu Greenway Jincheng Park", "Jiannan Avenue, Tianfu New Area", "Sichuan", "Chengdu", 30.5470, 104.0680},
    };

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String query;
        private final String city;
        private int pageNum = 0;
        private int pageSize = 20;

        public Query(String query, String ctgr, String city) {
            this.query = query == null ? "" : query;
            this.city = city == null ? "" : city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle: its centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context argument is ignored in this stub, because no request leaves the device; the real
     * class needs it to reach the search web service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Unlike the real search, which runs in the background, the matching here runs at once on the
     * calling thread, and only the listener call is posted to the main looper.
     */
    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String[] words = query.query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Object[] place : PLACES) {
            String text = (place[0] + " " + place[1] + " " + place[2] + " " + place[3]).toLowerCase(Locale.ROOT);
            boolean match = query.city.isEmpty() || query.city.equalsIgnoreCase((String) place[3]);
            for (String word : words) {
                match &= text.contains(word);
            }
            LatLonPoint point = new LatLonPoint((Double) place[4], (Double) place[5]);
            if (match && (bound == null || metres(bound.center, point) <= bound.range)) {
                PoiItem item = new PoiItem(point, (String) place[0], (String) place[1]);
                item.setProvinceName((String) place[2]);
                item.setCityName((String) place[3]);
                found.add(item);
            }
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        OnPoiSearchListener to = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (to != null) {
                // The code is always the success code here, even when nothing matches; the real
                // search can also report error codes, such as for a failed network request.
                to.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    /** Distance along the earth's surface (haversine). */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
