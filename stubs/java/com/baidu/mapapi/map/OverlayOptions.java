// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions (not served by any registry).
package com.baidu.mapapi.map;

/** What an overlay is made from. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
