/*
 * Wraps one value of type T together with a separate hasValue flag; setValue does not touch the
 * flag, so callers must set both.
 */
package com.zalvelio.sportwatch.ble.entity;

public class ValueHolder<T> {
    private T value;
    private boolean hasValue;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
    }

    public boolean isHasValue() {
        return hasValue;
    }
}
