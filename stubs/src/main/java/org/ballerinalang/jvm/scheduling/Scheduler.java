// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
// Strands run on the thread that calls them: this scheduler keeps no threads.
package org.ballerinalang.jvm.scheduling;

public class Scheduler {

    public Scheduler(int numThreads, boolean immortal) {
    }
}
