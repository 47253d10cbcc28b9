// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.types;

public class BObjectType extends BType {

    public BObjectType(String name) {
        super(name);
    }
}
