/*
 * Gson TypeToken that carries the SendEmailResult type for parsing; only this package can create
 * one.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.network.entity.SendEmailResult;

import com.google.gson.reflect.TypeToken;

public final class SendEmailResultType extends TypeToken<SendEmailResult> {
    SendEmailResultType() {}
}
