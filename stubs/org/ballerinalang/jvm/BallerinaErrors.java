// Stand-in for the language runtime's error factory: the errors that the runtime itself raises.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.types.BMapType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class BallerinaErrors {

    public static ErrorValue createError(String reason, String message) {
        MapValueImpl<String, Object> detail = new MapValueImpl<>(new BMapType(BTypes.typeAny));
        detail.put("message", message);
        return new ErrorValue(BTypes.typeError, reason, detail);
    }

    public static ErrorValue createCancelledFutureError() {
        return createError("FutureCancelled", "the strand was cancelled");
    }

    public static ErrorValue createInteropError(Throwable cause) {
        return createError("JavaInteropError", String.valueOf(cause));
    }
}
