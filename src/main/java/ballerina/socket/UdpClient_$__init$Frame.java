package ballerina.socket;

/**
 * Saved locals of a suspended UdpClient.$__init$, restored when the strand resumes it.
 */
public class UdpClient_$__init$Frame {
    public Object _1;
    public Object _2;
    public boolean _syn0;
    public Object _4;
    public Object _5;
    public boolean _syn1;
    public Object _7;
    public Object _8;
    public Object _9;
    public String _11;
    public long _12;
    public String _14;
    public Object _15;
    public Object _16;
    public String _18;
    public long _19;
    public String _21;
    /**
     * Saved with the locals above and restored along with them on resume.
     */
    public int state;
}
