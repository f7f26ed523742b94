package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended Listener.__attach, restored when the strand resumes it.
 */
public class Listener___attachFrame {
    public Object _1;
    public ObjectValue _2;
    public boolean _syn0;
    public Object _3;
    public boolean _syn1;
    public Object _5;
    public Object _4;
    public ObjectValue _6;
    public ObjectValue _7;
    public Object _8;
    public Object _9;
    /**
     * Saved and restored together with every local above, all as one frame.
     */
    public int state;
}
