package ballerina.socket;

/**
 * Saved locals of a suspended Listener.__start, restored when the strand resumes it.
 */
public class Listener___startFrame {
    public Object _1;
    public int state;
}
