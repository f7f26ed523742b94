/*
 * A map-backed configuration record whose constructor runs its initializer on a strand it creates.
 * The initializer fills in default entries, storing interface as nil and readTimeoutInMillis as
 * 300000. It follows a resumable pattern: when resumeIndex is above zero it restores its locals
 * from the top frame, then dispatches on a state number. For a state it does not handle, it pushes
 * a frame and returns.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class ListenerConfig extends MapValueImpl implements MapValue {

    public ListenerConfig(BType type) {
        super(type);
        // Initialization runs on a new Strand over Scheduler(4, false), not on the caller's
        // strand, so the defaults are in place as soon as the constructor returns.
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void ListenerConfig__init_(Strand strand, MapValue $obj) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object temp = null;
        Object temp2 = null;
        MapValue storeTarget = null;
        String storeKey = null;
        long timeoutValue = 0L;
        MapValue timeoutTarget = null;
        String timeoutKey = null;
        Object storeValue = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            // The top frame is popped by pre-decrementing resumeIndex, and the cast assumes this
            // method saved it.
            ListenerConfig__init_Frame frame = (ListenerConfig__init_Frame) strand.frames[--strand.resumeIndex];
            $obj = frame.$_self;
            temp = frame._2;
            temp2 = frame._3;
            storeTarget = frame._4;
            storeKey = frame._5;
            timeoutValue = frame._6;
            timeoutTarget = frame._7;
            timeoutKey = frame._8;
            storeValue = frame._9;
            state = frame.state;
        }
        switch (state) {
            case 0:
                // Default field values.
                MapUtils.handleMapStore($obj, "interface", null);
                MapUtils.handleMapStore($obj, "readTimeoutInMillis", 300000L);
            // States 1 to 5 skip the default stores, so a resumed initializer leaves any entries
            // already set untouched.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                {
                    // Unknown state: save the frame so the strand can resume later.
                    ListenerConfig__init_Frame frame = new ListenerConfig__init_Frame();
                    frame._1 = null;
                    frame.$_self = $obj;
                    frame._2 = temp;
                    frame._3 = temp2;
                    frame._4 = storeTarget;
                    frame._5 = storeKey;
                    frame._6 = timeoutValue;
                    frame._7 = timeoutTarget;
                    frame._8 = timeoutKey;
                    frame._9 = storeValue;
                    frame.state = state;
                    // The frame is pushed at resumeIndex and the index is then advanced, matching
                    // the pop above.
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
    }

    public static void $init(Strand strand, MapValue $obj) {
        ListenerConfig__init_(strand, $obj);
    }
}
