/*
 * Public mutable holder for a listener, a service object, a service name, two flags and an int
 * state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.ObjectValue;

public class Listener_registerFrame {
  public Object listener;
  public ObjectValue service;
  public boolean flag0;
  public Object serviceName;
  public boolean flag1;
  public int state;
}
