package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended UDP client init; arg1 and arg2 are kept exactly as passed.
 */
public class initUdpClientEndpointFrame{
    public ObjectValue client;
    public Object result;
    public Object arg2;
    public boolean flag1;
    public boolean flag0;
    public MapValue config;
    public Object arg1;
    public boolean flag2;
    public Object returnValue;
    public ObjectValue clientObj;
    public MapValue configMap;
    public int state;
}
