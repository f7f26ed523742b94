/*
 * Holds initServer's parameters, their copies, the raw and cast results and state, saved by
 * listener_endpoint.initServer when the strand yields and read back on the next call.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class initServerFrame{
    public ObjectValue listener;
    public Object result;
    public boolean portProvided;
    public boolean listenerProvided;
    public MapValue config;
    public boolean configProvided;
    public long port;
    public Object returnValue;
    public ObjectValue listenerObj;
    public MapValue configMap;
    /**
     * Set to 1 when initServer saves this frame after a yield in its extern call.
     */
    public int state;
}
