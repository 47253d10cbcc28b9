/*
 * Holds a record map whose only declared field, message, is optional and kept in a Java field with
 * a presence flag, while all other keys use the inherited MapValueImpl storage. Every view (get,
 * entrySet, values, containsKey, size, getKeys) shows message only once it has been put. Because
 * clear and remove throw, a message once added cannot be taken out. The static init step checks
 * cancellation and can save or restore its frame on the strand.
 */
package ballerina.cache;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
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
public class $value$_anonType_2<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {

    String message;
    /**
     * Flips to true on any put of "message", a null value included, and is never cleared here.
     */
    boolean message$isPresent;

    /**
     * Resumes from a popped $anonType$2__init_Frame when resumeIndex is above 0; state 0 clears
     * the result, and a state outside 0 to 3 saves a frame and returns early.
     */
    public static Object $anonType$2__init_(Strand __strand, MapValue self) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            $anonType$2__init_Frame frame = ($anonType$2__init_Frame) __strand.frames[--__strand.resumeIndex];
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
                $anonType$2__init_Frame frame = new $anonType$2__init_Frame();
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
        // The cast rejects a non-String key with ClassCastException, and a null key fails in the
        // string switch.
        String key = (String) objKey;
        switch (key) {
            case "message":
                // A missing message and a message set to null both read as null here; only
                // containsKey distinguishes them.
                if (!message$isPresent) {
                    return null;
                }
                return message;
            default:
                return super.get(key);
        }
    }

    @Override
    protected Object putValue(Object objKey, Object value) {
        String key = (String) objKey;
        Object ret;
        switch (key) {
            case "message":
                ret = this.message;
                // The cast accepts only a String or null; any other value throws
                // ClassCastException.
                this.message = (String) value;
                this.message$isPresent = true;
                return ret;
            default:
                return super.putValue(key, value);
        }
    }

    @Override
    public Set entrySet() {
        Set set = new LinkedHashSet<>();
        if (message$isPresent) {
            set.add(new AbstractMap.SimpleEntry<>("message", this.message));
        }
        set.addAll(super.entrySet());
        return set;
    }

    @Override
    public boolean containsKey(Object objKey) {
        String key = (String) objKey;
        switch (key) {
            case "message":
                return message$isPresent;
        }
        return super.containsKey(key);
    }

    @Override
    public Collection values() {
        List list = new ArrayList<>();
        if (message$isPresent) {
            list.add(this.message);
        }
        list.addAll(super.values());
        return list;
    }

    @Override
    public int size() {
        // Example: with two extra keys in the parent, size is 2 before message is put and 3 after.
        int size = super.size();
        if (message$isPresent) {
            size += 1;
        }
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

    public Object[] getKeys() {
        Set keys = new LinkedHashSet<>();
        // Message comes first when present, then the parent's keys.
        if (message$isPresent) {
            keys.add("message");
        }
        keys.addAll(super.keySet());
        return keys.toArray(new String[keys.size()]);
    }

    public $value$_anonType_2(BType type) {
        super(type);
    }

    public static void $init(Strand __strand, MapValue self) {
        $anonType$2__init_(__strand, self);
    }
}
