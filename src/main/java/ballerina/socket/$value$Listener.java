/*
 * Implements a socket listener object for the Ballerina runtime by splitting each listener method
 * into a resumable state machine that runs on a Strand. call dispatches a method name to its body.
 * Each body throws if the strand is cancelled, pops and restores its locals from strand.frames
 * when resumeIndex is positive, and switches on the saved state. If an external call yields, the
 * body pushes a frame so a later call re-enters at the same step. __start, the two stops and
 * __attach delegate to listener_endpoint, while __init builds a default $value$ListenerConfig when
 * config is nil and throws any error that initServer returns.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * The object declares no fields, so all of its behaviour goes through call and the
 * listener_endpoint functions it invokes.
 */
public class $value$Listener extends AbstractObjectValue implements ObjectValue
{
    public $value$Listener(final BObjectType type) {
        super(type);
    }
    
    @Override
    public Object call(Strand __strand, String name, final Object[] args) {
        // Arguments arrive in order, each real parameter followed by its Boolean "present" flag,
        // so the casts expect the caller to match that layout exactly. A name that matches no case
        // drops out of the switch to the exception below.
        switch (name) {
            case "__start": {
                return this.__start(__strand);
            }
            case "__gracefulStop": {
                return this.__gracefulStop(__strand);
            }
            case "__immediateStop": {
                return this.__immediateStop(__strand);
            }
            case "__attach": {
                return this.__attach(__strand, (ObjectValue)args[0], (Boolean)args[1], args[2], (Boolean)args[3]);
            }
            case "__detach": {
                return this.__detach(__strand, (ObjectValue)args[0], (Boolean)args[1]);
            }
            case "$__init$": {
                // anyToInt turns the boxed port argument into the long the method expects. The
                // result of the init call is dropped and null is returned.
                this.$__init$(__strand, TypeChecker.anyToInt(args[0]), (Boolean)args[1], args[2], (Boolean)args[3]);
                return null;
            }
            case "__init": {
                this.__init(__strand, TypeChecker.anyToInt(args[0]), (Boolean)args[1], args[2], (Boolean)args[3]);
                return null;
            }
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }
    
    public Object get(final String fieldName) {
        // The switch on hashCode has only a default branch, so every field name throws.
        switch (fieldName.hashCode()) {
            default: {
                throw new BLangRuntimeException("No such field or method: " + fieldName);
            }
        }
    }
    
    @Override
    public void set(final String fieldName, final Object value) {
        // checkFieldUpdate runs before the lookup, so its checks still apply even though every
        // name then throws.
        this.checkFieldUpdate(fieldName, value);
        switch (fieldName.hashCode()) {
            default: {
                throw new BLangRuntimeException("No such field or method: " + fieldName);
            }
        }
    }
    
    public Object __start(Strand __strand) {
        // Cancellation is checked before any frame is popped, so a cancelled strand throws without
        // touching resumeIndex.
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        // A positive resumeIndex means an earlier call yielded and pushed this frame.
        // Pre-decrementing pops it and matches the post-increment used by the push at the end.
        if (__strand.resumeIndex > 0) {
            final Listener___startFrame listener___startFrame = (Listener___startFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___startFrame._1;
            state = listener___startFrame.state;
        }
        // States 0 and 1 share the path into startService. States 2 to 4 return the saved result.
        // Any other state skips straight to saving a frame.
        switch (state) {
            case 0:
            case 1: {
                // The state is recorded before the call, so a resumed invocation with state 1
                // calls startService again rather than returning a stale result.
                state = 1;
                result = listener_endpoint.startService(__strand, this, true);
                // When the strand has yielded, result is not final yet, so control breaks out to
                // push a frame that holds state 1.
                if (__strand.isYielded()) {
                    break;
                }
                return result;
            }
            case 2:
            case 3:
            case 4: {
                return result;
            }
            default: {
                break;
            }
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener___startFrame listener___startFrame2 = new Listener___startFrame();
        listener___startFrame2._1 = result;
        listener___startFrame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener___startFrame2;
        return result;
    }
    
    public Object __gracefulStop(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        boolean graceful = false;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener___gracefulStopFrame listener___gracefulStopFrame = (Listener___gracefulStopFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___gracefulStopFrame._1;
            graceful = listener___gracefulStopFrame._3;
            state = listener___gracefulStopFrame.state;
        }
        switch (state) {
            case 0: {
                // Only a fresh call (state 0) sets graceful. On resume the state is 1, so the
                // value restored from the frame is used instead of being reset.
                graceful = true;
            }
            case 1: {
                state = 1;
                // externStop takes each argument paired with a true "present" flag. Here the pairs
                // are this and graceful, which is true for this method.
                result = listener_endpoint.externStop(__strand, this, true, graceful, true);
                if (__strand.isYielded()) {
                    break;
                }
                return result;
            }
            case 2:
            case 3:
            case 4: {
                return result;
            }
            default: {
                break;
            }
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener___gracefulStopFrame listener___gracefulStopFrame2 = new Listener___gracefulStopFrame();
        listener___gracefulStopFrame2._1 = result;
        listener___gracefulStopFrame2._3 = graceful;
        listener___gracefulStopFrame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener___gracefulStopFrame2;
        return result;
    }
    
    public Object __immediateStop(Strand __strand) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        boolean graceful = false;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener___immediateStopFrame listener___immediateStopFrame = (Listener___immediateStopFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___immediateStopFrame._1;
            graceful = listener___immediateStopFrame._3;
            state = listener___immediateStopFrame.state;
        }
        switch (state) {
            case 0: {
                // Same flow as __gracefulStop except that graceful starts false, so both methods
                // share externStop and differ only in this flag.
                graceful = false;
            }
            case 1: {
                state = 1;
                // If this call yields, the frame keeps graceful false and state 1, so the resumed
                // call repeats externStop with the same flag.
                result = listener_endpoint.externStop(__strand, this, true, graceful, true);
                if (__strand.isYielded()) {
                    break;
                }
                return result;
            }
            case 2:
            case 3:
            case 4: {
                return result;
            }
            default: {
                break;
            }
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener___immediateStopFrame listener___immediateStopFrame2 = new Listener___immediateStopFrame();
        listener___immediateStopFrame2._1 = result;
        listener___immediateStopFrame2._3 = graceful;
        listener___immediateStopFrame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener___immediateStopFrame2;
        return result;
    }
    
    public Object __attach(Strand __strand, ObjectValue serviceType, boolean serviceType$present, Object name, boolean name$present) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultName = null;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener___attachFrame listener___attachFrame = (Listener___attachFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___attachFrame._1;
            serviceType = listener___attachFrame._2;
            serviceType$present = listener___attachFrame._syn0;
            name = listener___attachFrame._3;
            name$present = listener___attachFrame._syn1;
            defaultName = listener___attachFrame._5;
            state = listener___attachFrame.state;
        }
        switch (state) {
            case 0: {
                // From here on the flag is inverted: true means no name was given.
                name$present = !name$present;
            }
            case 1: {
                // After the inversion above, a call that passed name$present=false reaches this
                // branch and has name replaced with null.
                if (name$present) {
                    defaultName = null;
                    name = defaultName;
                }
            }
            case 2:
            case 3:
            case 4: {
                // State 4 is set before the call so that a resumed attach skips the name
                // defaulting and goes straight back into externRegister. Only serviceType is
                // passed on.
                state = 4;
                result = listener_endpoint.externRegister(__strand, this, true, serviceType, true);
                // A yield saves state 4 together with the current name and serviceType, so the
                // next invocation re-enters at case 4.
                if (__strand.isYielded()) {
                    break;
                }
                return result;
            }
            case 5:
            case 6:
            case 7: {
                return result;
            }
            default: {
                break;
            }
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener___attachFrame listener___attachFrame2 = new Listener___attachFrame();
        listener___attachFrame2._1 = result;
        listener___attachFrame2._2 = serviceType;
        listener___attachFrame2._syn0 = serviceType$present;
        listener___attachFrame2._3 = name;
        listener___attachFrame2._syn1 = name$present;
        listener___attachFrame2._5 = defaultName;
        listener___attachFrame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener___attachFrame2;
        return result;
    }
    
    public Object __detach(Strand __strand, ObjectValue serviceType, boolean serviceType$present) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener___detachFrame listener___detachFrame = (Listener___detachFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___detachFrame._1;
            serviceType = listener___detachFrame._2;
            serviceType$present = listener___detachFrame._syn0;
            state = listener___detachFrame.state;
        }
        switch (state) {
            // Detach performs no external call. A fresh call sets result to null and falls into
            // the return, so it never yields.
            case 0: {
                result = null;
            }
            case 1:
            case 2:
            case 3: {
                return result;
            }
            // Only an unexpected state reaches this branch. It pushes a frame with the restored
            // locals and returns result.
            default: {
                final Listener___detachFrame listener___detachFrame2 = new Listener___detachFrame();
                listener___detachFrame2._1 = result;
                listener___detachFrame2._2 = serviceType;
                listener___detachFrame2._syn0 = serviceType$present;
                listener___detachFrame2.state = state;
                __strand.frames[__strand.resumeIndex++] = listener___detachFrame2;
                return result;
            }
        }
    }
    
    public Object $__init$(Strand __strand, long port, boolean port$present, Object config, boolean config$present) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultConfig = null;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener_$__init$Frame listener_$__init$Frame = (Listener_$__init$Frame)__strand.frames[--__strand.resumeIndex];
            result = listener_$__init$Frame._1;
            port = listener_$__init$Frame._2;
            port$present = listener_$__init$Frame._syn0;
            config = listener_$__init$Frame._3;
            config$present = listener_$__init$Frame._syn1;
            defaultConfig = listener_$__init$Frame._5;
            state = listener_$__init$Frame.state;
        }
        switch (state) {
            case 0: {
                // From here on the flag is inverted: true means no config was given.
                config$present = !config$present;
            }
            case 1: {
                // When no config was supplied, config is replaced with null before it is
                // forwarded.
                if (config$present) {
                    defaultConfig = null;
                    config = defaultConfig;
                }
            }
            case 2:
            case 3:
            case 4: {
                state = 4;
                // Delegates to __init through call with both present flags forced true, because
                // defaulting has already happened here. call returns null for "__init", so result
                // stays null unless the strand yields.
                result = this.call(__strand, "__init", new Object[] { port, true, config, true });
                // If __init yielded, the frame saves state 4, so the resumed call invokes __init
                // again, and __init finds its own frame further down the stack.
                if (__strand.isYielded()) {
                    break;
                }
                return result;
            }
            case 5:
            case 6:
            case 7: {
                return result;
            }
            default: {
                break;
            }
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener_$__init$Frame listener_$__init$Frame2 = new Listener_$__init$Frame();
        listener_$__init$Frame2._1 = result;
        listener_$__init$Frame2._2 = port;
        listener_$__init$Frame2._syn0 = port$present;
        listener_$__init$Frame2._3 = config;
        listener_$__init$Frame2._syn1 = config$present;
        listener_$__init$Frame2._5 = defaultConfig;
        listener_$__init$Frame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener_$__init$Frame2;
        return result;
    }
    
    public Object __init(Strand __strand, long port, boolean port$present, Object config, boolean config$present) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultConfig = null;
        Object initResult = null;
        MapValue configMap = null;
        Object configObj = null;
        Object nilValue = null;
        boolean isNil = false;
        boolean isListenerConfig = false;
        MapValue mapConfig = null;
        boolean isError = false;
        ErrorValue error = null;
        Object result = null;
        int state = 0;
        if (__strand.resumeIndex > 0) {
            Listener___initFrame listener___initFrame = (Listener___initFrame)__strand.frames[--__strand.resumeIndex];
            result = listener___initFrame._1;
            port = listener___initFrame._2;
            port$present = listener___initFrame._syn0;
            config = listener___initFrame._3;
            config$present = listener___initFrame._syn1;
            defaultConfig = listener___initFrame._5;
            initResult = listener___initFrame._6;
            configMap = listener___initFrame._9;
            configObj = listener___initFrame._10;
            nilValue = listener___initFrame._13;
            isNil = listener___initFrame._14;
            isListenerConfig = listener___initFrame._16;
            mapConfig = listener___initFrame._18;
            isError = listener___initFrame._24;
            error = listener___initFrame._26;
            state = listener___initFrame.state;
        }
        // break suspend jumps to the frame save at the end. break checkResult skips the initServer
        // call and goes to the error check. A plain break out of the switch runs initServer.
        suspend: {
            checkResult: {
                switch (state) {
                    // States 0 to 4 run in order by falling through, moving from config defaulting
                    // to the nil check and then to the type check.
                    case 0: {
                        // From here on the flag is inverted: true means no config was given.
                        config$present = !config$present;
                    }
                    case 1: {
                        if (config$present) {
                            defaultConfig = null;
                            config = defaultConfig;
                        }
                    }
                    case 2:
                    case 3: {
                        // A nil config, whether passed explicitly or defaulted above, makes isNil
                        // true.
                        configObj = config;
                        nilValue = null;
                        isNil = TypeChecker.isEqual(configObj, nilValue);
                    }
                    case 4: {
                        // A nil config is replaced by a new ListenerConfig record whose defaults
                        // are filled in by $init. The break then skips the type check and goes to
                        // initServer.
                        if (isNil) {
                            final $value$ListenerConfig configMap2 = new $value$ListenerConfig(___init.$type$ListenerConfig);
                            $value$ListenerConfig.$init(__strand, configMap2);
                            configMap = configMap2;
                            break;
                        }
                        // A non-nil config that is not a ListenerConfig leaves isListenerConfig
                        // false, and configMap then stays null when it reaches initServer.
                        isListenerConfig = TypeChecker.checkIsType(configObj, ___init.$type$ListenerConfig);
                    }
                    case 6: {
                        if (isListenerConfig) {
                            mapConfig = (MapValue)configObj;
                            configMap = mapConfig;
                        }
                        break;
                    }
                    // States 5 and 7 to 9 go straight to initServer. State 10 goes to the error
                    // check with the restored initResult and isError. State 11 rethrows the saved
                    // error, and state 12 returns null.
                    case 5:
                    case 7:
                    case 8:
                    case 9: {
                        break;
                    }
                    case 10: {
                        break checkResult;
                    }
                    case 11: {
                        throw error;
                    }
                    case 12: {
                        return null;
                    }
                    case 13:
                    case 14:
                    case 15: {
                        return result;
                    }
                    default: {
                        break suspend;
                    }
                }
                // State 9 is stored before the call, so a resumed invocation repeats initServer
                // with the saved configMap and port.
                state = 9;
                initResult = listener_endpoint.initServer(__strand, this, true, port, true, configMap, true);
                if (__strand.isYielded()) {
                    break suspend;
                }
                // Any value of the error type counts as failure. Every other result, nil included,
                // lets __init return null.
                isError = TypeChecker.checkIsType(initResult, BTypes.typeError);
            }
            // On failure the returned error is thrown as an ErrorValue rather than returned, so a
            // failed initServer ends __init with an exception.
            if (isError) {
                error = (ErrorValue)initResult;
                throw error;
            }
            result = null;
            return result;
        }
        // Suspended: save the locals so the call can resume at the same state.
        final Listener___initFrame listener___initFrame2 = new Listener___initFrame();
        listener___initFrame2._1 = result;
        listener___initFrame2._2 = port;
        listener___initFrame2._syn0 = port$present;
        listener___initFrame2._3 = config;
        listener___initFrame2._syn1 = config$present;
        listener___initFrame2._5 = defaultConfig;
        listener___initFrame2._6 = initResult;
        listener___initFrame2._9 = configMap;
        listener___initFrame2._10 = configObj;
        listener___initFrame2._13 = nilValue;
        listener___initFrame2._14 = isNil;
        listener___initFrame2._16 = isListenerConfig;
        listener___initFrame2._18 = mapConfig;
        listener___initFrame2._24 = isError;
        listener___initFrame2._26 = error;
        listener___initFrame2.state = state;
        __strand.frames[__strand.resumeIndex++] = listener___initFrame2;
        return result;
    }
}
