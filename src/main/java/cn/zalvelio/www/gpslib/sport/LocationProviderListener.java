/*
 * A callback through which a location provider delivers each fix.
 */
package cn.zalvelio.www.gpslib.sport;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

public interface LocationProviderListener {
    /**
     * 定位模块监听接口
     */
    void onLocation(LocationHolder location);

}
