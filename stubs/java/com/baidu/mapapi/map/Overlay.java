// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (not served by any registry).
package com.baidu.mapapi.map;

/** Something added to the map; remove() takes it off again. */
public class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
