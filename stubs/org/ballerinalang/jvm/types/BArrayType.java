// Stand-in for the language runtime's array type.
package org.ballerinalang.jvm.types;

public class BArrayType extends BType {

    private final BType elementType;

    public BArrayType(BType elementType, int size) {
        super(elementType.getName() + (size < 0 ? "[]" : "[" + size + "]"));
        this.elementType = elementType;
    }

    public BType getElementType() {
        return elementType;
    }
}
