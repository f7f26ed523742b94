package ballerina.socket;

/**
 * Saved locals of a suspended Client.$__init$, restored when the strand resumes it.
 */
public class Client_$__init$Frame {
    public Object _1;
    public Object _2;
    public boolean _syn0;
    public Object _3;
    public Object _4;
    public String _6;
    public long _7;
    public String _9;
    public long _10;
    public String _12;
    public Object _13;
    public Object _14;
    public String _16;
    public Object _17;
    public Object _18;
    public String _20;
    public long _21;
    public String _23;
    /**
     * Saved and restored together with the locals above.
     */
    public int state;
}
