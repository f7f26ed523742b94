/*
 * Holds a return value, a flag and an integer state, all public.
 */
package ballerina.socket;

public class $moduleInitFrame {
    public Object _ret;
    public boolean _0;
    public int state;
}
