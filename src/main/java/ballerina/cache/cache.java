package ballerina.cache;

import ballerina.task.Timer;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * This class holds the module's state and its functions.
 *
 */
public class cache {

    public static final BType $type$CacheEntry = new BType("CacheEntry");
    public static final BObjectType $type$Cache = new BObjectType("Cache");
    public static final BObjectType $type$_anonService_0__service_1 = new BObjectType("$anonService$0_1");

    // The module's lock: the entries of the caches and cacheMap change only under it.
    public static final Object $lock = new Object();

    // Every cache that the cleanup visits, by its uuid.
    public static final MapValue cacheMap = new MapValueImpl<>();

    // The cleanup service, triggered by the timer every 5000 ms from the start.
    public static $value$_anonService_0__service_1 cacheCleanupService;
    public static Timer cacheCleanupTimer;

    /**
     * Must run before $moduleStart, which starts cacheCleanupTimer and so needs it set. A failed
     * attach becomes a panic carrying the task's message.
     */
    public static Object $moduleInit(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        int state = 0;
        if (__strand.resumeIndex > 0) {
            $moduleInitFrame frame = ($moduleInitFrame) __strand.frames[--__strand.resumeIndex];
            state = frame.state;
        }
        switch (state) {
            case 0:
                cacheCleanupService = new $value$_anonService_0__service_1($type$_anonService_0__service_1);
                // Set once the service exists, so a resume after a yield in its $__init$ does not
                // make a second one.
                state = 1;
                // fall through
            case 1:
                cacheCleanupService.$__init$(__strand);
                if (__strand.isYielded()) {
                    break;
                }
                cacheCleanupTimer = new Timer(5000, 0);
                Object attachResult = cacheCleanupTimer.attach(cacheCleanupService);
                if (attachResult instanceof ErrorValue) {
                    throw BallerinaErrors.createError("Failed to create the cache cleanup task: "
                            + detailMessage((ErrorValue) attachResult));
                }
                return null;
        }
        $moduleInitFrame frame = new $moduleInitFrame();
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return null;
    }

    /**
     * A start error from the task becomes a panic whose reason carries the task's message. The
     * test shows a second call failing this way.
     */
    public static Object $moduleStart(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        if (__strand.resumeIndex > 0) {
            // $moduleStart keeps no variable across a call: its frame holds nothing to restore.
            __strand.resumeIndex--;
        }
        Object startResult = cacheCleanupTimer.start();
        if (startResult instanceof ErrorValue) {
            throw BallerinaErrors.createError("Failed to start the cache cleanup task: "
                    + detailMessage((ErrorValue) startResult));
        }
        return null;
    }

    // A task error's detail is a record {string message?;}: the message may be absent.
    private static String detailMessage(ErrorValue error) {
        Object message = ((MapValue) error.getDetails()).get("message");
        return message == null ? "" : (String) message;
    }

    public static Object runCacheExpiry(Strand __strand) {
        synchronized ($lock) {
            // One time for the whole pass, so every cache is judged against the same instant.
            long currentTime = System.currentTimeMillis();
            // Iterates over a copy of the keys, since the loop removes from cacheMap.
            for (Object key : cacheMap.keySet().toArray()) {
                ObjectValue currentCache = (ObjectValue) cacheMap.get(key);
                MapValue entries = (MapValue) currentCache.get("entries");
                long expiryTimeInMillis = (long) currentCache.get("expiryTimeInMillis");
                // Uses the same bound as get: an entry stamped 1000 with a 50 ms expiry goes at
                // 1050 or later. removeIf on values() removes from the map itself.
                entries.values().removeIf(entry ->
                        currentTime >= (long) ((MapValue) entry).get("lastAccessedTime") + expiryTimeInMillis);
                // An empty cache is dropped; its next put registers it again.
                if (entries.size() == 0) {
                    cacheMap.remove(key);
                }
            }
            return null;
        }
    }

    // Keeps the numberOfKeysToEvict least recently used keys in cacheKeys, oldest first, with their timestamps.
    public static void checkAndAdd(Strand __strand, long numberOfKeysToEvict, boolean _syn0, ArrayValue cacheKeys,
            boolean _syn1, ArrayValue timestamps, boolean _syn2, String key, boolean _syn3, long lastAccessTime,
            boolean _syn4) {
        // cacheKeys stays sorted by time and at most numberOfKeysToEvict long; a value of 0 or
        // less keeps nothing. With a limit of 2 and keys a(10), b(20), c(5), the list goes [a],
        // then [a, b]. Then c takes place 0, a moves to place 1 and b drops out: [c, a].
        for (long index = 0; index < numberOfKeysToEvict; index++) {
            // The selection is not full yet: the key goes at its end.
            if (cacheKeys.size() == index) {
                cacheKeys.add(index, key);
                timestamps.add(index, lastAccessTime);
                return;
            }
            // An older key takes this place, and the key it replaces moves on.
            if (lastAccessTime < timestamps.getInt(index)) {
                String replacedKey = cacheKeys.getString(index);
                long replacedTime = timestamps.getInt(index);
                cacheKeys.add(index, key);
                timestamps.add(index, lastAccessTime);
                key = replacedKey;
                lastAccessTime = replacedTime;
            }
        }
    }
}
