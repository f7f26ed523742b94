/*
 * Mutable holder for two map values, a string and an integer state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.values.MapValue;

public class $annot_func$0Frame {
    public MapValue _0;
    public String _2;
    public MapValue _3;
    public int state;
}
