package example;

import ballerina.cache.$value$Cache;
import ballerina.cache.cache;

import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Does the Ballerina runtime's part, starting the module, then uses a Cache as a Ballerina caller does.
 */
public class CacheExample {

    public static void main(String[] args) throws InterruptedException {
        Strand strand = new Strand(new Scheduler(4, false));
        // $moduleStart starts the timer that $moduleInit creates, so this order is required.
        cache.$moduleInit(strand);
        cache.$moduleStart(strand);

        // Entries live a minute; three fit, and a full cache evicts 3 x 0.34 = 1 key.
        ObjectValue users = new $value$Cache(cache.$type$Cache);
        // Arguments go in pairs, each value followed by true to say it is given.
        users.call(strand, "$__init$", new Object[] {60000L, true, 3L, true, 0.34, true});
        for (String key : new String[] {"alice", "bob", "carol"}) {
            users.call(strand, "put", new Object[] {key, true, key.toUpperCase(), true});
            // A 2 ms pause gives each put its own access time, so the least recently used key is
            // not a tie.
            Thread.sleep(2);
        }
        System.out.println("get(alice) = " + users.call(strand, "get", new Object[] {"alice", true}));
        // An absent key answers nil, printed as null.
        System.out.println("get(dave) = " + users.call(strand, "get", new Object[] {"dave", true}));
        System.out.println("hasKey(bob) = " + users.call(strand, "hasKey", new Object[] {"bob", true}));
        // Prints keys() = alice bob carol, size() = 3.
        print(strand, users);

        // alice was used last, so bob is the least recently used key.
        users.call(strand, "put", new Object[] {"dave", true, "DAVE", true});
        System.out.println("put(dave) on the full cache");
        // Prints keys() = alice carol dave, size() = 3.
        print(strand, users);
    }

    private static void print(Strand strand, ObjectValue users) {
        ArrayValue keys = (ArrayValue) users.call(strand, "keys", new Object[0]);
        StringBuilder text = new StringBuilder("keys() =");
        for (int index = 0; index < keys.size(); index++) {
            text.append(' ').append(keys.getString(index));
        }
        System.out.println(text + ", size() = " + users.call(strand, "size", new Object[0]));
    }
}
