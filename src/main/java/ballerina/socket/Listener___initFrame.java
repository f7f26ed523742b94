/*
 * Flat holder of public fields: fifteen object slots, six maps, five booleans, two longs, one
 * ErrorValue, one ObjectValue and an int state. It has no methods or constructors beyond the
 * default, so each field keeps its Java default of null, zero or false until code assigns it.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class Listener___initFrame{
    public Object _1;
    public long _2;
    public boolean _syn0;
    public boolean _syn1;
    public boolean _14;
    public boolean _16;
    public boolean _24;
    public MapValue _18;
    public MapValue _9;
    public Object _3;
    public Object _5;
    public Object _6;
    public Object _10;
    public Object _13;
    public ErrorValue _26;
    public Object _4;
    public ObjectValue _7;
    public long _8;
    public Object _11;
    public Object _12;
    public MapValue _15;
    public Object _17;
    public MapValue _19;
    public Object _20;
    public MapValue _21;
    public MapValue _22;
    public Object _23;
    public Object _25;
    public Object _27;
    public Object _28;
    public int state;
}
