/*
 * Holds a map value, two object slots and an int state, nothing else.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class Detail__init_Frame{
    public MapValue $_self;
    public Object _1;
    public Object _2;
    public int state;
}
