/*
 * Checks the Cache object through call, the way a Ballerina caller reaches it: defaults, storage,
 * expiry on get, least-recently-used eviction, the cleanup service and the module's cleanup timer.
 * Sleeps make last-access times differ or let entries pass their expiry. Every cache registers in
 * the static cache.cacheMap, which all tests share.
 */
package ballerina.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.junit.jupiter.api.Test;

class CacheTest {

    /**
     * By default JUnit makes a new test instance for each test method, so each test has its own
     * strand.
     */
    private final Strand strand = new Strand(new Scheduler(4, false));

    private ObjectValue newCache(long expiryTimeInMillis, long capacity, double evictionFactor) {
        ObjectValue created = new $value$Cache(cache.$type$Cache);
        // Each true flag marks the argument before it as given.
        call(created, "$__init$", expiryTimeInMillis, true, capacity, true, evictionFactor, true);
        return created;
    }

    private Object call(ObjectValue object, String name, Object... args) {
        return object.call(strand, name, args);
    }

    private List<String> keys(ObjectValue created) {
        ArrayValue keys = (ArrayValue) call(created, "keys");
        List<String> list = new ArrayList<>();
        for (int index = 0; index < keys.size(); index++) {
            list.add(keys.getString(index));
        }
        return list;
    }

    @Test
    void parametersNotGivenTakeTheirDefaults() {
        ObjectValue created = new $value$Cache(cache.$type$Cache);
        // The flags are false for expiry and evictionFactor, so 0 and 0.0 are ignored and the
        // defaults taken; only capacity 5 is used.
        call(created, "$__init$", 0L, false, 5L, true, 0.0, false);
        assertEquals(900000L, created.get("expiryTimeInMillis"));
        assertEquals(5L, created.get("capacity"));
        assertEquals(0.25, created.get("evictionFactor"));
        assertSame(created, cache.cacheMap.get(created.get("uuid")));
    }

    @Test
    void storesAnswersAndRemovesValues() {
        ObjectValue users = newCache(60000, 10, 0.25);
        call(users, "put", "a", true, "alice", true);
        call(users, "put", "b", true, "bob", true);
        assertEquals("alice", call(users, "get", "a", true));
        assertNull(call(users, "get", "z", true));
        assertEquals(true, call(users, "hasKey", "b", true));
        // Keys come back in insertion order.
        assertEquals(List.of("a", "b"), keys(users));
        call(users, "remove", "a", true);
        assertEquals(false, call(users, "hasKey", "a", true));
        assertEquals(1L, call(users, "size"));
    }

    @Test
    void expiredEntryAnswersNilAndIsRemoved() throws InterruptedException {
        ObjectValue tokens = newCache(50, 10, 0.25);
        call(tokens, "put", "s", true, "token", true);
        // 60 ms exceed the 50 ms expiry, so get finds the entry expired, removes it and answers
        // null.
        Thread.sleep(60);
        assertNull(call(tokens, "get", "s", true));
        assertEquals(0L, call(tokens, "size"));
    }

    @Test
    void fullCacheEvictsLeastRecentlyUsedKeys() throws InterruptedException {
        // Four entries fill capacity 4, so the fifth put evicts 4 × 0.5 = 2 keys; the 5 ms sleeps
        // keep the access times apart.
        ObjectValue recent = newCache(60000, 4, 0.5);
        for (String key : List.of("a", "b", "c", "d")) {
            call(recent, "put", key, true, key, true);
            Thread.sleep(5);
        }
        // Used again, a is no longer among the two oldest: b and c are.
        call(recent, "get", "a", true);
        call(recent, "put", "e", true, "e", true);
        // b and c are gone, and e comes last.
        assertEquals(List.of("a", "d", "e"), keys(recent));
    }

    @Test
    void cleanupRemovesExpiredEntriesAndDropsEmptiedCache() throws InterruptedException {
        ObjectValue tokens = newCache(200, 10, 0.25);
        // The cleanup service is initialised and triggered by hand here, with no timer.
        ObjectValue cleanup = new $value$_anonService_0__service_1(cache.$type$_anonService_0__service_1);
        call(cleanup, "$__init$");
        call(tokens, "put", "old", true, 1L, true);
        Thread.sleep(250);
        call(tokens, "put", "new", true, 2L, true);
        // After 250 ms, "old" has passed its 200 ms and is removed, while "new" keeps the cache
        // non-empty and registered.
        call(cleanup, "onTrigger");
        assertEquals(List.of("new"), keys(tokens));
        assertSame(tokens, cache.cacheMap.get(tokens.get("uuid")));
        Thread.sleep(250);
        // Now "new" has expired too: the emptied cache leaves cacheMap, and the next put registers
        // it again.
        call(cleanup, "onTrigger");
        assertEquals(0L, call(tokens, "size"));
        assertNull(cache.cacheMap.get(tokens.get("uuid")));
        call(tokens, "put", "again", true, 3L, true);
        assertSame(tokens, cache.cacheMap.get(tokens.get("uuid")));
    }

    @Test
    void startedModuleCleansUpOnItsTimer() throws InterruptedException {
        ObjectValue tokens = newCache(50, 10, 0.25);
        call(tokens, "put", "s", true, "token", true);
        Thread.sleep(60);
        // The entry has already expired when the module starts, so a timer-driven cleanup empties
        // the cache and drops it from cacheMap.
        cache.$moduleInit(strand);
        cache.$moduleStart(strand);
        // The loop polls until the cache leaves cacheMap or 12 s pass, which spans more than two
        // 5000 ms intervals.
        long deadline = System.currentTimeMillis() + 12000;
        while (cache.cacheMap.containsKey(tokens.get("uuid")) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNull(cache.cacheMap.get(tokens.get("uuid")));
        assertEquals(0L, call(tokens, "size"));
        // A second $moduleStart reaches the timer that was already started, and the message from
        // its error detail becomes part of the panic's reason.
        ErrorValue panic = assertThrows(ErrorValue.class, () -> cache.$moduleStart(strand));
        assertEquals("Failed to start the cache cleanup task: the timer is already started", panic.getReason());
    }
}
