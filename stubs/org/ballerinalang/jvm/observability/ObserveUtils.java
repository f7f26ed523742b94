// Stand-in for the language runtime's observability hooks: this module runs without an observer,
// so each call does nothing.
package org.ballerinalang.jvm.observability;

import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;

public class ObserveUtils {

    public static void startCallableObservation(Strand strand, String typeName, String functionName) {
    }

    public static void stopObservation(Strand strand) {
    }

    public static void reportError(Strand strand, ErrorValue error) {
    }
}
