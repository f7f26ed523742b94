package ballerina.socket;

/**
 * Saved locals of a suspended Client.read, restored when the strand resumes it.
 */
public class Client_readFrame {
    public Object _1;
    public long _2;
    public boolean _syn0;
    /**
     * Saved and restored along with the locals above.
     */
    public int state;
}
