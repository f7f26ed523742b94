// Stand-in for the language runtime's type descriptor. A plain BType is a named type: a basic type
// of BTypes, or one of the module's records and errors, which values carry and are checked by.
package org.ballerinalang.jvm.types;

public class BType {

    private final String name;

    public BType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
