package ballerina.socket;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Saved locals of a suspended Client.__init, restored when the strand resumes it.
 */
public class Client___initFrame {
    public Object _1;
    public Object _2;
    public boolean _syn0;
    public boolean _3;
    public Object _5;
    public MapValue _6;
    public String _9;
    public Object _10;
    public MapValue _12;
    public boolean _15;
    public ErrorValue _17;
    public Object _19;
    public boolean _22;
    public ErrorValue _24;
    /**
     * Saved with the locals above and restored along with them.
     */
    public int state;
}
