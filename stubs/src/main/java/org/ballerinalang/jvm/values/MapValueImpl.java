// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.values;

import java.util.LinkedHashMap;

import org.ballerinalang.jvm.types.BType;

/** An insertion-ordered map; records override putValue to keep their fields. */
public class MapValueImpl<K, V> extends LinkedHashMap implements MapValue<K, V> {

    public MapValueImpl() {
    }

    public MapValueImpl(BType type) {
    }

    @Override
    public Object put(Object key, Object value) {
        return putValue(key, value);
    }

    protected Object putValue(Object key, Object value) {
        return super.put(key, value);
    }
}
