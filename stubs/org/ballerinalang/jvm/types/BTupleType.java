// Stand-in for the language runtime's tuple type: its member types, in order.
package org.ballerinalang.jvm.types;

import java.util.List;

public class BTupleType extends BType {

    private final List<BType> tupleTypes;

    public BTupleType(List<BType> tupleTypes, BType restType, int typeFlags) {
        super(tupleTypes.toString());
        // The rest type is dropped.
        this.tupleTypes = tupleTypes;
    }

    public List<BType> getTupleTypes() {
        return tupleTypes;
    }
}
