/*
 * Implements a socket client object whose operations can pause and continue on a Ballerina strand.
 * write, read, close, shutdownRead and shutdownWrite each start an observation, hand off to a
 * client_socket routine and, if the strand yields, push a frame with their locals and state onto
 * strand.frames; the next call pops it and continues from that state. $__init$ resets every field
 * through set, then dispatches to __init through call, which stores a ClientConfig and runs
 * initClientEndpoint and startClient, throwing any error either returns. Frames form a stack: a
 * suspended callee saves first, so on resume the top frame belongs to the outermost caller.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.observability.ObserveUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.SocketUtils;

/**
 * Represents a socket client connection.
 */
public class $value$Client extends AbstractObjectValue implements ObjectValue {

    /**
     * Holds the ClientConfig map once __init accepts it; $__init$ first resets it to null.
     */
    Object config;
    /**
     * Each field has a matching public BLock named with the $lock prefix; the shown methods read
     * and write the fields without taking these locks.
     */
    public final BLock $lockconfig = new BLock();
    /**
     * Stored as long; set converts incoming boxed values with TypeChecker.anyToInt, so a Long 0
     * from $__init$ becomes 0L here.
     */
    long remotePort;
    public final BLock $lockremotePort = new BLock();
    long localPort;
    public final BLock $locklocalPort = new BLock();
    Object remoteAddress;
    public final BLock $lockremoteAddress = new BLock();
    Object localAddress;
    public final BLock $locklocalAddress = new BLock();
    long id;
    public final BLock $lockid = new BLock();

    /**
     * Writes content by delegating to externWrite; the return value is whatever that call
     * produced, or the partial result when the strand suspends.
     */
    public Object write(Strand strand, ArrayValue content, boolean contentProvided) {
        ErrorValue error;
        try {
            try {

                // A cancelled strand stops before any work; the error goes through the catch
                // blocks below, so observation is stopped before it propagates.
                if (strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }

                Object result = null;
                int state = 0;
                // A positive resumeIndex means a frame was saved for this call; pre-decrementing
                // pops the top slot and restores the locals, overriding the arguments passed in.
                if (strand.resumeIndex > 0) {
                    Client_writeFrame frame = (Client_writeFrame) strand.frames[--strand.resumeIndex];
                    result = frame._1;
                    content = frame._2;
                    contentProvided = frame._syn0;
                    state = frame.state;
                }

                // Cases fall through on purpose: a fresh call (state 0) starts observation and
                // runs into the write, while a resume at state 1 skips straight to the write
                // without starting a second observation.
                switch (state) {
                    case 0:
                        ObserveUtils.startCallableObservation(strand, "ballerina/socket/Client", "write");
                    case 1:
                        state = 1;
                        // The content-provided flag is always passed as true to externWrite; the
                        // contentProvided argument is only carried in the frame.
                        result = client_socket.externWrite(strand, this, true, content, true);

                        // When the strand yielded, the result is not final, so control leaves the
                        // switch to save the frame instead of stopping observation.
                        if (strand.isYielded()) {
                            break;
                        }
                    case 2:
                    case 3:
                    case 4:
                        ObserveUtils.stopObservation(strand);
                        return result;
                    // Any other state also falls to the frame-saving code below, keeping that
                    // state unchanged.
                    default:
                        break;
                }

                // Suspended: keep the locals so the call can resume at this state.
                Client_writeFrame frame = new Client_writeFrame();
                frame._1 = result;
                frame._2 = content;
                frame._syn0 = contentProvided;
                frame.state = state;
                // Post-increment pushes onto the strand's frame stack; the matching pop is the
                // pre-decrement at the top of this method.
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            } catch (ErrorValue e) {
                // Ballerina errors are reported to observability here, then rethrown after the
                // outer try so that stopObservation runs exactly once.
                error = e;
                ObserveUtils.reportError(strand, error);
            }
        } catch (Throwable t) {
            // Any other throwable, including runtime exceptions, still ends the observation before
            // propagating.
            ObserveUtils.stopObservation(strand);
            throw t;
        }
        ObserveUtils.stopObservation(strand);
        throw error;
    }

    /**
     * Reads from the socket through externRead; length is the requested byte count, replaced by
     * SocketUtils.DEFAULT_LENGTH when the caller gave none.
     */
    public Object read(Strand strand, long length, boolean lengthProvided) {
        ErrorValue error;
        try {
            try {

                if (strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }

                Object result = null;
                int state = 0;
                if (strand.resumeIndex > 0) {
                    Client_readFrame frame = (Client_readFrame) strand.frames[--strand.resumeIndex];
                    result = frame._1;
                    length = frame._2;
                    lengthProvided = frame._syn0;
                    state = frame.state;
                }

                // The labelled block lets the default case skip the read and go straight to saving
                // the frame.
                saveFrame: {
                    switch (state) {
                        case 0:
                            ObserveUtils.startCallableObservation(strand, "ballerina/socket/Client", "read");
                            // from here on the flag means the default length applies
                            lengthProvided = !lengthProvided;
                        case 1:
                            // Example: read(strand, 0, false) flips the flag to true, so length
                            // becomes DEFAULT_LENGTH; read(strand, 10, true) flips it to false and
                            // length stays 10.
                            if (lengthProvided) {
                                length = SocketUtils.DEFAULT_LENGTH;
                            }
                            // After the length is settled, control leaves the switch and reaches
                            // the externRead call below.
                            break;
                        case 2:
                        case 3:
                        case 4:
                            // Resuming in these states skips the default-length step, since the
                            // restored length and flag were already settled before suspension.
                            break;
                        case 5:
                        case 6:
                        case 7:
                            ObserveUtils.stopObservation(strand);
                            return result;
                        default:
                            break saveFrame;
                    }
                    // State 4 is recorded before the call so a suspension resumes in the case 4
                    // branch, which re-enters externRead with the saved length.
                    state = 4;
                    result = client_socket.externRead(strand, this, true, length, true);

                    // Only a completed read stops observation and returns; a yield falls out of
                    // the labelled block to the frame save.
                    if (!strand.isYielded()) {
                        ObserveUtils.stopObservation(strand);
                        return result;
                    }
                }

                // Suspended: keep the locals so the call can resume at this state.
                Client_readFrame frame = new Client_readFrame();
                frame._1 = result;
                frame._2 = length;
                // The saved flag is the inverted one, which is why resuming never re-applies the
                // inversion in case 0.
                frame._syn0 = lengthProvided;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            } catch (ErrorValue e) {
                error = e;
                ObserveUtils.reportError(strand, error);
            }
        } catch (Throwable t) {
            ObserveUtils.stopObservation(strand);
            throw t;
        }
        ObserveUtils.stopObservation(strand);
        throw error;
    }

    /**
     * Closes the connection by delegating to closeClient, following the same start, call,
     * save-or-return pattern as write.
     */
    public Object close(Strand strand) {
        ErrorValue error;
        try {
            try {

                if (strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }

                Object result = null;
                int state = 0;
                if (strand.resumeIndex > 0) {
                    // Only the result and state are restored; close has no arguments to carry
                    // across a suspension.
                    Client_closeFrame frame = (Client_closeFrame) strand.frames[--strand.resumeIndex];
                    result = frame._1;
                    state = frame.state;
                }

                switch (state) {
                    case 0:
                        ObserveUtils.startCallableObservation(strand, "ballerina/socket/Client", "close");
                    case 1:
                        state = 1;
                        // The result of closeClient is returned unchanged, so any value it yields
                        // reaches the caller as is.
                        result = client_socket.closeClient(strand, this, true);

                        // A yield here stores state 1, so resumption calls closeClient again
                        // rather than restarting observation.
                        if (strand.isYielded()) {
                            break;
                        }
                    case 2:
                    case 3:
                    case 4:
                        ObserveUtils.stopObservation(strand);
                        return result;
                    default:
                        break;
                }

                // Suspended: keep the locals so the call can resume at this state.
                Client_closeFrame frame = new Client_closeFrame();
                frame._1 = result;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            } catch (ErrorValue e) {
                // Reported before the final stopObservation and rethrow, matching the other
                // operations.
                error = e;
                ObserveUtils.reportError(strand, error);
            }
        } catch (Throwable t) {
            ObserveUtils.stopObservation(strand);
            throw t;
        }
        ObserveUtils.stopObservation(strand);
        throw error;
    }

    /**
     * Shuts down the read side through externShutdownRead, using the same resumable pattern.
     */
    public Object shutdownRead(Strand strand) {
        ErrorValue error;
        try {
            try {

                if (strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }

                Object result = null;
                int state = 0;
                if (strand.resumeIndex > 0) {
                    Client_shutdownReadFrame frame = (Client_shutdownReadFrame) strand.frames[--strand.resumeIndex];
                    result = frame._1;
                    state = frame.state;
                }

                switch (state) {
                    case 0:
                        ObserveUtils.startCallableObservation(strand, "ballerina/socket/Client", "shutdownRead");
                    case 1:
                        state = 1;
                        // The trailing true is passed to externShutdownRead as a fixed argument;
                        // this method takes no inputs of its own.
                        result = client_socket.externShutdownRead(strand, this, true);

                        // On yield the frame below is pushed with state 1, so the next call goes
                        // back to externShutdownRead.
                        if (strand.isYielded()) {
                            break;
                        }
                    case 2:
                    case 3:
                    case 4:
                        ObserveUtils.stopObservation(strand);
                        return result;
                    default:
                        break;
                }

                // Suspended: keep the locals so the call can resume at this state.
                Client_shutdownReadFrame frame = new Client_shutdownReadFrame();
                frame._1 = result;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            } catch (ErrorValue e) {
                error = e;
                ObserveUtils.reportError(strand, error);
            }
        } catch (Throwable t) {
            ObserveUtils.stopObservation(strand);
            throw t;
        }
        ObserveUtils.stopObservation(strand);
        throw error;
    }

    /**
     * Shuts down the write side through externShutdownWrite, mirroring shutdownRead.
     */
    public Object shutdownWrite(Strand strand) {
        ErrorValue error;
        try {
            try {

                if (strand.cancel) {
                    throw BallerinaErrors.createCancelledFutureError();
                }

                Object result = null;
                int state = 0;
                if (strand.resumeIndex > 0) {
                    Client_shutdownWriteFrame frame = (Client_shutdownWriteFrame) strand.frames[--strand.resumeIndex];
                    result = frame._1;
                    state = frame.state;
                }

                switch (state) {
                    case 0:
                        ObserveUtils.startCallableObservation(strand, "ballerina/socket/Client", "shutdownWrite");
                    case 1:
                        state = 1;
                        // Returns whatever externShutdownWrite produces once the strand has not
                        // yielded.
                        result = client_socket.externShutdownWrite(strand, this, true);

                        if (strand.isYielded()) {
                            break;
                        }
                    case 2:
                    case 3:
                    case 4:
                        ObserveUtils.stopObservation(strand);
                        return result;
                    default:
                        break;
                }

                // Suspended: keep the locals so the call can resume at this state.
                Client_shutdownWriteFrame frame = new Client_shutdownWriteFrame();
                frame._1 = result;
                frame.state = state;
                strand.frames[strand.resumeIndex++] = frame;
                return result;
            } catch (ErrorValue e) {
                error = e;
                ObserveUtils.reportError(strand, error);
            }
        } catch (Throwable t) {
            ObserveUtils.stopObservation(strand);
            throw t;
        }
        ObserveUtils.stopObservation(strand);
        throw error;
    }

    /**
     * Resets every field to its default through set, then runs __init through call with the given
     * config; it returns no value of its own, only null.
     */
    public Object $__init$(Strand strand, Object config, boolean configProvided) {

        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }

        Object $temp$0$config = null;
        Object nilConfig = null;
        String $temp$1$configKey = null;
        long $temp$2$remotePort = 0;
        String $temp$3$remotePortKey = null;
        long $temp$4$localPort = 0;
        String $temp$5$localPortKey = null;
        Object $temp$7$remoteAddress = null;
        Object $temp$6$remoteAddress = null;
        String $temp$8$remoteAddressKey = null;
        Object $temp$10$localAddress = null;
        Object $temp$9$localAddress = null;
        String $temp$11$localAddressKey = null;
        long $temp$12$id = 0;
        String $temp$13$idKey = null;
        Object result = null;
        int state = 0;
        // Restores every temporary, so a resume at state 1 does not repeat the field resets in
        // case 0.
        if (strand.resumeIndex > 0) {
            Client_$__init$Frame frame = (Client_$__init$Frame) strand.frames[--strand.resumeIndex];
            result = frame._1;
            config = frame._2;
            configProvided = frame._syn0;
            $temp$0$config = frame._3;
            nilConfig = frame._4;
            $temp$1$configKey = frame._6;
            $temp$2$remotePort = frame._7;
            $temp$3$remotePortKey = frame._9;
            $temp$4$localPort = frame._10;
            $temp$5$localPortKey = frame._12;
            $temp$7$remoteAddress = frame._13;
            $temp$6$remoteAddress = frame._14;
            $temp$8$remoteAddressKey = frame._16;
            $temp$10$localAddress = frame._17;
            $temp$9$localAddress = frame._18;
            $temp$11$localAddressKey = frame._20;
            $temp$12$id = frame._21;
            $temp$13$idKey = frame._23;
            state = frame.state;
        }

        switch (state) {
            case 0:
                // Each field goes through set, which applies checkFieldUpdate before storing,
                // rather than being assigned directly.
                nilConfig = null;
                $temp$0$config = nilConfig;
                $temp$1$configKey = "config";
                set($temp$1$configKey, $temp$0$config);

                // The primitive 0 is boxed to Long by the call to set, and the long-typed branches
                // of set convert it back.
                $temp$2$remotePort = 0;
                $temp$3$remotePortKey = "remotePort";
                set($temp$3$remotePortKey, $temp$2$remotePort);

                $temp$4$localPort = 0;
                $temp$5$localPortKey = "localPort";
                set($temp$5$localPortKey, $temp$4$localPort);

                $temp$6$remoteAddress = null;
                $temp$7$remoteAddress = $temp$6$remoteAddress;
                $temp$8$remoteAddressKey = "remoteAddress";
                set($temp$8$remoteAddressKey, $temp$7$remoteAddress);

                $temp$9$localAddress = null;
                $temp$10$localAddress = $temp$9$localAddress;
                $temp$11$localAddressKey = "localAddress";
                set($temp$11$localAddressKey, $temp$10$localAddress);

                $temp$12$id = 0;
                $temp$13$idKey = "id";
                set($temp$13$idKey, $temp$12$id);
            // Falls through from the resets; resuming at state 1 lands here and repeats only the
            // call to __init.
            case 1:
                state = 1;
                Object[] initArgs = new Object[2];
                initArgs[0] = config;
                // The second argument marks config as supplied, so __init sees configProvided as
                // true no matter what configProvided held here.
                initArgs[1] = true;

                // call dispatches "__init" and always returns null for it, so result stays null;
                // an error thrown by __init propagates through this method.
                result = call(strand, "__init", initArgs);

                // If __init suspended, this method also saves its frame; its frame sits above
                // __init's on the stack.
                if (strand.isYielded()) {
                    break;
                }
            case 2:
            case 3:
            case 4:
                return result;
            default:
                break;
        }

        // Suspended: keep the locals so the call can resume at this state.
        Client_$__init$Frame frame = new Client_$__init$Frame();
        frame._1 = result;
        frame._2 = config;
        frame._syn0 = configProvided;
        frame._3 = $temp$0$config;
        frame._4 = nilConfig;
        frame._6 = $temp$1$configKey;
        frame._7 = $temp$2$remotePort;
        frame._9 = $temp$3$remotePortKey;
        frame._10 = $temp$4$localPort;
        frame._12 = $temp$5$localPortKey;
        frame._13 = $temp$7$remoteAddress;
        frame._14 = $temp$6$remoteAddress;
        frame._16 = $temp$8$remoteAddressKey;
        frame._17 = $temp$10$localAddress;
        frame._18 = $temp$9$localAddress;
        frame._20 = $temp$11$localAddressKey;
        frame._21 = $temp$12$id;
        frame._23 = $temp$13$idKey;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Initialises the connection: checks that config is a ClientConfig, stores it, then runs
     * initClientEndpoint and startClient in that order, throwing the first error either returns
     * and yielding null on success.
     */
    public Object __init(Strand strand, Object config, boolean configProvided) {

        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }

        int isClientConfig = 0;
        Object configValue = null;
        MapValue $temp$0$config = null;
        String $temp$1$configKey = null;
        Object $temp$2$endpointResult = null;
        MapValue $temp$3$endpointConfig = null;
        int $temp$4$endpointIsError = 0;
        ErrorValue $temp$5$endpointError = null;
        Object $temp$6$startResult = null;
        int $temp$7$startIsError = 0;
        ErrorValue $temp$8$startError = null;
        Object result = null;
        int state = 0;
        if (strand.resumeIndex > 0) {
            Client___initFrame frame = (Client___initFrame) strand.frames[--strand.resumeIndex];
            result = frame._1;
            config = frame._2;
            configProvided = frame._syn0;
            // Booleans are saved in the frame, but here they are held as ints, so they are
            // converted back with 1 for true and 0 for false.
            isClientConfig = frame._3 ? 1 : 0;
            configValue = frame._5;
            $temp$0$config = frame._6;
            $temp$1$configKey = frame._9;
            $temp$2$endpointResult = frame._10;
            $temp$3$endpointConfig = frame._12;
            $temp$4$endpointIsError = frame._15 ? 1 : 0;
            $temp$5$endpointError = frame._17;
            $temp$6$startResult = frame._19;
            $temp$7$startIsError = frame._22 ? 1 : 0;
            $temp$8$startError = frame._24;
            state = frame.state;
        }

        // The nested labels pick the exit: saveFrame suspends, returnNull reaches the success
        // return, and checkStartResult goes to the startClient error check.
        saveFrame: {
            returnNull: {
                checkStartResult: {
                    switch (state) {
                        case 0:
                            // Computed once in state 0; a resume at state 1 reuses the restored
                            // value instead of re-checking the type.
                            isClientConfig = TypeChecker.checkIsType(config, ___init.$type$ClientConfig) ? 1 : 0;
                        case 1:
                            // A config that is not a ClientConfig ends initialisation with null,
                            // so neither the endpoint nor the client is started.
                            if (isClientConfig <= 0) {
                                return null;
                            }
                            $temp$0$config = (MapValue) config;
                            configValue = $temp$0$config;
                            $temp$1$configKey = "config";
                            set($temp$1$configKey, configValue);

                            $temp$3$endpointConfig = (MapValue) config;
                        case 2:
                            // State 2 is stored before the call, so a suspension resumes in case 2
                            // and re-enters initClientEndpoint with the saved endpoint config.
                            state = 2;
                            $temp$2$endpointResult = client_socket.initClientEndpoint(strand, this, true, $temp$3$endpointConfig, true);

                            if (strand.isYielded()) {
                                break saveFrame;
                            }
                            // An error value returned, not thrown, by initClientEndpoint is
                            // detected by type and turned into a thrown ErrorValue in case 3.
                            $temp$4$endpointIsError = TypeChecker.checkIsType($temp$2$endpointResult, BTypes.typeError) ? 1 : 0;
                        case 3:
                            if ($temp$4$endpointIsError > 0) {
                                $temp$5$endpointError = (ErrorValue) $temp$2$endpointResult;
                                throw $temp$5$endpointError;
                            }
                            // With no endpoint error, control leaves the switch to start the
                            // client.
                            break;
                        case 4:
                            // Resuming in this state rethrows the endpoint error kept in the
                            // frame.
                            throw $temp$5$endpointError;
                        case 5:
                        case 6:
                            break;
                        case 7:
                            // Resuming at state 7 skips startClient and goes straight to checking
                            // its saved result for an error.
                            break checkStartResult;
                        case 8:
                            throw $temp$8$startError;
                        case 9:
                        case 10:
                            // These states jump past the start error check to the null success
                            // return.
                            break returnNull;
                        case 11:
                        case 12:
                        case 13:
                            return result;
                        default:
                            break saveFrame;
                    }
                    // State 6 is stored before startClient so a suspension resumes in case 6,
                    // which breaks out of the switch and reaches this call again.
                    state = 6;
                    $temp$6$startResult = client_socket.startClient(strand, this, true);

                    if (strand.isYielded()) {
                        break saveFrame;
                    }
                    $temp$7$startIsError = TypeChecker.checkIsType($temp$6$startResult, BTypes.typeError) ? 1 : 0;
                }
                // Example: startClient returning an error value sets the flag to 1, so the error
                // is cast and thrown here; any other value leads to the null return.
                if ($temp$7$startIsError > 0) {
                    $temp$8$startError = (ErrorValue) $temp$6$startResult;
                    throw $temp$8$startError;
                }
            }
            // Success returns null, matching call, which discards the result of __init anyway.
            result = null;
            return result;
        }

        // Suspended: keep the locals so the call can resume at this state.
        Client___initFrame frame = new Client___initFrame();
        frame._1 = result;
        frame._2 = config;
        frame._syn0 = configProvided;
        // Ints go back to booleans for the frame; any nonzero value is stored as true.
        frame._3 = isClientConfig != 0;
        frame._5 = configValue;
        frame._6 = $temp$0$config;
        frame._9 = $temp$1$configKey;
        frame._10 = $temp$2$endpointResult;
        frame._12 = $temp$3$endpointConfig;
        frame._15 = $temp$4$endpointIsError != 0;
        frame._17 = $temp$5$endpointError;
        frame._19 = $temp$6$startResult;
        frame._22 = $temp$7$startIsError != 0;
        frame._24 = $temp$8$startError;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Creates the object with its runtime type; fields keep Java defaults until $__init$ runs.
     */
    public $value$Client(BObjectType type) {
        super(type);
    }

    @Override
    public Object call(Strand strand, String methodName, Object[] args) {
        switch (methodName) {
            case "__init":
                // The result of __init is dropped and null returned, which is why $__init$ gets
                // null back from this dispatch.
                __init(strand, args[0],
                       (Boolean) args[1]);
                return null;
            case "$__init$":
                $__init$(strand, args[0],
                       (Boolean) args[1]);
                return null;
            case "read":
                // args[0] may arrive as any boxed integer; anyToInt produces the long that read
                // expects.
                return read(strand, TypeChecker.anyToInt(args[0]),
                            (Boolean) args[1]);
            case "close":
                return close(strand);
            case "write":
                return write(strand, (org.ballerinalang.jvm.values.ArrayValue) args[0],
                             (Boolean) args[1]);
            case "shutdownRead":
                return shutdownRead(strand);
            case "shutdownWrite":
                return shutdownWrite(strand);
            default:
                throw new BLangRuntimeException("No such field or method: " + methodName);
        }
    }

    /**
     * Returns the field boxed as an Object, so the long fields come back as Long; an unknown name
     * throws BLangRuntimeException.
     */
    public Object get(String fieldName) {
        switch (fieldName) {
            case "config":
                return config;
            case "remotePort":
                return remotePort;
            case "localPort":
                return localPort;
            case "remoteAddress":
                return remoteAddress;
            case "localAddress":
                return localAddress;
            case "id":
                return id;
            default:
                throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }

    @Override
    public void set(String fieldName, Object value) {
        // Runs before any assignment, so if checkFieldUpdate throws, the field keeps its previous
        // value.
        checkFieldUpdate(fieldName, value);
        switch (fieldName) {
            case "config":
                config = value;
                return;
            case "remotePort":
                // anyToInt converts the boxed value to the long stored in the field; the other
                // integer fields use the same conversion.
                remotePort = TypeChecker.anyToInt(value);
                return;
            case "localPort":
                localPort = TypeChecker.anyToInt(value);
                return;
            case "remoteAddress":
                remoteAddress = value;
                return;
            case "localAddress":
                localAddress = value;
                return;
            case "id":
                id = TypeChecker.anyToInt(value);
                return;
            default:
                // Unknown field names fail here after checkFieldUpdate has already run for them.
                throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }
}
