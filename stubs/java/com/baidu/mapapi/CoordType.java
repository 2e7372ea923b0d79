// Stand-in for the Baidu Map SDK's com.baidu.mapapi.CoordType (not served by any registry).
package com.baidu.mapapi;

/** The coordinate system the map takes its points in. */
public enum CoordType {
    BD09LL,
    GCJ02
}
