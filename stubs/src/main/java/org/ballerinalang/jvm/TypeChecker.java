// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm;

public class TypeChecker {

    /** An int stays as it is; a float becomes the nearest int, ties to even. */
    public static long anyToInt(Object value) {
        if (value instanceof Double) {
            return (long) Math.rint((Double) value);
        }
        return (Long) value;
    }
}
