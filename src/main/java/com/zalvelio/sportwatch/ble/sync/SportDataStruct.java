/*
 * Pairs a payload of any type with a SportMovementEntity in two package-visible fields; toString
 * prints both.
 */
package com.zalvelio.sportwatch.ble.sync;

import cn.zalvelio.www.database.entity.SportMovementEntity;

public class SportDataStruct<T> {
    T data;
    SportMovementEntity entity;

    public SportDataStruct(T data, SportMovementEntity entity) {
        this.data = data;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SportDataStruct{" +
                "data=" + data +
                ", entity=" + entity +
                '}';
    }
}
