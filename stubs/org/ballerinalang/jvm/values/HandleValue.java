// Stand-in for the language runtime's handle: a plain Java object that a native call gave back.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BType;

public class HandleValue implements RefValue {

    private static final BType TYPE = new BType("handle");
    private final Object value;

    public HandleValue(Object value) {
        this.value = value;
    }

    @Override
    public BType getType() {
        return TYPE;
    }
}
