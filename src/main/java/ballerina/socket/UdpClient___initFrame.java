package ballerina.socket;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Saved locals of a suspended object initializer; every field must round-trip unchanged or the
 * resumed code sees stale values.
 */
public class UdpClient___initFrame{
    public Object local1;
    public Object local4;
    public Object local5;
    public boolean flag0;
    public boolean flag1;
    public boolean local14;
    public boolean local16;
    public boolean local31;
    public boolean local35;
    public MapValue local18;
    public MapValue local8;
    public MapValue local9;
    public Object local2;
    public Object local7;
    public Object local10;
    public Object local13;
    public Object local26;
    public Object local37;
    public ErrorValue local33;
    public String local25;
    public String local41;
    public MapValue local38;
    public int state;
}
