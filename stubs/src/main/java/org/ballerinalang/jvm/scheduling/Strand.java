// Stand-in for the Ballerina JVM runtime: only what ballerina/cache calls.
package org.ballerinalang.jvm.scheduling;

import org.ballerinalang.jvm.values.ChannelDetails;

public class Strand {

    public boolean cancel;
    public int resumeIndex;
    public Object[] frames = new Object[100];

    public Strand(Scheduler scheduler) {
    }

    /** A strand of this stand-in never waits, so it never yields. */
    public boolean isYielded() {
        return false;
    }

    public void updateChannelDetails(ChannelDetails[] channels) {
    }
}
