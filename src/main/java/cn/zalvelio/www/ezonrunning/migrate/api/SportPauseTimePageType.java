/*
 * Gson TypeToken that captures PageResult<SportPauseTimeEntity>, so a JSON page of
 * SportPauseTimeEntity records can be parsed with its generic type; only this package creates one.
 */
package cn.zalvelio.www.ezonrunning.migrate.api;

import cn.zalvelio.www.ezonrunning.migrate.entity.SportPauseTimeEntity;
import cn.zalvelio.www.ezonrunning.migrate.network.entity.PageResult;

import com.google.gson.reflect.TypeToken;

public final class SportPauseTimePageType extends TypeToken<PageResult<SportPauseTimeEntity>> {
    SportPauseTimePageType() {}
}
