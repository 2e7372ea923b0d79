/*
 * Base class giving subclasses a helper that hands a query result to an optional callback.
 */
package cn.zalvelio.www.database.dao;

import cn.zalvelio.www.database.QueryCallback;

import org.jetbrains.annotations.Nullable;

public abstract class QueryDispatcher {

    /**
     * A null callback silently drops the result.
     */
    public final <T> void dispatch(T result, @Nullable QueryCallback<T> callback) {
        if (callback != null) {
            callback.onQuery(result);
        }
    }
}
