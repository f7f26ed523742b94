package ballerina.socket;

/**
 * Saved locals of a suspended UdpClient.receiveFrom, restored when the strand resumes it.
 */
public class UdpClient_receiveFromFrame {
    public Object _1;
    public long _2;
    public boolean _syn0;
    /**
     * Saved and restored together with the locals above.
     */
    public int state;
}
