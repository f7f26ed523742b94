/*
 * Holds two object slots, a map, a string and an int state, nothing more.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class ballerina_socket__init_Frame{
    public Object local0;
    public Object local2;
    public MapValue local3;
    public String local5;
    public int state;
}
