// Stand-in for the language runtime's object type: its name and the methods its objects answer,
// so that a service's resources can be looked up before they are called.
package org.ballerinalang.jvm.types;

import java.util.Arrays;
import java.util.List;

public class BObjectType extends BType {

    private final List<String> methods;

    public BObjectType(String name, String... methods) {
        super(name);
        this.methods = Arrays.asList(methods);
    }

    public boolean hasMethod(String name) {
        return methods.contains(name);
    }
}
