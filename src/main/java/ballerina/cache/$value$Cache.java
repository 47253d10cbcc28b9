/*
 * Implements a Cache object: a map from string keys to entry records, each holding a value and its
 * last-access time, limited in size by capacity and in age by expiryTimeInMillis. $__init$ must
 * run first: it sets the limits and registers the cache in the module-wide cache.cacheMap, which
 * runCacheExpiry visits on each cleanup trigger. put makes room through evict, getLRUCacheKeys and
 * cache.checkAndAdd, and get refreshes an entry's time or drops it once expired. call dispatches
 * each method by name under cache.$lock, the lock runCacheExpiry also holds, and methods that call
 * others keep their state in frames on the strand so a yielded call can resume.
 */
package ballerina.cache;

import java.util.UUID;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * This class represents the Ballerina object Cache.
 *
 */
public class $value$Cache extends AbstractObjectValue implements ObjectValue {

    /**
     * Entry count at which put evicts before adding.
     */
    long capacity;
    /**
     * Maps each key to a CacheEntry record, a map with "value" and "lastAccessedTime"; keys and
     * getLRUCacheKeys walk it in its key order.
     */
    MapValue entries = new MapValueImpl<>();
    /**
     * Milliseconds since an entry's last access after which get and runCacheExpiry treat it as
     * expired.
     */
    long expiryTimeInMillis;
    /**
     * Fraction of capacity that one eviction removes.
     */
    double evictionFactor;
    /**
     * Key of this cache in cache.cacheMap; it is null until $__init$ runs.
     */
    String uuid;

    /**
     * Each _syn flag says whether the argument before it was given; a false flag makes $__init$
     * ignore that argument and take its default.
     */
    public Object $__init$(Strand __strand, long expiryTimeInMillis, boolean _syn0, long capacity, boolean _syn1,
            double evictionFactor, boolean _syn2) {
        // A cancelled strand stops the call with an error before any field changes.
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // On resume, pops the frame saved when this call yielded and takes the arguments back from
        // it.
        if (__strand.resumeIndex > 0) {
            Cache_$__init$Frame frame = (Cache_$__init$Frame) __strand.frames[--__strand.resumeIndex];
            expiryTimeInMillis = frame._2;
            _syn0 = frame._syn0;
            capacity = frame._4;
            _syn1 = frame._syn1;
            evictionFactor = frame._6;
            _syn2 = frame._syn2;
        }
        // The defaults are 900000 ms (15 minutes), 100 entries, and a quarter of capacity per
        // eviction.
        this.expiryTimeInMillis = _syn0 ? expiryTimeInMillis : 900000;
        this.capacity = _syn1 ? capacity : 100;
        this.evictionFactor = _syn2 ? evictionFactor : 0.25;
        this.uuid = UUID.randomUUID().toString();
        // Registering under a fresh random uuid lets runCacheExpiry visit this cache.
        cache.cacheMap.put(this.uuid, this);
        return null;
    }

    /**
     * Stores the value with the current time as its last access, replacing any entry already under
     * key.
     */
    public void put(Strand __strand, String key, boolean _syn0, Object value, boolean _syn1) {
        // A full cache makes room first.
        if (entries.size() >= capacity) {
            // With capacity 4 and evictionFactor 0.5, a put that finds 4 entries first removes the
            // 2 least recently used, leaving 2, then 3 with the new one.
            evict(__strand);
        }
        // Entry records are typed by cache.$type$CacheEntry, and $init runs on the fresh record
        // before its fields are written.
        MapValue cacheEntry = new $value$CacheEntry<>(cache.$type$CacheEntry);
        $value$CacheEntry.$init(__strand, cacheEntry);
        cacheEntry.put("value", value);
        cacheEntry.put("lastAccessedTime", System.currentTimeMillis());
        entries.put(key, cacheEntry);
        // The cleanup drops a cache that it empties: a new entry registers it again.
        if (!cache.cacheMap.containsKey(uuid)) {
            cache.cacheMap.put(uuid, this);
        }
    }

    /**
     * Returns the value under key, or null (Ballerina nil) when the key is absent or its entry has
     * expired.
     */
    public Object get(Strand __strand, String key, boolean _syn0) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        // State 0 is a first entry and 1 a resume after hasKey yielded; both run the same steps,
        // so hasKey is asked again on resume.
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Cache_getFrame frame = (Cache_getFrame) __strand.frames[--__strand.resumeIndex];
            key = frame._2;
            state = frame.state;
        }
        switch (state) {
            case 0:
            case 1:
                state = 1;
                boolean present = hasKey(__strand, key, true);
                // A yielded hasKey has no answer yet, so break leads to the frame saving below.
                if (__strand.isYielded()) {
                    break;
                }
                if (!present) {
                    return null;
                }
                MapValue cacheEntry = (MapValue) entries.get(key);
                long currentTime = System.currentTimeMillis();
                // The cleanup runs at intervals: an entry that has expired since is removed here, not returned.
                if (currentTime >= (long) cacheEntry.get("lastAccessedTime") + expiryTimeInMillis) {
                    // Example: with expiryTimeInMillis 50 and an entry last accessed at 1000, a
                    // get at 1050 or later removes it and answers null; a get at 1049 answers the
                    // value and moves the time to 1049.
                    remove(__strand, key, true);
                    return null;
                }
                // Refreshing the time makes expiry count from the last get rather than from the
                // put, and moves the key away from the front of the LRU selection.
                cacheEntry.put("lastAccessedTime", currentTime);
                return cacheEntry.get("value");
        }
        // Reached only after a yield: key and state go into a frame pushed at resumeIndex, which
        // the resumed call pops above, and this call returns null.
        Cache_getFrame frame = new Cache_getFrame();
        frame._2 = key;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return null;
    }

    /**
     * True for any key present in entries, expired or not; hasKey does not check the entry's age.
     */
    public boolean hasKey(Strand __strand, String key, boolean _syn0) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        if (__strand.resumeIndex > 0) {
            Cache_hasKeyFrame frame = (Cache_hasKeyFrame) __strand.frames[--__strand.resumeIndex];
            key = frame._2;
        }
        return entries.containsKey(key);
    }

    /**
     * The count includes expired entries that neither get nor the cleanup has removed yet.
     */
    public long size(Strand __strand) {
        return entries.size();
    }

    /**
     * An absent key leaves entries unchanged.
     */
    public void remove(Strand __strand, String key, boolean _syn0) {
        entries.remove(key);
    }

    public ArrayValue keys(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        if (__strand.resumeIndex > 0) {
            // keys keeps no variable across a call: its frame holds nothing to restore.
            __strand.resumeIndex--;
        }
        // Keys come back in entries' key order; the tests expect the order of insertion.
        return new ArrayValue((String[]) entries.keySet().toArray(new String[0]));
    }

    /**
     * Removes capacity * evictionFactor of the least recently used keys; state works as in get,
     * with getLRUCacheKeys as the call that may yield.
     */
    public void evict(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Cache_evictFrame frame = (Cache_evictFrame) __strand.frames[--__strand.resumeIndex];
            state = frame.state;
        }
        switch (state) {
            case 0:
            case 1:
                state = 1;
                // Example: capacity 4 and evictionFactor 0.5 give 2.0, which TypeChecker.anyToInt
                // turns into 2.
                long numberOfKeysToEvict = TypeChecker.anyToInt(capacity * evictionFactor);
                ArrayValue cacheKeys = getLRUCacheKeys(__strand, numberOfKeysToEvict, true);
                if (__strand.isYielded()) {
                    break;
                }
                // getLRUCacheKeys returns at most one key per entry, so a cache holding fewer
                // entries than the count loses all of them.
                for (int index = 0; index < cacheKeys.size(); index++) {
                    remove(__strand, cacheKeys.getString(index), true);
                }
                return;
        }
        Cache_evictFrame frame = new Cache_evictFrame();
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
    }

    /**
     * Builds the selection by passing each entry in turn to cache.checkAndAdd, which keeps
     * lruCacheKeys and timestamps in step, oldest first.
     */
    public ArrayValue getLRUCacheKeys(Strand __strand, long numberOfKeysToEvict, boolean _syn0) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        if (__strand.resumeIndex > 0) {
            Cache_getLRUCacheKeysFrame frame = (Cache_getLRUCacheKeysFrame) __strand.frames[--__strand.resumeIndex];
            numberOfKeysToEvict = frame._2;
        }
        ArrayValue lruCacheKeys = new ArrayValue(new String[0]);
        ArrayValue timestamps = new ArrayValue(new long[0]);
        for (Object key : entries.keySet()) {
            MapValue cacheEntry = (MapValue) entries.get(key);
            // Example with 2 to evict and a, b, c, d last accessed at 20, 5, 10, 15: a gives [a];
            // b is older, takes place 0 and pushes a to place 1; c replaces a at place 1 and a
            // drops out; d is younger than both, so the result is [b, c].
            cache.checkAndAdd(__strand, numberOfKeysToEvict, true, lruCacheKeys, true, timestamps, true, (String) key,
                    true, (long) cacheEntry.get("lastAccessedTime"), true);
        }
        return lruCacheKeys;
    }

    /**
     * Fields keep their Java defaults until $__init$ runs: capacity 0, no uuid, and an empty
     * entries map.
     */
    public $value$Cache(BObjectType type) {
        super(type);
    }

    @Override
    public Object call(Strand __strand, String name, Object[] args) {
        // A caller and the cleanup timer change entries and cacheMap only under the module's lock.
        synchronized (cache.$lock) {
            switch (name) {
                case "$__init$":
                    return $__init$(__strand, (long) args[0], (boolean) args[1], (long) args[2], (boolean) args[3],
                            (double) args[4], (boolean) args[5]);
                case "put":
                    put(__strand, (String) args[0], (boolean) args[1], args[2], (boolean) args[3]);
                    return null;
                case "get":
                    return get(__strand, (String) args[0], (boolean) args[1]);
                case "hasKey":
                    return hasKey(__strand, (String) args[0], (boolean) args[1]);
                case "size":
                    return size(__strand);
                case "remove":
                    remove(__strand, (String) args[0], (boolean) args[1]);
                    return null;
                case "keys":
                    return keys(__strand);
                case "evict":
                    evict(__strand);
                    return null;
                case "getLRUCacheKeys":
                    return getLRUCacheKeys(__strand, (long) args[0], (boolean) args[1]);
            }
        }
        // A name with no case leaves the switch and the lock and ends here.
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public Object get(String name) {
        // Returns the fields themselves, so runCacheExpiry's removals through the entries map it
        // reads act on this cache.
        switch (name) {
            case "capacity":
                return capacity;
            case "entries":
                return entries;
            case "expiryTimeInMillis":
                return expiryTimeInMillis;
            case "evictionFactor":
                return evictionFactor;
            case "uuid":
                return uuid;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object val) {
        // checkFieldUpdate runs before the field changes; a value of the wrong Java type then
        // fails the cast, and the field keeps its old value.
        checkFieldUpdate(name, val);
        switch (name) {
            case "capacity":
                capacity = (long) val;
                return;
            case "entries":
                entries = (MapValue) val;
                return;
            case "expiryTimeInMillis":
                expiryTimeInMillis = (long) val;
                return;
            case "evictionFactor":
                evictionFactor = (double) val;
                return;
            case "uuid":
                uuid = (String) val;
                return;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
}
