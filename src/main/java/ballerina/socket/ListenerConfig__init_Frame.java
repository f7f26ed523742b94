package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Saved locals of a suspended record initializer; state selects the case to resume at.
 */
public class ListenerConfig__init_Frame{
    public MapValue self;
    public Object local1;
    public Object local2;
    public Object local3;
    public String local5;
    public long local6;
    public String local8;
    public int state;
}
