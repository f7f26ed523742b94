/*
 * Saved state of __stop: the listener, the stop result and the resume state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class Listener___stopFrame {
    public Object _1;
    public ObjectValue _2;
    public Object _3;
    public int state;
}
