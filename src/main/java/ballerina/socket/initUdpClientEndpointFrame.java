package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended UDP client init; _2 and $_param_jobject_var1_$ are kept
 * exactly as passed.
 */
public class initUdpClientEndpointFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public Object $_param_jobject_var1_$;
    public boolean _syn1;
    public boolean _syn0;
    public MapValue _3;
    public Object _2;
    public boolean _syn2;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public MapValue $_param_jobject_var2_$;
    public int state;
}
