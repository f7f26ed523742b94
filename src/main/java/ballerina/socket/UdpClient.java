/*
 * Runs a UDP client object: its four data fields are read and written by name through get and set,
 * and its methods are reached by name through call. __init resets localPort, interface and id, and
 * resolves the config, where a missing one becomes a default UdpClientConfig. It then calls
 * initEndpoint through call and stores the local address if that value is an Address record.
 * sendTo, receiveFrom and close start an observation on the strand and pass this object to the
 * socket library's endpoint classes. __init can suspend when the strand yields: it parks its
 * locals in a frame on the strand and continues from a saved state on the next run.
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
import org.ballerinalang.jvm.values.ChannelDetails;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.endpoint.udp.client.Close;
import org.ballerinalang.stdlib.socket.endpoint.udp.client.InitEndpoint;
import org.ballerinalang.stdlib.socket.endpoint.udp.client.ReceiveFrom;
import org.ballerinalang.stdlib.socket.endpoint.udp.client.SendTo;

public class UdpClient extends AbstractObjectValue implements ObjectValue {

    /**
     * Each data field is paired with its own BLock; localAddress keeps its prior value unless
     * __init is given an Address record.
     */
    MapValue localAddress;                // Struct field
    public final BLock $locklocalAddress = new BLock();
    long localPort;                // Struct field
    public final BLock $locklocalPort = new BLock();
    /**
     * interface is a reserved word in Java, so the field carries a trailing underscore while get,
     * set and __init use the name "interface".
     */
    Object interface_;                // Struct field
    public final BLock $lockinterface = new BLock();
    long id;                // Struct field
    public final BLock $lockid = new BLock();

    /**
     * Unlike the other methods, this one starts no observation, and it does not read the two Set
     * flags: network and clientEndpointConfig go to InitEndpoint as given, together with this
     * object.
     */
    public Object initEndpoint(Strand strand, Object network, boolean networkSet, MapValue clientEndpointConfig, boolean clientEndpointConfigSet) {
        return InitEndpoint.initEndpoint(strand, this, network, clientEndpointConfig);
    }

    /**
     * The observation is stopped here only when SendTo throws; the Throwable is then rethrown
     * unchanged, so callers still see the original failure.
     */
    public Object sendTo(Strand strand, ArrayValue content, boolean contentSet, MapValue remoteAddress, boolean remoteAddressSet) {
        try {
            ObserveUtils.startCallableObservation(strand, "", "sendTo");
            return SendTo.sendTo(strand, this, content, remoteAddress);
        } catch (Throwable e) {
            ObserveUtils.stopObservation(strand);
            throw e;
        }
    }

    /**
     * bufferSize is replaced only when the caller left it unset, so an explicit value, even zero
     * or negative, reaches ReceiveFrom as given.
     */
    public Object receiveFrom(Strand strand, long bufferSize, boolean bufferSizeSet) {
        try {
            // Use the default buffer size marker when no size was given
            if (!bufferSizeSet) {
                bufferSize = -100L;
            }
            ObserveUtils.startCallableObservation(strand, "", "receiveFrom");
            return ReceiveFrom.receiveFrom(strand, this, bufferSize);
        } catch (Throwable e) {
            ObserveUtils.stopObservation(strand);
            throw e;
        }
    }

    /**
     * Same pattern as sendTo: observe, delegate to Close with this object, and stop the
     * observation only when an exception escapes.
     */
    public Object close(Strand strand) {
        try {
            ObserveUtils.startCallableObservation(strand, "", "close");
            return Close.close(strand, this);
        } catch (Throwable e) {
            ObserveUtils.stopObservation(strand);
            throw e;
        }
    }

    /**
     * Builds the object in stages chosen by state, so a run cut short by a strand yield can
     * continue where it stopped. Stage 0 resets the fields and picks the config, the invoke stage
     * calls initEndpoint, and the later stages rethrow an error result or store the address.
     */
    public void __init(Strand strand, Object localAddress, boolean localAddressSet, Object config, boolean configSet) {
        // The cancel check comes before any field is written, so a cancelled strand leaves the
        // object untouched.
        strand.updateChannelDetails(new ChannelDetails[]{});
        if (strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        Object defaultLocalAddress = null;
        Object nilLocalAddress = null;
        Object defaultConfig = null;
        Object nilConfig = null;
        long initialLocalPort = 0L;
        ObjectValue localPortOwner = null;
        String localPortField = null;
        Object initialInterface = null;
        Object nilInterface = null;
        ObjectValue interfaceOwner = null;
        String interfaceField = null;
        long initialId = 0L;
        ObjectValue idOwner = null;
        String idField = null;
        MapValue resolvedConfig = null;
        MapValue matchedConfig = null;
        Object configValue = null;
        Object configCopy = null;
        Object comparedConfig = null;
        Object nilValue = null;
        boolean configIsNil = false;
        MapValue defaultConfigRecord = null;
        boolean configIsRecord = false;
        Object checkedConfig = null;
        MapValue narrowedConfig = null;
        MapValue castConfig = null;
        Object castSource = null;
        MapValue typedConfig = null;
        MapValue endpointConfig = null;
        Object initResult = null;
        ObjectValue initTarget = null;
        Object initAddress = null;
        MapValue initConfig = null;
        Object callResult = null;
        boolean initFailed = false;
        Object errorOperand = null;
        ErrorValue initError = null;
        Object errorCopy = null;
        boolean addressIsRecord = false;
        Object addressOperand = null;
        MapValue addressValue = null;
        Object addressCopy = null;
        ObjectValue addressOwner = null;
        String addressField = null;
        Object nilResult = null;
        // state selects the stage to run; 0 is a fresh start, and a resumed run takes the value
        // saved in the frame.
        int state = 0;
        // Restore the locals of a suspended run
        if (strand.resumeIndex > 0) {
            UdpClient___initFrame currentFrame = (UdpClient___initFrame) strand.frames[--strand.resumeIndex];
            localAddress = currentFrame._2;
            localAddressSet = currentFrame._syn0;
            config = currentFrame._5;
            configSet = currentFrame._syn1;
            defaultLocalAddress = currentFrame._3;
            nilLocalAddress = currentFrame._4;
            defaultConfig = currentFrame._6;
            nilConfig = currentFrame._7;
            initialLocalPort = currentFrame._8;
            localPortOwner = currentFrame._9;
            localPortField = currentFrame._10;
            initialInterface = currentFrame._11;
            nilInterface = currentFrame._12;
            interfaceOwner = currentFrame._13;
            interfaceField = currentFrame._14;
            initialId = currentFrame._15;
            idOwner = currentFrame._16;
            idField = currentFrame._17;
            resolvedConfig = currentFrame._18;
            matchedConfig = currentFrame._19;
            configValue = currentFrame._20;
            configCopy = currentFrame._21;
            comparedConfig = currentFrame._22;
            nilValue = currentFrame._23;
            configIsNil = currentFrame._24;
            defaultConfigRecord = currentFrame._25;
            configIsRecord = currentFrame._26;
            checkedConfig = currentFrame._27;
            narrowedConfig = currentFrame._28;
            castConfig = currentFrame._29;
            castSource = currentFrame._30;
            typedConfig = currentFrame._31;
            endpointConfig = currentFrame._32;
            initResult = currentFrame._33;
            initTarget = currentFrame._34;
            initAddress = currentFrame._35;
            initConfig = currentFrame._36;
            callResult = currentFrame._37;
            initFailed = currentFrame._38;
            errorOperand = currentFrame._39;
            initError = currentFrame._40;
            errorCopy = currentFrame._41;
            addressIsRecord = currentFrame._42;
            addressOperand = currentFrame._43;
            addressValue = currentFrame._44;
            addressCopy = currentFrame._45;
            addressOwner = currentFrame._46;
            addressField = currentFrame._47;
            nilResult = currentFrame._48;
            state = currentFrame.state;
        }
        // Unset arguments become nil. This runs on resume too, after the frame restore, which
        // gives the same result because the Set flags were restored from the frame as well.
        if (!localAddressSet) {
            nilLocalAddress = null;
            defaultLocalAddress = nilLocalAddress;
            localAddress = defaultLocalAddress;
        }
        if (!configSet) {
            nilConfig = null;
            defaultConfig = nilConfig;
            config = defaultConfig;
        }
        // Each labelled block ends just before a later stage, so breaking to a label resumes
        // there. For example, states 10–11 break out of invoke and redo the initEndpoint call,
        // 12–13 go to the error check, 16–17 go to the Address check, and 18–19 go to the field
        // store. States 20–27 return at once, and any other value jumps to the frame save.
        suspend: {
            assignAddress: {
                checkAddress: {
                    checkResult: {
                        invoke: {
                            switch (state) {
                                case 0:
                                    // The three fields are reset before the config is examined, so
                                    // they hold 0, nil and 0 even if initEndpoint later fails.
                                    initialLocalPort = 0L;
                                    localPortOwner = this;
                                    localPortField = "localPort";
                                    localPortOwner.set(localPortField, initialLocalPort);
                                    nilInterface = null;
                                    initialInterface = nilInterface;
                                    interfaceOwner = this;
                                    interfaceField = "interface";
                                    interfaceOwner.set(interfaceField, initialInterface);
                                    initialId = 0L;
                                    idOwner = this;
                                    idField = "id";
                                    idOwner.set(idField, initialId);
                                    configCopy = config;
                                    configValue = configCopy;
                                    comparedConfig = configValue;
                                    nilValue = null;
                                    // Fall-through from case 0 into case 1 is intended: the nil
                                    // test result is consumed right below, with no break in
                                    // between.
                                    configIsNil = TypeChecker.isEqual(comparedConfig, nilValue);
                                case 1:
                                    // A missing config falls back to a default record
                                    if (configIsNil) {
                                        // Building the record runs its default setup in the
                                        // constructor, so the default config already carries
                                        // readTimeoutInMillis when it reaches initEndpoint.
                                        defaultConfigRecord = new UdpClientConfig(___init.$type$UdpClientConfig);
                                        matchedConfig = defaultConfigRecord;
                                        break;
                                    }
                                    checkedConfig = configValue;
                                    // Only a value of the UdpClientConfig type is used as the
                                    // config; the cast below is reached only when this check
                                    // holds.
                                    configIsRecord = TypeChecker.checkIsType(checkedConfig, ___init.$type$UdpClientConfig);
                                case 4:
                                case 5:
                                    if (!configIsRecord) {
                                        break;
                                    }
                                    castSource = configValue;
                                    castConfig = (MapValue) castSource;
                                    narrowedConfig = castConfig;
                                    typedConfig = narrowedConfig;
                                    matchedConfig = typedConfig;
                                // Every path that resolves a config reaches one of these breaks
                                // and continues with the endpoint setup after the switch.
                                case 6:
                                case 7:
                                case 2:
                                case 3:
                                case 8:
                                case 9:
                                    break;
                                case 10:
                                case 11:
                                    break invoke;
                                case 12:
                                case 13:
                                    break checkResult;
                                case 14:
                                case 15:
                                    throw initError;
                                case 16:
                                case 17:
                                    break checkAddress;
                                case 18:
                                case 19:
                                    break assignAddress;
                                case 20:
                                case 21:
                                case 22:
                                case 23:
                                case 24:
                                case 25:
                                case 26:
                                case 27:
                                    return;
                                default:
                                    break suspend;
                            }
                            // The resolved config and the raw localAddress argument are captured
                            // together, because the call below may be repeated after a resume and
                            // must see the same operands.
                            endpointConfig = matchedConfig;
                            resolvedConfig = endpointConfig;
                            initTarget = this;
                            initAddress = localAddress;
                            initConfig = resolvedConfig;
                        }
                        // state is set to 11 before the call so that a yield saves 11. On resume,
                        // case 11 breaks out of invoke and lands here again, and call then returns
                        // the stored strand.returnValue if the strand is still marked blocked on
                        // an extern call.
                        state = 11;
                        callResult = initTarget.call(strand, "initEndpoint", new Object[] {initAddress, true, initConfig, true});
                        // After a yield, the result is not ready yet; control skips to the frame
                        // save instead of using callResult.
                        if (strand.isYielded()) {
                            break suspend;
                        }
                        initResult = callResult;
                        // initEndpoint reports failure by returning an error value rather than by
                        // throwing; this check decides whether to rethrow it.
                        initFailed = TypeChecker.checkIsType(initResult, BTypes.typeError);
                    }
                    if (initFailed) {
                        // Throwing ends construction with the error from initEndpoint; localPort,
                        // interface and id keep the values set in stage 0.
                        initError = (ErrorValue) initResult;
                        throw initError;
                    }
                }
                // localAddress may be nil or an Address record; only the record form is stored.
                addressIsRecord = TypeChecker.checkIsType(localAddress, ___init.$type$Address);
            }
            // A nil address skips the store, so the localAddress field keeps whatever it held
            // before.
            if (addressIsRecord) {
                set("localAddress", (MapValue) localAddress);
            }
            return;
        }
        // Park the locals on the strand so the run can be resumed later
        UdpClient___initFrame frame = new UdpClient___initFrame();
        frame._2 = localAddress;
        frame._syn0 = localAddressSet;
        frame._5 = config;
        frame._syn1 = configSet;
        frame._3 = defaultLocalAddress;
        frame._4 = nilLocalAddress;
        frame._6 = defaultConfig;
        frame._7 = nilConfig;
        frame._8 = initialLocalPort;
        frame._9 = localPortOwner;
        frame._10 = localPortField;
        frame._11 = initialInterface;
        frame._12 = nilInterface;
        frame._13 = interfaceOwner;
        frame._14 = interfaceField;
        frame._15 = initialId;
        frame._16 = idOwner;
        frame._17 = idField;
        frame._18 = resolvedConfig;
        frame._19 = matchedConfig;
        frame._20 = configValue;
        frame._21 = configCopy;
        frame._22 = comparedConfig;
        frame._23 = nilValue;
        frame._24 = configIsNil;
        frame._25 = defaultConfigRecord;
        frame._26 = configIsRecord;
        frame._27 = checkedConfig;
        frame._28 = narrowedConfig;
        frame._29 = castConfig;
        frame._30 = castSource;
        frame._31 = typedConfig;
        frame._32 = endpointConfig;
        frame._33 = initResult;
        frame._34 = initTarget;
        frame._35 = initAddress;
        frame._36 = initConfig;
        frame._37 = callResult;
        frame._38 = initFailed;
        frame._39 = errorOperand;
        frame._40 = initError;
        frame._41 = errorCopy;
        frame._42 = addressIsRecord;
        frame._43 = addressOperand;
        frame._44 = addressValue;
        frame._45 = addressCopy;
        frame._46 = addressOwner;
        frame._47 = addressField;
        frame._48 = nilResult;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
    }


    /**
     * Fields stay at their Java defaults until __init runs.
     */
    public UdpClient(BObjectType type) {
        super(type);
    }

    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
            case "receiveFrom":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                // The size arrives as an untyped value and is converted with anyToInt before the
                // call.
                return receiveFrom(strand, TypeChecker.anyToInt(args[0]), (Boolean) args[1]);
            case "__init":
                __init(strand, args[0], (Boolean) args[1], args[2], (Boolean) args[3]);
                return null;
            case "sendTo":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return sendTo(strand, (ArrayValue) args[0], (Boolean) args[1], (MapValue) args[2], (Boolean) args[3]);
            case "initEndpoint":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return initEndpoint(strand, args[0], (Boolean) args[1], (MapValue) args[2], (Boolean) args[3]);
            case "close":
                if (strand.isBlockedOnExtern()) {
                    strand.blockedOnExtern = false;
                    return strand.returnValue;
                }
                return close(strand);
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    /**
     * localPort and id are returned boxed as Long; an unknown name throws instead of returning
     * null.
     */
    public Object get(String name) {
        switch (name) {
            case "localPort":
                return localPort;
            case "id":
                return id;
            case "interface":
                return interface_;
            case "localAddress":
                return localAddress;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

    @Override
    public void set(String name, Object value) {
        checkFieldUpdate(name, value);
        switch (name) {
            case "localPort":
                localPort = TypeChecker.anyToInt(value);
                return;
            case "id":
                id = TypeChecker.anyToInt(value);
                return;
            case "interface":
                interface_ = value;
                return;
            case "localAddress":
                localAddress = (MapValue) value;
                return;
        }
        throw new BLangRuntimeException("No such field or method: " + name);
    }

}
