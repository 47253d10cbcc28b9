// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BObjectType;

public abstract class AbstractObjectValue implements ObjectValue {

    public AbstractObjectValue(BObjectType type) {
    }

    /** No value is made read-only here, so every field may be updated. */
    protected void checkFieldUpdate(String fieldName, Object value) {
    }
}
