package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Saved locals of externRegister, pushed when ServerActions.register yields and popped on resume.
 */
public class externRegisterFrame{
    public ObjectValue listener;
    public ObjectValue service;
    public Object result;
    public boolean flag1;
    public boolean flag0;
    public Object returnValue;
    public ObjectValue listenerObj;
    public ObjectValue serviceObj;
    public int state;
}
