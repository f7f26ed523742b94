/*
 * Holds a UDP client configuration as a map record and fills in its default on construction: the
 * constructor runs the init routine, which stores 300000 under readTimeoutInMillis. The init
 * routine uses the same frame save and restore on the strand as UdpClient.__init, but only state 0
 * does any work.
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

public class UdpClientConfig extends MapValueImpl implements MapValue {

    /**
     * In state 0 the default is stored and control falls through to the shared break. States 1–5
     * do nothing, and any other state saves a frame on the strand and returns.
     */
    public static void UdpClientConfig__init_(Strand strand, MapValue $self) {
        strand.updateChannelDetails(new ChannelDetails[]{});
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        long timeoutValue = 0L;
        MapValue target = null;
        String fieldName = null;
        Object storedValue = null;
        int state = 0;
        // Restore the locals of a suspended run
        if (strand.resumeIndex > 0) {
            UdpClientConfig__init_Frame currentFrame = (UdpClientConfig__init_Frame) strand.frames[--strand.resumeIndex];
            $self = currentFrame.$_self;
            timeoutValue = currentFrame._2;
            target = currentFrame._3;
            fieldName = currentFrame._4;
            storedValue = currentFrame._5;
            state = currentFrame.state;
        }
        switch (state) {
            case 0:
                MapUtils.handleMapStore($self, "readTimeoutInMillis", 300000L);
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                // Park the locals on the strand so the run can be resumed later
                UdpClientConfig__init_Frame frame = new UdpClientConfig__init_Frame();
                // _1 is always stored as null; the restore step never reads it.
                frame._1 = null;
                frame.$_self = $self;
                frame._2 = timeoutValue;
                frame._3 = target;
                frame._4 = fieldName;
                frame._5 = storedValue;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return;
        }
    }


    /**
     * Every new instance carries the readTimeoutInMillis default before the constructor returns.
     * For example, the default record built in UdpClient.__init already holds 300000 under that
     * key.
     */
    public UdpClientConfig(BType type) {
        super(type);

        // Defaults run on a fresh strand and scheduler, so construction does not depend on the
        // caller's strand.
        // Set default values
        UdpClientConfig.$init(new Strand(new Scheduler(4, false)), this);
    }

    /**
     * Single entry point for the default setup; it just hands the strand and record to the init
     * routine.
     */
    public static void $init(Strand $strand, MapValue $self) {
        UdpClientConfig.UdpClientConfig__init_($strand, $self);
    }
}
