// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
// A string[] or int[]; setting the index just past the end appends.
package org.ballerinalang.jvm.values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArrayValue {

    private final List<Object> values = new ArrayList<>();

    public ArrayValue(String[] values) {
        Collections.addAll(this.values, values);
    }

    public ArrayValue(long[] values) {
        for (long value : values) {
            this.values.add(value);
        }
    }

    public String getString(long index) {
        return (String) values.get((int) index);
    }

    public long getInt(long index) {
        return (Long) values.get((int) index);
    }

    public void add(long index, String value) {
        set(index, value);
    }

    public void add(long index, long value) {
        set(index, value);
    }

    private void set(long index, Object value) {
        if (index == values.size()) {
            values.add(value);
        } else {
            values.set((int) index, value);
        }
    }

    public int size() {
        return values.size();
    }
}
