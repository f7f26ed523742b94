package ballerina.socket;

/**
 * Saved locals of a suspended Listener.__gracefulStop, restored when the strand resumes it.
 */
public class Listener___gracefulStopFrame {
    public Object _1;
    public boolean _3;
    /**
     * Saved with the locals above and restored along with them.
     */
    public int state;
}
