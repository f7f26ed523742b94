package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended UDP send; contentArr and configMap are the cast views of content and
 * config.
 */
public class udpClientSendToFrame{
    public ObjectValue client;
    public Object result;
    public boolean flag1;
    public boolean flag0;
    public ArrayValue content;
    public MapValue config;
    public boolean flag2;
    public Object returnValue;
    public ObjectValue clientObj;
    public ArrayValue contentArr;
    public MapValue configMap;
    public int state;
}
