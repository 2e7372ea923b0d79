/*
 * Base class that passes each result straight to the supplied callback.
 */
package cn.zalvelio.www.ezonrunning.manager.pay

abstract class PayResultDispatcher<T>(private var validator: PayCallback<T>) {
    fun dispatch(result: T) {
        validator.accept(result)
    }
}
