package ballerina.socket;

/**
 * Saved locals of a suspended Client.shutdownWrite, restored when the strand resumes it.
 */
public class Client_shutdownWriteFrame {
    public Object _1;
    /**
     * Saved with the local above and restored along with it.
     */
    public int state;
}
