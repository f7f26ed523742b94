package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended write; contentArr is the cast copy of the content reference used by
 * the call.
 */
public class externWriteFrame{
    public ObjectValue client;
    public Object result;
    public boolean flag1;
    public boolean flag0;
    public ArrayValue content;
    public Object returnValue;
    public ObjectValue clientObj;
    public ArrayValue contentArr;
    public int state;
}
