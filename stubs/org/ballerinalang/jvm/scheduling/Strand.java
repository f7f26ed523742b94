// Stand-in for the language runtime's strand: the state that the module's resumable methods read
// and write. Every call runs to its end on the caller's thread, so a strand never yields.
package org.ballerinalang.jvm.scheduling;

import org.ballerinalang.jvm.values.ChannelDetails;

public class Strand {

    public Object[] frames = new Object[100];
    public int resumeIndex;
    public boolean cancel;
    public boolean blockedOnExtern;
    public Object returnValue;
    public Strand(Scheduler scheduler) {
    }

    public boolean isYielded() {
        // Always false here; the runtime reports actual yields.
        return false;
    }

    public boolean isBlockedOnExtern() {
        return blockedOnExtern;
    }

    public void updateChannelDetails(ChannelDetails[] channels) {
    }
}
