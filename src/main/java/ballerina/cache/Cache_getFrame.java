package ballerina.cache;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_getFrame {
    public Object _1;
    public String _2;
    public boolean _syn0;
    public boolean _5;
    public boolean _6;
    public Object _8;
    public MapValue _9;
    public String _11;
    public boolean _14;
    public long _16;
    public MapValue _18;
    public String _19;
    public long _21;
    public MapValue _22;
    public String _24;
    public long _25;
    public String _27;
    public long _28;
    public boolean _29;
    public Object _32;
    public long _34;
    public MapValue _35;
    public String _36;
    public MapValue _37;
    public String _39;
    public MapValue _41;
    public String _43;
    /**
     * Holds the get locals while the strand is suspended. On resume, execution continues from
     * state without repeating earlier steps.
     */
    public int state;
}
