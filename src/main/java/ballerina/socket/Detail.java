/*
 * Builds a map-backed record value whose constructor runs a resumable initializer on a strand it
 * creates itself. The initializer checks for cancellation, restores its locals from a saved frame
 * when the strand is resuming, and then dispatches on a state number. States 0 through 5 do
 * nothing more. Any other state pushes a frame holding its locals onto the strand and returns.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class Detail extends MapValueImpl implements MapValue {

    public Detail(BType type) {
        super(type);
        // The constructor creates its own Strand on a new Scheduler(4, false) instead of taking
        // the caller's, so this initialization runs without the caller's frames or resume index.
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void Detail__init_(Strand strand, MapValue $obj) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object temp = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            // Pre-decrementing resumeIndex pops the most recently pushed frame; the cast assumes
            // that frame was saved by this method.
            Detail__init_Frame frame = (Detail__init_Frame) strand.frames[--strand.resumeIndex];
            $obj = frame.$_self;
            temp = frame._2;
            state = frame.state;
        }
        // A fresh call starts at state 0, which falls through to break, so it returns with no work
        // once the cancellation check passes.
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                {
                    // Unknown state: save the frame so the strand can resume later.
                    Detail__init_Frame frame = new Detail__init_Frame();
                    frame._1 = null;
                    frame.$_self = $obj;
                    frame._2 = temp;
                    frame.state = state;
                    // Post-incrementing pushes the frame into the next free slot, which is the
                    // slot the pre-decrement above reads on resume.
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
    }

    public static void $init(Strand strand, MapValue $obj) {
        Detail__init_(strand, $obj);
    }
}
