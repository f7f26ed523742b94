/*
 * A socket listener object whose methods are invoked by name through call, which casts the
 * Object[] arguments to each method's typed parameters. __init resolves the optional config and
 * calls initServer through call, throwing any error result. A nil config becomes a fresh
 * ListenerConfig with defaults, and a ListenerConfig value is narrowed to a map. __start, __stop
 * and __attach likewise route through call to start, stop and register. Those four target methods
 * hand the work to the native InitServer, Start, Stop and Register classes. Each resumable method
 * keeps a state number. When the strand yields, the method pushes a frame of its locals onto
 * strand.frames, so a later call with resumeIndex above zero restores them and continues from that
 * state.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.endpoint.tcp.server.InitServer;
import org.ballerinalang.stdlib.socket.endpoint.tcp.server.Register;
import org.ballerinalang.stdlib.socket.endpoint.tcp.server.Start;
import org.ballerinalang.stdlib.socket.endpoint.tcp.server.Stop;

public class Listener extends AbstractObjectValue implements ObjectValue {

    /**
     * For stop, register, start and initServer, a strand marked as blocked on an extern call is
     * re-entering after that call finished. The flag is cleared and the strand's stored
     * returnValue is returned instead of calling the native method again. The other names run
     * their method directly. An unknown name throws BLangRuntimeException.
     */
    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
            case "stop":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return stop(strand);
            case "__start":
                return __start(strand);
            case "register":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // The four argument slots follow a fixed layout: a value, its presence flag, a
                // value, its presence flag. A caller passing other types gets a ClassCastException
                // from these casts.
                return register(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
            case "__attach":
                return __attach(strand, (ObjectValue) args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
            case "__stop":
                return __stop(strand);
            case "start":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return start(strand);
            case "__init":
                // The port slot is converted to a long by TypeChecker.anyToInt. __init has no
                // result, so call returns null for it.
                __init(strand, TypeChecker.anyToInt(args[0]), (Boolean) args[1], args[2], (Boolean) args[3]);
                return null;
            case "initServer":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return initServer(strand, TypeChecker.anyToInt(args[0]), (Boolean) args[1], (MapValue) args[2], (Boolean) args[3]);
            default:
                throw new BLangRuntimeException("No such field or method: " + name);
        }
    }

    /**
     * The switch has only a default branch, so every field lookup throws; no field is readable by
     * name.
     */
    public Object get(String fieldName) {
        switch (fieldName.hashCode()) {
            default:
                throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }

    @Override
    public void set(String fieldName, Object value) {
        // checkFieldUpdate runs before the lookup, so its checks apply even though every name then
        // reaches the throwing default branch.
        this.checkFieldUpdate(fieldName, value);
        switch (fieldName.hashCode()) {
            default:
                throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }

    public Listener(BObjectType type) {
        super(type);
    }

    /**
     * Resolves the config, passes it with the port to initServer via call with both presence flags
     * set to true, and throws an error result as ErrorValue; any other result is dropped. Example:
     * port 9090 with config omitted gives a nil config, so isNil is true. A new ListenerConfig is
     * then built holding interface nil and readTimeoutInMillis 300000, and initServer receives
     * (9090, that map).
     */
    public void __init(Strand strand, long port, boolean isPortPresent__client__, Object config, boolean isConfigPresent__client__) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object configDefault = null;
        Object configDefaultValue = null;
        Object initResult = null;
        ObjectValue $obj = null;
        long $portValue = 0L;
        MapValue $configValue = null;
        Object $config = null;
        Object configArg = null;
        Object nilCheckOperand = null;
        Object nilOperand = null;
        boolean isNil = false;
        MapValue newListenerConfig = null;
        boolean isListenerConfig = false;
        Object typeCheckOperand = null;
        MapValue castResult = null;
        MapValue castTarget = null;
        Object castSource = null;
        MapValue narrowedConfig = null;
        MapValue initConfig = null;
        Object initServerResult = null;
        boolean isError = false;
        Object unusedTemp1 = null;
        ErrorValue error = null;
        Object unusedTemp2 = null;
        Object unusedTemp3 = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            Listener___initFrame frame = (Listener___initFrame) strand.frames[--strand.resumeIndex];
            // The parameters are restored along with the locals, so a resumed call continues with
            // the original arguments rather than the ones it was just given.
            port = frame._2;
            isPortPresent__client__ = frame._syn0;
            config = frame._3;
            isConfigPresent__client__ = frame._syn1;
            configDefault = frame._4;
            configDefaultValue = frame._5;
            initResult = frame._6;
            $obj = frame._7;
            $portValue = frame._8;
            $configValue = frame._9;
            $config = frame._10;
            configArg = frame._11;
            nilCheckOperand = frame._12;
            nilOperand = frame._13;
            isNil = frame._14;
            newListenerConfig = frame._15;
            isListenerConfig = frame._16;
            typeCheckOperand = frame._17;
            castResult = frame._18;
            castTarget = frame._19;
            castSource = frame._20;
            narrowedConfig = frame._21;
            initConfig = frame._22;
            initServerResult = frame._23;
            isError = frame._24;
            unusedTemp1 = frame._25;
            error = frame._26;
            unusedTemp2 = frame._27;
            unusedTemp3 = frame._28;
            state = frame.state;
        }
        // An omitted config argument defaults to nil.
        if (!isConfigPresent__client__) {
            configDefaultValue = null;
            configDefault = configDefaultValue;
            config = configDefault;
        }
        // The three labelled blocks give the exits: break suspend skips to saving a frame, break
        // checkError skips to the error test on initResult, and break finish skips to the normal
        // return.
        suspend:
        {
            finish:
            {
                checkError:
                {
                    // The case labels are resume points. Fall-through between them carries a fresh
                    // call (state 0) straight through the nil check, the type check and the
                    // narrowing cast, in that order.
                    switch (state) {
                        case 0:
                            $obj = this;
                            $portValue = port;
                            configArg = config;
                            $config = configArg;
                            nilCheckOperand = $config;
                            nilOperand = null;
                            isNil = TypeChecker.isEqual(nilCheckOperand, nilOperand);
                        case 1:
                            // A nil config is replaced by a new ListenerConfig, whose initializer
                            // stores interface as nil and readTimeoutInMillis as 300000.
                            if (isNil) {
                                newListenerConfig = new ListenerConfig(___init.$type$ListenerConfig);
                                $configValue = newListenerConfig;
                                initConfig = $configValue;
                                break;
                            }
                            typeCheckOperand = $config;
                            isListenerConfig = TypeChecker.checkIsType(typeCheckOperand, ___init.$type$ListenerConfig);
                        case 6:
                        case 7:
                            // When config is neither nil nor a ListenerConfig, initConfig takes
                            // $configValue, which a fresh call has left null.
                            if (!isListenerConfig) {
                                initConfig = $configValue;
                                break;
                            }
                            castSource = $config;
                            // The checkIsType test just above guarantees the value is of the
                            // ListenerConfig type, so the cast to MapValue holds here.
                            castTarget = (MapValue) castSource;
                            castResult = castTarget;
                            narrowedConfig = castResult;
                            $configValue = narrowedConfig;
                        case 8:
                        case 9:
                        case 4:
                        case 5:
                        case 10:
                        case 11:
                            initConfig = $configValue;
                            break;
                        // State 13 is recorded just before the initServer call, so a strand that
                        // yielded inside that call resumes here and goes straight back to the
                        // call.
                        case 12:
                        case 13:
                            break;
                        // States 2 and 3 go directly to the error test, using the initResult
                        // restored from the frame.
                        case 2:
                        case 3:
                            break checkError;
                        // States 14 and 15 rethrow the error restored from the frame.
                        case 14:
                        case 15:
                            throw error;
                        case 16:
                        case 17:
                        case 18:
                            break finish;
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            return;
                        default:
                            break suspend;
                    }
                    // Recording state 13 before the call means a yield saves a frame that resumes
                    // at this call, rather than repeating the config resolution.
                    state = 13;
                    Object[] args = new Object[4];
                    args[0] = $portValue;
                    args[1] = true;
                    args[2] = initConfig;
                    args[3] = true;
                    // Going through call rather than initServer directly means a resumed strand
                    // still flagged as blocked on the extern gets its stored returnValue back.
                    initServerResult = $obj.call(strand, "initServer", args);
                    if (strand.isYielded()) {
                        break suspend;
                    }
                    initResult = initServerResult;
                    // Only an error-typed result is thrown; a nil or any other value lets __init
                    // return normally.
                    isError = TypeChecker.checkIsType(initResult, BTypes.typeError);
                }
                if (isError) {
                    error = (ErrorValue) initResult;
                    throw error;
                }
            }
            return;
        }
        // Save the frame so the strand can resume later.
        Listener___initFrame frame = new Listener___initFrame();
        frame._2 = port;
        frame._syn0 = isPortPresent__client__;
        frame._3 = config;
        frame._syn1 = isConfigPresent__client__;
        frame._4 = configDefault;
        frame._5 = configDefaultValue;
        frame._6 = initResult;
        frame._7 = $obj;
        frame._8 = $portValue;
        frame._9 = $configValue;
        frame._10 = $config;
        frame._11 = configArg;
        frame._12 = nilCheckOperand;
        frame._13 = nilOperand;
        frame._14 = isNil;
        frame._15 = newListenerConfig;
        frame._16 = isListenerConfig;
        frame._17 = typeCheckOperand;
        frame._18 = castResult;
        frame._19 = castTarget;
        frame._20 = castSource;
        frame._21 = narrowedConfig;
        frame._22 = initConfig;
        frame._23 = initServerResult;
        frame._24 = isError;
        frame._25 = unusedTemp1;
        frame._26 = error;
        frame._27 = unusedTemp2;
        frame._28 = unusedTemp3;
        frame.state = state;
        // The frame is pushed at resumeIndex and the index advanced, matching the pre-decrement
        // pop at the top of this method.
        strand.frames[strand.resumeIndex++] = frame;
    }

    public Object initServer(Strand strand, long port, boolean isPortPresent__client__, MapValue config, boolean isConfigPresent__client__) {
        return InitServer.initServer(strand, this, port, config);
    }

    public Object register(Strand strand, ObjectValue service, boolean isServicePresent__client__, Object name, boolean isNamePresent__client__) {
        return Register.register(strand, this, service, name);
    }

    public Object start(Strand strand) {
        return Start.start(strand, this);
    }

    public Object stop(Strand strand) {
        return Stop.stop(strand, this);
    }

    /**
     * Calls start through call and returns its result. If the strand yields, it saves $obj,
     * startResult and state 1 and returns init_temp, which is still null at that point. On resume
     * it repeats the call, where call's blocked-on-extern check hands back the stored value.
     */
    public Object __start(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $obj = null;
        Object startResult = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            Listener___startFrame frame = (Listener___startFrame) strand.frames[--strand.resumeIndex];
            $obj = frame._2;
            startResult = frame._3;
            state = frame.state;
        }
        Object init_temp = null;
        // States 2 to 7 return init_temp, which is not kept in the frame, so those paths return
        // null.
        switch (state) {
            case 0:
                $obj = this;
            case 1:
                // State 1 is recorded before the call, so a saved frame resumes by issuing the
                // same call again.
                state = 1;
                startResult = $obj.call(strand, "start", new Object[0]);
                if (strand.isYielded()) {
                    break;
                }
                init_temp = startResult;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return init_temp;
            default:
                break;
        }
        // Save the frame so the strand can resume later.
        Listener___startFrame frame = new Listener___startFrame();
        frame._2 = $obj;
        frame._3 = startResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return init_temp;
    }

    /**
     * Mirrors __start but dispatches stop. The same resume rule applies: state 1 is saved on
     * yield, and the repeated call returns the stored extern result.
     */
    public Object __stop(Strand strand) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue $obj = null;
        Object stopResult = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            Listener___stopFrame frame = (Listener___stopFrame) strand.frames[--strand.resumeIndex];
            $obj = frame._2;
            stopResult = frame._3;
            state = frame.state;
        }
        Object init_temp = null;
        switch (state) {
            case 0:
                $obj = this;
            case 1:
                state = 1;
                // Dispatching stop through call routes to the native Stop handler and lets a
                // resumed strand receive the stored returnValue.
                stopResult = $obj.call(strand, "stop", new Object[0]);
                if (strand.isYielded()) {
                    break;
                }
                init_temp = stopResult;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return init_temp;
            default:
                break;
        }
        // Save the frame so the strand can resume later.
        Listener___stopFrame frame = new Listener___stopFrame();
        frame._2 = $obj;
        frame._3 = stopResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return init_temp;
    }

    /**
     * Registers the service under the given name by calling register through call. An omitted name
     * becomes nil, and both presence flags in the argument array are set to true. If the strand
     * yields, the parameters, defaults and register result are saved with state 1.
     */
    public Object __attach(Strand strand, ObjectValue service, boolean isServicePresent__client__, Object name, boolean isNamePresent__client__) {
        strand.updateChannelDetails(new ChannelDetails[0]);
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object nameDefault = null;
        Object nameDefaultValue = null;
        ObjectValue $obj = null;
        ObjectValue $service$ = null;
        Object $name = null;
        Object registerResult = null;
        int state = 0;
        // Resume from the saved frame if this strand was suspended.
        if (strand.resumeIndex > 0) {
            Listener___attachFrame frame = (Listener___attachFrame) strand.frames[--strand.resumeIndex];
            service = frame._2;
            isServicePresent__client__ = frame._syn0;
            name = frame._3;
            isNamePresent__client__ = frame._syn1;
            nameDefault = frame._4;
            nameDefaultValue = frame._5;
            $obj = frame._6;
            $service$ = frame._7;
            $name = frame._8;
            registerResult = frame._9;
            state = frame.state;
        }
        Object init_temp = null;
        // An omitted name argument defaults to nil.
        if (!isNamePresent__client__) {
            nameDefaultValue = null;
            nameDefault = nameDefaultValue;
            name = nameDefault;
        }
        switch (state) {
            case 0:
                $obj = this;
                $service$ = service;
                $name = name;
            case 1:
                {
                    state = 1;
                    // The argument layout matches register's parameters as cast in call: service,
                    // its flag, name, its flag.
                    Object[] args = new Object[4];
                    args[0] = $service$;
                    args[1] = true;
                    args[2] = $name;
                    args[3] = true;
                    // A yield here leaves state at 1, so the restored frame re-enters this block
                    // and repeats the call.
                    registerResult = $obj.call(strand, "register", args);
                    if (strand.isYielded()) {
                        break;
                    }
                    init_temp = registerResult;
                }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return init_temp;
            default:
                break;
        }
        // Save the frame so the strand can resume later.
        Listener___attachFrame frame = new Listener___attachFrame();
        frame._2 = service;
        frame._syn0 = isServicePresent__client__;
        frame._3 = name;
        frame._syn1 = isNamePresent__client__;
        frame._4 = nameDefault;
        frame._5 = nameDefaultValue;
        frame._6 = $obj;
        frame._7 = $service$;
        frame._8 = $name;
        frame._9 = registerResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return init_temp;
    }
}
