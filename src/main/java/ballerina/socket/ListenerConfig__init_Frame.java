/*
 * Flat holder of a map value, four object slots, two strings, a long, two more maps and an int
 * state, with no methods.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class ListenerConfig__init_Frame{
    public MapValue $_self;
    public Object _1;
    public Object _2;
    public Object _3;
    public String _5;
    public long _6;
    public String _8;
    public MapValue _4;
    public MapValue _7;
    public Object _9;
    public int state;
}
