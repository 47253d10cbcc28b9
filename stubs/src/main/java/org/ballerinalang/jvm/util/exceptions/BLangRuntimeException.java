// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.util.exceptions;

public class BLangRuntimeException extends RuntimeException {

    public BLangRuntimeException(String message) {
        super(message);
    }
}
