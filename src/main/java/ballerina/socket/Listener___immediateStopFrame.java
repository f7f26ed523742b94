package ballerina.socket;

/**
 * Saved locals of a suspended Listener.__immediateStop, restored when the strand resumes it.
 */
public class Listener___immediateStopFrame {
    public Object _1;
    public boolean _3;
    /**
     * Restored on resume together with the locals above it.
     */
    public int state;
}
