package ballerina.socket;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Saved locals of a suspended object initializer; restored field by field when the strand resumes.
 */
public class Listener___initFrame{
    public Object local1;
    public long local2;
    public boolean flag0;
    public boolean flag1;
    public boolean local14;
    public boolean local16;
    public boolean local24;
    public MapValue local18;
    public MapValue local9;
    public Object local3;
    public Object local5;
    public Object local6;
    public Object local10;
    public Object local13;
    public ErrorValue local26;
    public int state;
}
