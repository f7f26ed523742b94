// Stand-in for the language runtime's type checker. It checks the types that this module's code
// names: nil, int, byte, any, error, arrays, tuples, unions, and record, error and object types by
// their descriptor.
package org.ballerinalang.jvm;

import java.util.List;
import java.util.Objects;

import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.RefValue;

public class TypeChecker {

    public static long anyToInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        throw castError(value, BTypes.typeInt);
    }

    public static Object checkCast(Object value, BType type) {
        if (checkIsType(value, type)) {
            return value;
        }
        throw castError(value, type);
    }

    public static boolean isEqual(Object lhs, Object rhs) {
        return Objects.equals(lhs, rhs);
    }

    /**
     * Record and object values match only the very descriptor they were made with, unlike the
     * Ballerina runtime, which checks them structurally by their fields and methods.
     */
    public static boolean checkIsType(Object value, BType type) {
        if (type == BTypes.typeAny) {
            return !(value instanceof ErrorValue);
        }
        if (type == BTypes.typeNull) {
            return value == null;
        }
        if (type == BTypes.typeInt) {
            return value instanceof Long;
        }
        if (type == BTypes.typeByte) {
            return value instanceof Integer && (Integer) value >= 0 && (Integer) value <= 255;
        }
        if (type == BTypes.typeError) {
            return value instanceof ErrorValue;
        }
        if (type instanceof BUnionType) {
            for (BType member : ((BUnionType) type).getMemberTypes()) {
                if (checkIsType(value, member)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof BTupleType) {
            List<BType> members = ((BTupleType) type).getTupleTypes();
            if (!(value instanceof ArrayValue) || ((ArrayValue) value).getBytes() != null
                    || ((ArrayValue) value).size() != members.size()) {
                return false;
            }
            for (int i = 0; i < members.size(); i++) {
                if (!checkIsType(((ArrayValue) value).getRefValue(i), members.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (type instanceof BArrayType) {
            BType element = ((BArrayType) type).getElementType();
            if (!(value instanceof ArrayValue)) {
                return false;
            }
            ArrayValue array = (ArrayValue) value;
            if (array.getBytes() != null) {
                return element == BTypes.typeByte;
            }
            for (int i = 0; i < array.size(); i++) {
                if (!checkIsType(array.getRefValue(i), element)) {
                    return false;
                }
            }
            return true;
        }
        // records, errors and objects belong to the type whose descriptor made them
        return value instanceof RefValue && ((RefValue) value).getType() == type;
    }

    private static ErrorValue castError(Object value, BType type) {
        String from = value == null ? "()" : value instanceof RefValue
                ? ((RefValue) value).getType().getName() : value.getClass().getSimpleName();
        return BallerinaErrors.createError("TypeCastError",
                "incompatible types: '" + from + "' cannot be cast to '" + type.getName() + "'");
    }
}
