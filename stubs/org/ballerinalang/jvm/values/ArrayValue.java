// Stand-in for the language runtime's array value, in the two forms this module uses: a byte array,
// and a list of values (a tuple).
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;

public class ArrayValue implements RefValue {

    private final byte[] bytes;
    private final Object[] values;

    public ArrayValue(byte[] bytes) {
        this.bytes = bytes;
        this.values = null;
    }

    public ArrayValue(Object[] values) {
        this.bytes = null;
        this.values = values;
    }

    /** The bytes of a byte array; null for a list of values. */
    public byte[] getBytes() {
        return bytes;
    }

    public Object getRefValue(long index) {
        return values[(int) index];
    }

    public int size() {
        return bytes != null ? bytes.length : values.length;
    }

    @Override
    public BType getType() {
        return new BArrayType(bytes != null ? BTypes.typeByte : BTypes.typeAny, -1);
    }
}
