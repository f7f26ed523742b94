package ballerina.socket;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * Saved locals of a suspended UdpClient.sendTo, restored when the strand resumes it.
 */
public class UdpClient_sendToFrame {
    public Object _1;
    public ArrayValue _2;
    public boolean _syn0;
    public MapValue _3;
    public boolean _syn1;
    /**
     * Saved with the locals above and restored along with them.
     */
    public int state;
}
