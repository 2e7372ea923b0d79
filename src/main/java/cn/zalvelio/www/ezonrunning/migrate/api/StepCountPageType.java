/*
 * Gson TypeToken that captures PageResult<StepCount>, so a JSON page of StepCount records can be
 * parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.StepCount;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class StepCountPageType extends TypeToken<PageResult<StepCount>> {
    StepCountPageType() {}
}
