/*
 * Saved locals of listener_endpoint.startService: the listener, its copy, the raw and cast
 * results, and the resume state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class startServiceFrame{
    public ObjectValue listener;
    public Object result;
    public boolean listenerProvided;
    public Object returnValue;
    public ObjectValue listenerObj;
    public int state;
}
