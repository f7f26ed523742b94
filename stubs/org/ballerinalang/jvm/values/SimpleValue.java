// Stand-in for the language runtime's simple value, which the bridges pass on unwrapped.
package org.ballerinalang.jvm.values;

public interface SimpleValue {
}
