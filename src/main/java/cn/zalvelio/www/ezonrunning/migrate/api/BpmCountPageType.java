/*
 * Gson TypeToken that captures PageResult<BPMCount>, so a JSON page of BPMCount records can be
 * parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.BPMCount;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class BpmCountPageType extends TypeToken<PageResult<BPMCount>> {
    BpmCountPageType() {}
}
