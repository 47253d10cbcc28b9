// Stand-in for the timer of the ballerina/task module: only what ballerina/cache calls.
package ballerina.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;

/** Triggers one attached service, after the initial delay and then every interval, on a daemon thread. */
public class Timer {

    private final long intervalInMillis;
    private final long initialDelayInMillis;
    private ObjectValue service;
    private ScheduledExecutorService executor;

    public Timer(long intervalInMillis, long initialDelayInMillis) {
        this.intervalInMillis = intervalInMillis;
        this.initialDelayInMillis = initialDelayInMillis;
    }

    public Object attach(ObjectValue service) {
        if (this.service != null) {
            return error("a service is already attached to the timer");
        }
        this.service = service;
        return null;
    }

    public Object start() {
        if (executor != null) {
            return error("the timer is already started");
        }
        executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "task-timer");
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleAtFixedRate(
                () -> service.call(new Strand(new Scheduler(1, false)), "onTrigger", new Object[0]),
                initialDelayInMillis, intervalInMillis, TimeUnit.MILLISECONDS);
        return null;
    }

    private static ErrorValue error(String message) {
        MapValue detail = new MapValueImpl<>();
        detail.put("message", message);
        return new ErrorValue("{ballerina/task}SchedulerError", detail);
    }
}
