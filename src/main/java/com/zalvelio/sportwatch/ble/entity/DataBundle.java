/*
 * Pairs one V source with a list of W items; the list starts empty and is a public, mutable field.
 */
package com.zalvelio.sportwatch.ble.entity;

import com.veepoo.protocol.model.datas.V;
import com.veepoo.protocol.model.datas.W;

import java.util.ArrayList;
import java.util.List;

public class DataBundle {
    public List<W> items = new ArrayList<>();
    public V source;
    public DataBundle(V source) {
        super();
        this.source = source;
    }

}
