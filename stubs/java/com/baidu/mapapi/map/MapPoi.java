// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapPoi (not served by any registry).
package com.baidu.mapapi.map;

/** A point of interest tapped on the map; this stand-in map shows none. */
public class MapPoi {
}
