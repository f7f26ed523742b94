package ballerina.socket;

/**
 * Saved locals of a suspended Listener.$__init$, restored when the strand resumes it.
 */
public class Listener_$__init$Frame {
    public Object _1;
    public long _2;
    public boolean _syn0;
    public Object _3;
    public boolean _syn1;
    public Object _5;
    /**
     * Saved with the locals above and restored along with them.
     */
    public int state;
}
