package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended Listener.__detach, restored when the strand resumes it.
 */
public class Listener___detachFrame {
    public Object _1;
    public ObjectValue _2;
    public boolean _syn0;
    /**
     * Restored on resume together with the locals above it.
     */
    public int state;
}
