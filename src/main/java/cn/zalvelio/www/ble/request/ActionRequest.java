/*
 * Carries one request: an action name, an untyped payload and an optional ResultCallback typed to
 * the expected result.
 */
package cn.zalvelio.www.ble.request;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

public class ActionRequest<T> implements Request<T> {

    private String actionName;
    private Object data;
    private ResultCallback<T> callback;

    /**
     * Leaves callback null, so getCallback returns null for requests built this way.
     */
    public ActionRequest(String actionName, Object data) {
        this.actionName = actionName;
        this.data = data;
    }

    public ActionRequest(String actionName, Object data, ResultCallback<T> callback) {
        this.actionName = actionName;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public ResultCallback<T> getCallback() {
        return callback;
    }

    @Override
    public String action() {
        return actionName;
    }

    @Override
    public Object getData() {
        return data;
    }
}
