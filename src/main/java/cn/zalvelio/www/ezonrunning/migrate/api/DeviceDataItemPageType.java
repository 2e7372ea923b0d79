/*
 * Gson TypeToken that captures PageResult<DeviceDataItem>, so a JSON page of DeviceDataItem
 * records can be parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.DeviceDataItem;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class DeviceDataItemPageType extends TypeToken<PageResult<DeviceDataItem>> {
    DeviceDataItemPageType() {}
}
