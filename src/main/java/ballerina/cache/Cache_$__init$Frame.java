package ballerina.cache;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_$__init$Frame {
    public Object _1;
    public long _2;
    public boolean _syn0;
    public long _4;
    public boolean _syn1;
    public double _6;
    public boolean _syn2;
    public MapValue _8;
    public String _10;
    /**
     * Restored on resume, so init continues at the saved point instead of rerunning from the
     * start.
     */
    public int state;
}
