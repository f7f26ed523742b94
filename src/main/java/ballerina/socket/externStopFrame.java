/*
 * Saved locals of listener_endpoint.externStop, including graceful, so a resumed stop keeps the
 * original flag and listener.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class externStopFrame{
    public ObjectValue listener;
    public Object result;
    public boolean gracefulProvided;
    public boolean graceful;
    public boolean listenerProvided;
    public Object returnValue;
    public ObjectValue listenerObj;
    public int state;
}
