/*
 * Public mutable holder for a listener, a long port, a config map, two flags and an int state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class Listener_initServerFrame {
  public Object listener;
  public long port;
  public boolean flag0;
  public MapValue config;
  public boolean flag1;
  public int state;
}
