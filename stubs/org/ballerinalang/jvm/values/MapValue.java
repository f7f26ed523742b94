// Stand-in for the language runtime's map value.
package org.ballerinalang.jvm.values;

public interface MapValue<K, V> extends RefValue {

    Object get(Object key);

    Object put(Object key, Object value);
}
