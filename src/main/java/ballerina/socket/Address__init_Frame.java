/*
 * Holds an Address initializer's saved result, self map and resume state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class Address__init_Frame{
public java.lang.Object _1;
public MapValue $_self;
public int state;
}
