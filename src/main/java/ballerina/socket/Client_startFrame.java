/*
 * Public mutable holder pairing a client object with an int state; it has no methods.
 */
package ballerina.socket;

public class Client_startFrame {
  public Object client;
  public int state;
}
