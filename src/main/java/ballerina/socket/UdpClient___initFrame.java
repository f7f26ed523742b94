/*
 * Flat holder of public fields: nine object slots, six booleans, four maps, an ErrorValue, two
 * strings and an int state. It has no methods, so every field starts at its Java default until
 * assigned.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

public class UdpClient___initFrame{
    public Object _1;
    public Object _4;
    public Object _5;
    public boolean _syn0;
    public boolean _syn1;
    public boolean _14;
    public boolean _16;
    public boolean _31;
    public boolean _35;
    public MapValue _18;
    public MapValue _8;
    public MapValue _9;
    public Object _2;
    public Object _7;
    public Object _10;
    public Object _13;
    public Object _26;
    public Object _37;
    public ErrorValue _33;
    public String _25;
    public String _41;
    public MapValue _38;
    public int state;
}
