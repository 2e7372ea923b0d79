/*
 * Generic single-method callback that receives one query result of type T.
 */
package cn.zalvelio.www.database;

public interface QueryCallback<T> {
    void onQuery(T t);
}
