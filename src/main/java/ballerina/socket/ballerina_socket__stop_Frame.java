/*
 * Minimal holder of one object slot and an int state, with no methods.
 */
package ballerina.socket;

public class ballerina_socket__stop_Frame{
    public Object local0;
    public int state;
}
