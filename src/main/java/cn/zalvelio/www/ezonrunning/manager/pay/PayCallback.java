/*
 * Single-method callback that receives one value of type T through accept.
 */
package cn.zalvelio.www.ezonrunning.manager.pay;

public interface PayCallback<T> {
    void accept(T value);
}
