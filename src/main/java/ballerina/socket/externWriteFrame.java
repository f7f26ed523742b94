package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended write; $_param_jobject_var1_$ is the copy of the content
 * reference used by the call.
 */
public class externWriteFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public boolean _syn1;
    public boolean _syn0;
    public ArrayValue _2;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public ArrayValue $_param_jobject_var1_$;
    public int state;
}
