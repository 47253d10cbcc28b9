/*
 * Holds a map-backed record whose two fields, value and lastAccessedTime, live in Java fields,
 * while every other key goes to the MapValueImpl storage inherited from the parent. Each map view
 * (get, putValue, entrySet, values, containsKey, size, getKeys) handles the two fixed names first
 * and then merges in the parent's contents. As a result the fixed fields always come first and are
 * always reported as present. The static init routine is a resumable step that a strand can
 * suspend and re-enter through a saved frame.
 */
package ballerina.cache;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

/**
 * This class is to complete the record closure.
 *
 * @field <K> - Constraint type
 * @field <V> - Constraint type
 */
public class $value$CacheEntry<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    Object value;
    /**
     * Defaults to 0 and stores the result of TypeChecker.anyToInt, so whatever is put under this
     * key is held as a long.
     */
    long lastAccessedTime;

    /**
     * Throws at once if the strand was cancelled, and on resume pops the top saved frame to
     * restore result, self and state. State 0 clears the result and ends at state 3, states 1 to 3
     * keep the restored result, and any other state pushes a new frame and returns early.
     */
    public static Object CacheEntry__init_(Strand __strand, MapValue self) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            CacheEntry__init_Frame frame = (CacheEntry__init_Frame) __strand.frames[--__strand.resumeIndex];
            result = frame._1;
            self = frame.$_self;
            state = frame.state;
        }
        do_switch: switch (state) {
            case 0: result = null; break;
            case 1: break do_switch;
            case 2: break do_switch;
            case 3: break do_switch;
            default: {
                CacheEntry__init_Frame frame = new CacheEntry__init_Frame();
                frame._1 = result;
                frame.$_self = self;
                frame.state = state;
                __strand.frames[__strand.resumeIndex++] = frame;
                return result;
            }
        }
        state = 3;
        return result;
    }

    @Override
    public Object get(Object objKey) {
        // A non-String key fails this cast with ClassCastException, and a null key makes the
        // string switch throw NullPointerException.
        String key = (String) objKey;
        switch (key) {
            case "value":
                return value;
            case "lastAccessedTime":
                return lastAccessedTime;
            default:
                return super.get(key);
        }
    }

    @Override
    protected Object putValue(Object objKey, Object value) {
        String key = (String) objKey;
        Object ret;
        switch (key) {
            case "value":
                ret = this.value;
                this.value = value;
                return ret;
            case "lastAccessedTime":
                ret = this.lastAccessedTime;
                // The returned old value is the boxed previous long, so the first put on a fresh
                // entry returns 0.
                this.lastAccessedTime = TypeChecker.anyToInt(value);
                return ret;
            default:
                return super.putValue(key, value);
        }
    }

    @Override
    public Set entrySet() {
        Set set = new LinkedHashSet<>();
        set.add(new AbstractMap.SimpleEntry<>("value", this.value));
        set.add(new AbstractMap.SimpleEntry<>("lastAccessedTime", this.lastAccessedTime));
        set.addAll(super.entrySet());
        return set;
    }

    @Override
    public boolean containsKey(Object objKey) {
        String key = (String) objKey;
        switch (key) {
            case "value":
                return true;
            case "lastAccessedTime":
                return true;
        }
        return super.containsKey(key);
    }

    @Override
    public Collection values() {
        List list = new ArrayList<>();
        list.add(this.value);
        list.add(this.lastAccessedTime);
        list.addAll(super.values());
        return list;
    }

    @Override
    public int size() {
        int size = super.size();
        // Both fixed fields are counted whether or not they were set, so an entry with no extra
        // keys reports 2.
        size += 2;
        return size;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    /**
     * The LinkedHashSet keeps the order value, lastAccessedTime, then the parent's keys, and drops
     * any repeat.
     */
    public Object[] getKeys() {
        Set keys = new LinkedHashSet<>();
        keys.add("value");
        keys.add("lastAccessedTime");
        keys.addAll(super.keySet());
        return keys.toArray(new String[keys.size()]);
    }

    public $value$CacheEntry(BType type) {
        super(type);
    }

    public static void $init(Strand __strand, MapValue self) {
        CacheEntry__init_(__strand, self);
    }
}
