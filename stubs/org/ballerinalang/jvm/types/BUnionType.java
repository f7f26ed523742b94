// Stand-in for the language runtime's union type: a value belongs to it when it belongs to a member.
package org.ballerinalang.jvm.types;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class BUnionType extends BType {

    private final List<BType> memberTypes;

    public BUnionType(BType[] memberTypes, int typeFlags) {
        super(Arrays.stream(memberTypes).map(BType::getName).collect(Collectors.joining("|")));
        this.memberTypes = Arrays.asList(memberTypes);
    }

    public List<BType> getMemberTypes() {
        return memberTypes;
    }
}
