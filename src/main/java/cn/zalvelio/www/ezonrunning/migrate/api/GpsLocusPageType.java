/*
 * Gson TypeToken that captures PageResult<GpsLocus>, so a JSON page of GpsLocus records can be
 * parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.GpsLocus;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class GpsLocusPageType extends TypeToken<PageResult<GpsLocus>> {
    GpsLocusPageType() {}
}
