/*
 * Holds a map value, two object slots, a string, a long, another map and an int state, with no
 * methods.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class UdpClientConfig__init_Frame{
    public MapValue $_self;
    public Object _1;
    public String _4;
    public long _2;
    public MapValue _3;
    public Object _5;
    public int state;
}
