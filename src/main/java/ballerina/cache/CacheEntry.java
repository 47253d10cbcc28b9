/*
 * Builds a map value that runs its initializer inside the constructor: $init forwards to
 * CacheEntry__init_, which checks for cancellation, pops a saved frame when the strand is
 * resuming, and pushes a frame again only when the state lies outside 0 to 5.
 */
package ballerina.cache;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class CacheEntry extends MapValueImpl implements MapValue {

    public static void CacheEntry__init_(Strand strand, MapValue self) {

        strand.updateChannelDetails(new ChannelDetails[0]);
        // Cancellation is checked before any frame is popped, so a cancelled strand keeps its
        // frame stack intact.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object first = null;
        Object second = null;
        int state = 0;
        // Restore the saved frame when the strand is resumed.
        if (strand.resumeIndex > 0) {
            CacheEntry__init_Frame frame = (CacheEntry__init_Frame) strand.frames[--strand.resumeIndex];
            first = frame._1;
            self = frame.$_self;
            second = frame._2;
            state = frame.state;
        }
        // A fresh strand leaves state at 0, so the call returns here without saving anything.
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
                    // Save the current frame so the strand can resume here.
                    CacheEntry__init_Frame frame = new CacheEntry__init_Frame();
                    frame._1 = first;
                    frame.$_self = self;
                    frame._2 = second;
                    frame.state = state;
                    // Post-increment pairs with the pre-decrement above, so the next resume pops
                    // this exact slot.
                    strand.frames[strand.resumeIndex++] = frame;
                    return;
                }
        }
    }

    public CacheEntry(BType type) {
        super(type);
        $init(new Strand(new Scheduler(4, false)), this);
    }

    public static void $init(Strand $strand, MapValue $self) {
        CacheEntry__init_($strand, $self);
    }
}
