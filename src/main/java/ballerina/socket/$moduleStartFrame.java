/*
 * Public return value, flag and integer state, with no behaviour of its own.
 */
package ballerina.socket;

public class $moduleStartFrame {
    public Object _ret;
    public boolean _0;
    public int state;
}
