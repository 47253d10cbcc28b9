package ballerina.cache;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_hasKeyFrame {
    public boolean _1;
    public String _2;
    public boolean _syn0;
    public MapValue _4;
    public String _6;
    public boolean _8;
    /**
     * Resume point for hasKey, restored with the saved locals after a yield.
     */
    public int state;
}
