/*
 * Holds only a listener object and an int state in public mutable fields.
 */
package ballerina.socket;

public class Listener_stopFrame {
  public Object listener;
  public int state;
}
