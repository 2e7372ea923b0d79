/*
 * Generic callback that carries a result code, a message and a typed payload.
 */
package cn.zalvelio.www.http;

public interface ResultCallback<T> {
	void onResult(int result, String msg, T data);
}
