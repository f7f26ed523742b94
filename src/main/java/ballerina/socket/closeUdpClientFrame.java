/*
 * Holds two object values, a plain object, a return slot, one boolean and an int state, with no
 * methods.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class closeUdpClientFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public boolean _syn0;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public int state;
}
