// Stand-in for the language runtime's error value: its type, reason and detail record. It is thrown
// when an error ends a call, and returned as a value otherwise.
package org.ballerinalang.jvm.values;

import org.ballerinalang.jvm.types.BType;

public class ErrorValue extends RuntimeException implements RefValue {

    private final BType type;
    private final String reason;
    private final Object details;

    public ErrorValue(BType type, String reason, Object details) {
        super(reason + " " + details);
        this.type = type;
        this.reason = reason;
        this.details = details;
    }

    @Override
    public BType getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public Object getDetails() {
        return details;
    }
}
