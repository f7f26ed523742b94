package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of a suspended read; _2 is the length argument kept so the resumed call sees it
 * unchanged.
 */
public class externReadFrame{
    public ObjectValue $_param_jobject_var0_$;
    public Object _0;
    public boolean _syn1;
    public boolean _syn0;
    public long _2;
    public Object $_ret_jobject_var_$;
    public ObjectValue _1;
    public int state;
}
