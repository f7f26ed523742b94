/*
 * Public mutable holder for an endpoint, an address, a config map, two flags and an int state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class UdpClient_initEndpointFrame {
  public Object endpoint;
  public Object address;
  public boolean flag0;
  public MapValue config;
  public boolean flag1;
  public int state;
}
