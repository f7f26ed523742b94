package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended client endpoint init; $_param_jobject_var1_$ is the copy of
 * config.
 */
public class initClientEndpointFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public boolean _syn1;
    public boolean _syn0;
    public MapValue _2;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public MapValue $_param_jobject_var1_$;
    public int state;
}
