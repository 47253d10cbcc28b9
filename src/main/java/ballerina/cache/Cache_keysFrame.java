package ballerina.cache;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_keysFrame {
    public ArrayValue _1;
    public MapValue _3;
    public String _5;
    public ArrayValue _6;
    /**
     * Resume point for keys, restored with the saved locals after a yield.
     */
    public int state;
}
