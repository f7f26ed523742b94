/*
 * Saved locals of listener_endpoint.externRegister: both parameters and their copies, the raw and
 * cast results and state, pushed on a yield and popped on resume.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class externRegisterFrame{
    public ObjectValue listener;
    public ObjectValue service;
    public Object result;
    public boolean serviceProvided;
    public boolean listenerProvided;
    public Object returnValue;
    public ObjectValue listenerObj;
    public ObjectValue serviceObj;
    public int state;
}
