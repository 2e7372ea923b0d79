/*
 * Gson TypeToken that captures PageResult<GpsCheckin>, so a JSON page of GpsCheckin records can be
 * parsed with its generic type.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.GpsCheckin;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class GpsCheckinPageType extends TypeToken<PageResult<GpsCheckin>> {
    GpsCheckinPageType() {}
}
