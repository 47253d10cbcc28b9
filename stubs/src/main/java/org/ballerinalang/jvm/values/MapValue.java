// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
// Raw Map, so that the generated records may override its members with Object.
package org.ballerinalang.jvm.values;

import java.util.Map;

public interface MapValue<K, V> extends Map {
}
