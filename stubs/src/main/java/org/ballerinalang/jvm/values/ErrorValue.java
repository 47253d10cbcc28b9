// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.values;

public class ErrorValue extends RuntimeException {

    private final String reason;
    private final Object details;

    public ErrorValue(String reason, Object details) {
        super(reason);
        this.reason = reason;
        this.details = details;
    }

    public String getReason() {
        return reason;
    }

    public Object getDetails() {
        return details;
    }
}
