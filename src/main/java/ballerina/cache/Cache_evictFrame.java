/*
 * Stores the locals of a suspended evict call so a strand can resume it without redoing earlier
 * steps; each numbered field keeps one local of the matching Java type.
 */
package ballerina.cache;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Class to capture the variables and the continuation state (to avoid reexecution of code) while yielding.
 *
 */
public class Cache_evictFrame {
    public Object _1;
    public long _2;
    public String _5;
    public double _6;
    public String _9;
    public long _10;
    public double _12;
    public double _15;
    public ArrayValue _16;
    public ArrayValue _20;
    public ObjectValue _22;
    public ObjectValue _25;
    public Object _26;
    public Object _30;
    public boolean _31;
    public String _33;
    public MapValue _35;
    public String _37;
    public Object _41;
    public MapValue _42;
    public MapValue _44;
    public String _46;
    public Object _48;
    /**
     * Read back on resume to choose the step where execution continues.
     */
    public int state;
}
