// Stand-in for the language runtime's scheduler: strands here run on the thread that calls them,
// so it schedules nothing.
package org.ballerinalang.jvm.scheduling;

public class Scheduler {

    public Scheduler(int numThreads, boolean immortal) {
    }
}
