// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class BallerinaErrors {

    public static ErrorValue createError(String reason) {
        return new ErrorValue(reason, new MapValueImpl<>());
    }

    public static ErrorValue createCancelledFutureError() {
        return createError("FutureAlreadyCancelled");
    }
}
