/*
 * Keeps the locals of a suspended LRU key lookup, covering its array, map, object, string, boolean
 * and long values, so a strand can pop this frame and carry on from where it stopped.
 */
package ballerina.cache;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_getLRUCacheKeysFrame {
    public ArrayValue _1;
    public long _2;
    public boolean _syn0;
    public ArrayValue _3;
    public long _5;
    public ArrayValue _6;
    public long _8;
    public ArrayValue _9;
    public MapValue _11;
    public String _13;
    public ArrayValue _14;
    public ArrayValue _15;
    public ObjectValue _17;
    public ObjectValue _20;
    public Object _21;
    public Object _25;
    public boolean _26;
    public String _28;
    public MapValue _30;
    public String _32;
    public Object _36;
    public Object _37;
    public MapValue _38;
    public String _40;
    public boolean _43;
    public long _49;
    public MapValue _50;
    public String _52;
    public Object _53;
    /**
     * Holds the resume point; the restored locals only make sense together with it.
     */
    public int state;
}
