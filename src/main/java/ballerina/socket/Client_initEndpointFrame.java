/*
 * Public mutable holder for an endpoint, a config map, one flag and an int state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class Client_initEndpointFrame {
  public Object endpoint;
  public MapValue config;
  public boolean flag0;
  public int state;
}
