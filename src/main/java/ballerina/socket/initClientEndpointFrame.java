package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended client endpoint init; configMap is the cast view of config.
 */
public class initClientEndpointFrame{
    public ObjectValue client;
    public Object result;
    public boolean flag1;
    public boolean flag0;
    public MapValue config;
    public Object returnValue;
    public ObjectValue clientObj;
    public MapValue configMap;
    public int state;
}
