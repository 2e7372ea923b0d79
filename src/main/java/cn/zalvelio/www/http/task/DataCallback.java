/*
 * Single-method callback that receives a result object, which may be null.
 */
package cn.zalvelio.www.http.task;

import org.jetbrains.annotations.Nullable;

public interface DataCallback {
    void onData(@Nullable Object obj);
}
