package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended read; length is the argument kept so the resumed call sees it
 * unchanged.
 */
public class externReadFrame{
    public ObjectValue client;
    public Object result;
    public boolean flag1;
    public boolean flag0;
    public long length;
    public Object returnValue;
    public ObjectValue clientObj;
    public int state;
}
