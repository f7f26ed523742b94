/*
 * Bridges four listener operations, server init, service registration, start and stop, to
 * ServerActions in a form a strand can suspend and resume. Each method fails fast on a cancelled
 * strand and restores its locals from a popped frame when resumeIndex is positive. It then calls
 * ServerActions, or takes the strand's stored result if it was blocked on that call, wraps a plain
 * Java result in a HandleValue and casts it to error-or-nil. On a yield it pushes a frame of its
 * locals and returns, so the next call on that strand resumes at the extern call.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.HandleValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.RefValue;
import org.ballerinalang.jvm.values.SimpleValue;
import org.ballerinalang.stdlib.socket.endpoint.tcp.ServerActions;

public class listener_endpoint {

    /**
     * Initialises the listener on the given port with the config map through
     * ServerActions.initServer and returns null or an error.
     */
    public static Object initServer(Strand strand, ObjectValue listener, boolean listenerProvided, long port, boolean portProvided, MapValue config, boolean configProvided) {
        initServerFrame frame_initServer;
        // Checked before any frame is restored, so a cancelled strand throws without touching
        // strand.frames or resumeIndex.
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue listenerObj = null;
        MapValue configMap = null;
        Object result = null;
        Object returnValue = null;
        int state = 0;
        // A positive resumeIndex means this call is resuming: the pre-decrement pops the frame
        // pushed by the last yield, e.g. resumeIndex 1 reads frames[0] and leaves 0. The top frame
        // must be an initServerFrame, since a wrong type fails this cast outside the try block.
        if (strand.resumeIndex > 0) {
            frame_initServer = (initServerFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame_initServer.returnValue;
            listener = frame_initServer.listener;
            listenerProvided = frame_initServer.listenerProvided;
            port = frame_initServer.port;
            portProvided = frame_initServer.portProvided;
            config = frame_initServer.config;
            configProvided = frame_initServer.configProvided;
            listenerObj = frame_initServer.listenerObj;
            configMap = frame_initServer.configMap;
            result = frame_initServer.result;
            state = frame_initServer.state;
        }

        try {
            while (true) {
                // Cases fall through on purpose: case 0 runs only on a fresh call, case 1 makes
                // the extern call, and a cast result drops into the return under cases 2 and 3.
                switch (state) {

                    case 0:
                        listenerObj = listener;
                        configMap = config;
                    // On resume state is 1, so the copies in case 0 are skipped and the saved
                    // values are used.
                    case 1:
                        // Recorded before the call so a frame saved after a yield resumes here
                        // rather than at case 0.
                        state = 1;
                        // When the strand was parked on this extern call, its result already sits
                        // in strand.returnValue, and taking it avoids calling
                        // ServerActions.initServer a second time. Clearing the flag stops a later
                        // extern call on this strand from reusing the stale value.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            result = strand.returnValue;
                        } else {
                            result = ServerActions.initServer(listenerObj, port, configMap);
                        }
                        // A yield leaves the switch and then the loop with returnValue unchanged
                        // (null on a fresh call), so control reaches the frame save below.
                        if (strand.isYielded()) {
                            break;
                        }
                        // Errors, numbers, booleans, simple and ref values and null keep their
                        // type here.
                        Object converted = result;
                        // plain Java objects from the extern call are wrapped in a handle
                        if (!(converted instanceof ErrorValue) && !(converted instanceof Number)
                                && !(converted instanceof Boolean) && !(converted instanceof SimpleValue)
                                && converted != null && !(converted instanceof RefValue)) {

                            converted = new HandleValue(converted);
                        }
                        // The target is the union of error and nil, so any other result, including
                        // a wrapped handle, fails the cast instead of being returned.
                        BType[] types = new BType[2];
                        types[0] = BTypes.typeError;
                        types[1] = BTypes.typeNull;
                        returnValue = TypeChecker.checkCast(converted,
                                new BUnionType(types, 5));
                    case 2:
                    case 3:
                        return returnValue;
                    // Any state outside 0 to 3 skips the call and still saves a frame carrying
                    // that state.
                    default:
                        break;
                }
                // Only reached after a yield or the default case; every completed path has already
                // returned.
                break;
            }
        } catch (ErrorValue e) {

            // An ErrorValue, whether from ServerActions or from the cast, is already a Ballerina
            // error, so it propagates unchanged.
            throw e;
        } catch (Throwable e) {

            // Any other failure, such as a runtime exception inside ServerActions, becomes a
            // Ballerina interop error.
            throw BallerinaErrors.createInteropError(e);
        }

        // Saves every parameter and local, including the original listener and config beside their
        // copies, so the resumed call rebuilds exactly this state.
        frame_initServer = new initServerFrame();
        frame_initServer.returnValue = returnValue;
        frame_initServer.listener = listener;
        frame_initServer.listenerProvided = listenerProvided;
        frame_initServer.port = port;
        frame_initServer.portProvided = portProvided;
        frame_initServer.config = config;
        frame_initServer.configProvided = configProvided;
        frame_initServer.listenerObj = listenerObj;
        frame_initServer.configMap = configMap;
        frame_initServer.result = result;
        frame_initServer.state = state;
        // Post-increment pushes at the current top, matching the pre-decrement pop on resume: a
        // push at index 0 leaves resumeIndex 1. The frames array needs a free slot at resumeIndex,
        // and this line is outside the try.
        strand.frames[strand.resumeIndex++] = frame_initServer;
        // Returned before any cast has run, so a yielding call hands back null on a fresh entry,
        // or the returnValue restored from the frame.
        return returnValue;

    }

    /**
     * Registers the service object on the listener through ServerActions.register, with the same
     * yield, resume and cast cycle as initServer. Both objects are saved, so a resumed call
     * registers the same pair.
     */
    public static Object externRegister(Strand strand, ObjectValue
            listener, boolean listenerProvided, ObjectValue service, boolean serviceProvided) {
        externRegisterFrame frame_externRegister;
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue listenerObj = null;
        ObjectValue serviceObj = null;
        Object result = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Requires the top frame to be an externRegisterFrame; another frame type fails this
            // cast before the try block, so it is not turned into an interop error.
            frame_externRegister = (externRegisterFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame_externRegister.returnValue;
            listener = frame_externRegister.listener;
            listenerProvided = frame_externRegister.listenerProvided;
            service = frame_externRegister.service;
            serviceProvided = frame_externRegister.serviceProvided;
            listenerObj = frame_externRegister.listenerObj;
            serviceObj = frame_externRegister.serviceObj;
            result = frame_externRegister.result;
            state = frame_externRegister.state;
        }

        try {
            while (true) {
                switch (state) {

                    case 0:
                        listenerObj = listener;
                        serviceObj = service;
                    case 1:
                        state = 1;
                        // A parked strand supplies the register result here, so
                        // ServerActions.register is not invoked again on resume.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            result = strand.returnValue;
                        } else {
                            result = ServerActions.register(listenerObj, serviceObj);
                        }
                        if (strand.isYielded()) {
                            break;
                        }
                        Object converted = result;
                        // plain Java objects from the extern call are wrapped in a handle
                        if (!(converted instanceof ErrorValue) && !(converted instanceof Number)
                                && !(converted instanceof Boolean) && !(converted instanceof SimpleValue)
                                && converted != null && !(converted instanceof RefValue)) {

                            converted = new HandleValue(converted);
                        }
                        BType[] types = new BType[2];
                        types[0] = BTypes.typeError;
                        types[1] = BTypes.typeNull;
                        // Any result other than an error or nil fails this cast, and that failure
                        // or an ErrorValue from register reaches the first catch unchanged.
                        returnValue = TypeChecker.checkCast(converted,
                                new BUnionType(types, 5));
                    case 2:
                    case 3:
                        return returnValue;
                    default:
                        break;
                }
                break;
            }
        } catch (ErrorValue e) {

            throw e;
        } catch (Throwable e) {

            throw BallerinaErrors.createInteropError(e);
        }

        frame_externRegister = new externRegisterFrame();
        frame_externRegister.returnValue = returnValue;
        frame_externRegister.listener = listener;
        frame_externRegister.listenerProvided = listenerProvided;
        frame_externRegister.service = service;
        frame_externRegister.serviceProvided = serviceProvided;
        frame_externRegister.listenerObj = listenerObj;
        frame_externRegister.serviceObj = serviceObj;
        frame_externRegister.result = result;
        frame_externRegister.state = state;
        // Pushed with state 1 after a yield, so the next call on this strand re-enters at the
        // register call or its stored result.
        strand.frames[strand.resumeIndex++] = frame_externRegister;
        return returnValue;

    }

    /**
     * Starts the listener through ServerActions.start. Only the listener is carried, so its frame
     * holds the listener, its copy, the raw result, the cast value and state.
     */
    public static Object startService(Strand strand, ObjectValue listener, boolean listenerProvided) {
        startServiceFrame frame_startService;
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue listenerObj = null;
        Object result = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            // The top frame must be a startServiceFrame pushed by an earlier yield of this method.
            frame_startService = (startServiceFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame_startService.returnValue;
            listener = frame_startService.listener;
            listenerProvided = frame_startService.listenerProvided;
            listenerObj = frame_startService.listenerObj;
            result = frame_startService.result;
            state = frame_startService.state;
        }

        try {
            while (true) {
                switch (state) {

                    case 0:
                        listenerObj = listener;
                    case 1:
                        state = 1;
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            result = strand.returnValue;
                        } else {
                            // Called only on a pass through case 1 where the strand is not blocked
                            // on an extern; otherwise strand.returnValue stands in for this
                            // result.
                            result = ServerActions.start(listenerObj);
                        }
                        if (strand.isYielded()) {
                            break;
                        }
                        Object converted = result;
                        // plain Java objects from the extern call are wrapped in a handle
                        if (!(converted instanceof ErrorValue) && !(converted instanceof Number)
                                && !(converted instanceof Boolean) && !(converted instanceof SimpleValue)
                                && converted != null && !(converted instanceof RefValue)) {

                            converted = new HandleValue(converted);
                        }
                        BType[] types = new BType[2];
                        types[0] = BTypes.typeError;
                        types[1] = BTypes.typeNull;
                        // Like the other operations, start may yield only null or an error; any
                        // other result fails here.
                        returnValue = TypeChecker.checkCast(converted,
                                new BUnionType(types, 5));
                    case 2:
                    case 3:
                        return returnValue;
                    default:
                        break;
                }
                break;
            }
        } catch (ErrorValue e) {

            throw e;
        } catch (Throwable e) {

            throw BallerinaErrors.createInteropError(e);
        }

        frame_startService = new startServiceFrame();
        frame_startService.returnValue = returnValue;
        frame_startService.listener = listener;
        frame_startService.listenerProvided = listenerProvided;
        frame_startService.listenerObj = listenerObj;
        frame_startService.result = result;
        frame_startService.state = state;
        // Pushed with state 1 after a yield, so the next call on this strand re-enters at the
        // start call or its stored result.
        strand.frames[strand.resumeIndex++] = frame_startService;
        return returnValue;

    }

    /**
     * Stops the listener through ServerActions.stop, passing graceful straight through. Unlike
     * listener, graceful has no working copy and is read directly from the parameter.
     */
    public static Object externStop(Strand strand, ObjectValue
            listener, boolean listenerProvided, boolean graceful, boolean gracefulProvided) {
        externStopFrame frame_externStop;
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue listenerObj = null;
        Object result = null;
        Object returnValue = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            frame_externStop = (externStopFrame) strand.frames[--strand.resumeIndex];
            returnValue = frame_externStop.returnValue;
            listener = frame_externStop.listener;
            listenerProvided = frame_externStop.listenerProvided;
            // Restoring graceful matters: if the resumed call has to invoke stop again, it uses
            // the flag from the original call, not the one the resuming caller passed.
            graceful = frame_externStop.graceful;
            gracefulProvided = frame_externStop.gracefulProvided;
            listenerObj = frame_externStop.listenerObj;
            result = frame_externStop.result;
            state = frame_externStop.state;
        }

        try {
            while (true) {
                switch (state) {

                    case 0:
                        listenerObj = listener;
                    case 1:
                        state = 1;
                        // A parked strand supplies the stop result here, so ServerActions.stop is
                        // not invoked again on resume.
                        if (strand.isBlockedOnExtern()) {
                            strand.blockedOnExtern = false;
                            result = strand.returnValue;
                        } else {
                            result = ServerActions.stop(listenerObj, graceful);
                        }
                        if (strand.isYielded()) {
                            break;
                        }
                        Object converted = result;
                        // plain Java objects from the extern call are wrapped in a handle
                        if (!(converted instanceof ErrorValue) && !(converted instanceof Number)
                                && !(converted instanceof Boolean) && !(converted instanceof SimpleValue)
                                && converted != null && !(converted instanceof RefValue)) {

                            converted = new HandleValue(converted);
                        }
                        BType[] types = new BType[2];
                        types[0] = BTypes.typeError;
                        types[1] = BTypes.typeNull;
                        returnValue = TypeChecker.checkCast(converted,
                                new BUnionType(types, 5));
                    case 2:
                    case 3:
                        return returnValue;
                    default:
                        break;
                }
                break;
            }
        } catch (ErrorValue e) {

            throw e;
        } catch (Throwable e) {

            throw BallerinaErrors.createInteropError(e);
        }

        frame_externStop = new externStopFrame();
        frame_externStop.returnValue = returnValue;
        frame_externStop.listener = listener;
        frame_externStop.listenerProvided = listenerProvided;
        // Saved so a resume after a yield repeats stop with the same graceful value.
        frame_externStop.graceful = graceful;
        frame_externStop.gracefulProvided = gracefulProvided;
        frame_externStop.listenerObj = listenerObj;
        frame_externStop.result = result;
        frame_externStop.state = state;
        // Pushed at the current top, matching the pre-decrement pop when this method resumes.
        strand.frames[strand.resumeIndex++] = frame_externStop;
        return returnValue;

    }
}
