/*
 * Describes a request by action name, payload and result callback.
 */
package cn.zalvelio.www.ble.request;

import com.zalvelio.sportwatch.ble.callback.ResultCallback;

public interface Request<T> {

    String action();

    Object getData();

    ResultCallback<T> getCallback();
}
