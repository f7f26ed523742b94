package ballerina.socket;

/**
 * Saved locals of a suspended Client.close, restored when the strand resumes it.
 */
public class Client_closeFrame {
    public Object _1;
    /**
     * Restored on resume together with the local above it.
     */
    public int state;
}
