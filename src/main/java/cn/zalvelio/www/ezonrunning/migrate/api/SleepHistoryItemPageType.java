/*
 * Gson TypeToken that captures PageResult<SleepHistoryItem>, so a JSON page of SleepHistoryItem
 * records can be parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.SleepHistoryItem;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class SleepHistoryItemPageType extends TypeToken<PageResult<SleepHistoryItem>> {
    SleepHistoryItemPageType() {}
}
