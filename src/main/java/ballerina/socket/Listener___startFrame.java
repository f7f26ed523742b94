package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended Listener.__start, restored when the strand resumes it.
 */
public class Listener___startFrame {
    public Object _1;
    public ObjectValue _2;
    public Object _3;
    /**
     * Saved and restored together with the locals above.
     */
    public int state;
}
