package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;

/**
 * Saved locals of a suspended Client.write, restored when the strand resumes it.
 */
public class Client_writeFrame {
    public Object _1;
    public ArrayValue _2;
    public boolean _syn0;
    /**
     * Restored on resume together with the locals above it.
     */
    public int state;
}
