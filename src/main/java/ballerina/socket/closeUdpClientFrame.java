package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended close call, pushed on the strand's frame stack when the extern call
 * yields.
 */
public class closeUdpClientFrame{
    public ObjectValue client;
    public Object result;
    public boolean flag0;
    public Object returnValue;
    public ObjectValue clientObj;
    public int state;
}
