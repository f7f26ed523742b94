// Stand-in for the language runtime's basic types: those that this module's code names.
package org.ballerinalang.jvm.types;

public class BTypes {

    public static final BType typeAny = new BType("any");
    public static final BType typeByte = new BType("byte");
    public static final BType typeError = new BType("error");
    public static final BType typeInt = new BType("int");
    public static final BType typeNull = new BType("()");
}
