/*
 * Dispatcher action that reports a finished resource copy by passing code 0 and a null value to
 * the copy task's callback, which must not be null.
 */
package io.dcloud.common.app;

import io.dcloud.common.adapter.util.Dispatcher;

class CopyDoneCallback implements Dispatcher.Action {
    final ResourceCopyTask task;

    CopyDoneCallback(ResourceCopyTask task) {
        this.task = task;
    }

    public void execute(Object p) {
        task.callback.onResult(0, null);
    }
}
