// Stand-in for the language runtime's map helpers: only the store that the record initialisers use.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.values.MapValue;

public class MapUtils {

    public static void handleMapStore(MapValue mapValue, String fieldName, Object value) {
        // Stores without the runtime's field type check.
        mapValue.put(fieldName, value);
    }
}
