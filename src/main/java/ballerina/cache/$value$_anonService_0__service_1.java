/*
 * Wraps a service object whose onTrigger step runs cache.runCacheExpiry under resource
 * observation, and whose $__init$ is an empty resumable initializer. Both methods share the
 * strand's frame stack. When the strand yields, they push a frame holding their locals and state.
 * On the next entry with resumeIndex above 0, they pop that frame and continue from the saved
 * state. The call method dispatches by name to these two methods, and field get and set reject
 * every name.
 */
package ballerina.cache;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.observability.ObserveUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * This class represents the Ballerina service.
 *
 */
public class $value$_anonService_0__service_1 extends AbstractObjectValue implements ObjectValue {

    /**
     * Observation starts only from state 0, so a call resumed at state 1 re-enters the expiry call
     * without starting a second observation; each normal, error or thrown exit stops observation.
     */
    public  Object onTrigger(Strand __strand) {
        ErrorValue trappedError;
        try {
            try {
                if (__strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }
                Object result = null;
                Object returned = null;
                int state = 0;
                if (__strand.resumeIndex > 0) {
                    _anonService_0__service_1_onTriggerFrame frame = (_anonService_0__service_1_onTriggerFrame) __strand.frames[--__strand.resumeIndex];
                    returned = frame._1;
                    result = frame._2;
                    state = frame.state;
                }
                switch (state) {
                    case 0:
                        ObserveUtils.startResourceObservation(__strand, "$anonService$0_1", "onTrigger");
                        // fall through
                    case 1:
                        state = 1;
                        // If this call yields, state stays 1 and the break below saves a frame, so
                        // the next resume retries this same call.
                        result = cache.runCacheExpiry(__strand);
                        if (__strand.isYielded()) {
                            break;
                        }
                        // On completion the method returns null; the expiry call's result is kept
                        // only in the frame, never returned.
                        returned = null;
                        // fall through
                    case 2:
                        ObserveUtils.stopObservation(__strand);
                        return returned;
                    case 3:
                        ObserveUtils.stopObservation(__strand);
                        return returned;
                    case 4:
                        ObserveUtils.stopObservation(__strand);
                        return returned;
                    default:
                        break;
                }
                // Yielded: save the state so the strand can resume here.
                _anonService_0__service_1_onTriggerFrame frame = new _anonService_0__service_1_onTriggerFrame();
                frame._1 = returned;
                frame._2 = result;
                frame.state = state;
                __strand.frames[__strand.resumeIndex++] = frame;
                return returned;
            } catch (ErrorValue error) {
                trappedError = error;
                ObserveUtils.reportError(__strand, trappedError);
            }
        } catch (Throwable e) {
            // Any other throwable, including one raised while reporting an error, stops
            // observation and propagates unchanged.
            ObserveUtils.stopObservation(__strand);
            throw e;
        }
        ObserveUtils.stopObservation(__strand);
        throw trappedError;
    }

    /**
     * Has no locals beyond result and state: state 0 completes with null, and any state outside 0
     * to 3 pushes a frame and returns.
     */
    public Object $__init$(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            _anonService_0__service_1_$__init$Frame frame = (_anonService_0__service_1_$__init$Frame) __strand.frames[--__strand.resumeIndex];
            result = frame._1;
            state = frame.state;
        }
        do_switch: switch (state) {
            case 0: result = null; break;
            case 1: break do_switch;
            case 2: break do_switch;
            case 3: break do_switch;
            default: {
                _anonService_0__service_1_$__init$Frame frame = new _anonService_0__service_1_$__init$Frame();
                frame._1 = result;
                frame.state = state;
                __strand.frames[__strand.resumeIndex++] = frame;
                return result;
            }
        }
        state = 3;
        return result;
    }

    public $value$_anonService_0__service_1(BObjectType type) {
        super(type);
    }

    @Override
    public Object call(Strand __strand, String name, Object[] args) {
        switch (name) {
            case "$__init$":
                $__init$(__strand);
                return null;
            case "onTrigger":
                onTrigger(__strand);
                return null;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public Object get(String name) {
        // The switch has no cases, so every name reaches the exception below.
        switch(name.hashCode()) {
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object val) {
        // Runs checkFieldUpdate before the empty switch, so every name that passes that check
        // still ends in the exception.
        checkFieldUpdate(name, val);
        switch(name.hashCode()) {
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
}
