// Stand-in for the language runtime's object value: methods reached by name, fields by name, and
// native data that the module's Java side keeps on the object.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;

public interface ObjectValue extends RefValue {

    @Override
    BObjectType getType();

    Object call(Strand strand, String funcName, Object[] args);

    Object get(String fieldName);

    void set(String fieldName, Object value);

    void addNativeData(String key, Object data);

    Object getNativeData(String key);
}
