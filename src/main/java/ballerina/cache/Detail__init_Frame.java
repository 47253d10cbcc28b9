package ballerina.cache;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Detail__init_Frame {
    public Object _1;
    public Object _2;
    public MapValue $_self;
    public int state;
}
