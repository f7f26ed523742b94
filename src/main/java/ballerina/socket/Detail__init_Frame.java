package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Holds the locals of a suspended record initializer so the strand can resume it; state is the
 * switch case to re-enter.
 */
public class Detail__init_Frame{
    public MapValue self;
    public Object local1;
    public int state;
}
