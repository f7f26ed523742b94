package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended UDP send; $_param_jobject_var1_$ and $_param_jobject_var2_$ are the
 * copies of content and address.
 */
public class udpClientSendToFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public boolean _syn1;
    public boolean _syn0;
    public ArrayValue _2;
    public MapValue _3;
    public boolean _syn2;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public ArrayValue $_param_jobject_var1_$;
    public MapValue $_param_jobject_var2_$;
    public int state;
}
