// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.types;

public class BType {

    public final String name;

    public BType(String name) {
        this.name = name;
    }
}
