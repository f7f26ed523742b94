/*
 * Public mutable holder pairing a listener object with an int state; it has no methods.
 */
package ballerina.socket;

public class Listener_startFrame {
  public Object listener;
  public int state;
}
