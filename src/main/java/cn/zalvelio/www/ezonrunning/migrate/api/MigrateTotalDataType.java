/*
 * Gson TypeToken that carries the MigrateTotalData type for parsing; only this package can create
 * one.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.network.entity.MigrateTotalData;

import com.google.gson.reflect.TypeToken;

public final class MigrateTotalDataType extends TypeToken<MigrateTotalData> {
    MigrateTotalDataType() {}
}
