/*
 * Implements the socket module's UDP client object on the JVM, with four fields reachable by name
 * through get and set, each paired with its own BLock, and methods that run on a Strand. sendTo,
 * receiveFrom and close wrap udp_client_socket calls with observation start, stop and error
 * reporting. $__init$ resets the fields and dispatches __init by name through call, and __init
 * resolves the config and local address and initializes the endpoint. Every method is a resumable
 * state machine: when the strand yields it pushes a frame of its locals and state onto
 * strand.frames, and on re-entry with resumeIndex above zero it pops that frame and jumps back
 * into its switch.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.observability.ObserveUtils;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.SocketUtils;

public class $value$UdpClient extends AbstractObjectValue implements ObjectValue {
/**
 * Set by __init to the localAddress argument before endpoint init, after $__init$ has reset it to
 * nil.
 */
Object localAddress; public final BLock $locklocalAddress = new BLock();
/**
 * localPort and id are reset to 0 by $__init$, and set converts incoming values with anyToInt, so
 * both stay Java longs.
 */
long localPort; public final BLock $locklocalPort = new BLock();
/**
 * Named interface_ because interface is a Java keyword; get and set map the Ballerina field name
 * "interface" onto it.
 */
Object interface_; public final BLock $lockinterface = new BLock();
long id; public final BLock $lockid = new BLock();
/**
 * Returns the result of udp_client_socket.udpClientSendTo. Both arguments are always passed with
 * provided flags of true, so the incoming flags only travel through the saved frame.
 */
public Object sendTo(Strand strand, ArrayValue content, boolean contentProvided, MapValue address, boolean addressProvided) {
ErrorValue $cause;
try {
try {
// The cancel check sits inside the inner try, so a cancellation error is reported to observation
// and rethrown like any other ErrorValue.
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}Object return$1 = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClient_sendToFrame frame$ = (UdpClient_sendToFrame) strand.frames[--strand.resumeIndex];
return$1 = frame$._1;
content = frame$._2;
contentProvided = frame$._syn0;
address = frame$._3;
addressProvided = frame$._syn1;
state = frame$.state;
}
switch (state) {
case 0:
ObserveUtils.startCallableObservation(strand, "ballerina/socket/UdpClient", "sendTo");
// State 1 is set before the call, so a yield saves it and resumption repeats the call without
// starting a second observation.
case 1:
state = 1;
return$1 = udp_client_socket.udpClientSendTo(strand, this, true, content, true, address, true);
// On a yield, break leaves the switch to save a frame; otherwise execution falls into case 2,
// stops observation and returns the result.
if(strand.isYielded()) {break;}
case 2:ObserveUtils.stopObservation(strand); return return$1;
case 3:ObserveUtils.stopObservation(strand); return return$1;
case 4:ObserveUtils.stopObservation(strand); return return$1;
// An unknown state goes straight to saving a frame with that state and returns return$1 unchanged.
default:
break;
}
// the strand yielded: save the locals for resumption
UdpClient_sendToFrame frame$ = new UdpClient_sendToFrame();
frame$._1 = return$1;
frame$._2 = content;
frame$._syn0 = contentProvided;
frame$._3 = address;
frame$._syn1 = addressProvided;
frame$.state = state;
// resumeIndex is incremented after storing, so the next entry pops this frame with the
// pre-decrement at the top.
strand.frames[strand.resumeIndex++] = frame$;
return return$1;
} catch (ErrorValue error) {
$cause = error;
ObserveUtils.reportError(strand, $cause);
}
} catch (Throwable e) {
ObserveUtils.stopObservation(strand);
throw e;
}
ObserveUtils.stopObservation(strand);
throw $cause;
}
/**
 * Receives through udp_client_socket.externReceiveFrom, using SocketUtils.DEFAULT_LENGTH when no
 * length was provided. For example, receiveFrom(strand, 0, false) inverts the flag to true,
 * replaces length with the default and makes the call in state 4.
 */
public Object receiveFrom(Strand strand, long length, boolean lengthProvided) {
ErrorValue $cause;
try {
try {
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}Object return$1 = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClient_receiveFromFrame frame$ = (UdpClient_receiveFromFrame) strand.frames[--strand.resumeIndex];
return$1 = frame$._1;
length = frame$._2;
lengthProvided = frame$._syn0;
state = frame$.state;
}
saveFrame: {
switch (state) {
case 0:
ObserveUtils.startCallableObservation(strand, "ballerina/socket/UdpClient", "receiveFrom");
// from here on the flag is true when the default length applies
lengthProvided = !lengthProvided;
case 1:
// A caller-supplied length leaves the switch straight to the call; only the defaulted case assigns
// DEFAULT_LENGTH.
if (!lengthProvided) {break;}
length = SocketUtils.DEFAULT_LENGTH;
case 2:
break;
case 3:
break;
case 4:
break;
// States 5 to 7 only stop observation and return the saved result.
case 5:ObserveUtils.stopObservation(strand); return return$1;
case 6:ObserveUtils.stopObservation(strand); return return$1;
case 7:ObserveUtils.stopObservation(strand); return return$1;
default:
// Unknown states skip the call and go straight to saving a frame.
break saveFrame;
}
// Saving state 4 makes a resumed call enter case 4, which breaks straight to this call with the
// restored length and skips the flag inversion.
state = 4;
return$1 = udp_client_socket.externReceiveFrom(strand, this, true, length, true);
if (!strand.isYielded()) {
ObserveUtils.stopObservation(strand);
return return$1;
}
}
// the strand yielded: save the locals for resumption
UdpClient_receiveFromFrame frame$ = new UdpClient_receiveFromFrame();
frame$._1 = return$1;
frame$._2 = length;
// The inverted flag is saved, so after resumption it still means the default applies.
frame$._syn0 = lengthProvided;
frame$.state = state;
strand.frames[strand.resumeIndex++] = frame$;
return return$1;
} catch (ErrorValue error) {
$cause = error;
ObserveUtils.reportError(strand, $cause);
}
} catch (Throwable e) {
ObserveUtils.stopObservation(strand);
throw e;
}
ObserveUtils.stopObservation(strand);
throw $cause;
}
/**
 * Closes through udp_client_socket.closeUdpClient with the same observation and yield handling as
 * sendTo; only the result and state need saving.
 */
public Object close(Strand strand) {
ErrorValue $cause;
try {
try {
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}Object return$1 = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClient_closeFrame frame$ = (UdpClient_closeFrame) strand.frames[--strand.resumeIndex];
return$1 = frame$._1;
state = frame$.state;
}
switch (state) {
case 0:
ObserveUtils.startCallableObservation(strand, "ballerina/socket/UdpClient", "close");
case 1:
state = 1;
return$1 = udp_client_socket.closeUdpClient(strand, this, true);
if(strand.isYielded()) {break;}
case 2:ObserveUtils.stopObservation(strand); return return$1;
case 3:ObserveUtils.stopObservation(strand); return return$1;
case 4:ObserveUtils.stopObservation(strand); return return$1;
default:
break;
}
// the strand yielded: save the locals for resumption
UdpClient_closeFrame frame$ = new UdpClient_closeFrame();
frame$._1 = return$1;
frame$.state = state;
strand.frames[strand.resumeIndex++] = frame$;
return return$1;
} catch (ErrorValue error) {
$cause = error;
ObserveUtils.reportError(strand, $cause);
}
} catch (Throwable e) {
ObserveUtils.stopObservation(strand);
throw e;
}
ObserveUtils.stopObservation(strand);
throw $cause;
}
/**
 * Object initializer entry that applies nil defaults for omitted arguments, resets all four
 * fields, then invokes __init by name through call with both flags set to true. Unlike the other
 * methods, it has no observation or error wrapping. Example: $__init$(strand, x, true, null,
 * false) flips the address flag to false and configProvided to true, sets config to nil, resets
 * the fields and calls __init with x and nil.
 */
public Object $__init$(Strand strand, Object localAddress, boolean localAddressProvided, Object config, boolean configProvided) {
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}
Object defaultAddress = null;
Object defaultConfig = null;
Object addressValue = null;
Object nilAddress = null;
String addressField = null;
long portValue = 0L;
String portField = null;
Object interfaceValue = null;
Object nilInterface = null;
String interfaceField = null;
long idValue = 0L;
String idField = null;
Object return$1 = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClient_$__init$Frame frame$ = (UdpClient_$__init$Frame) strand.frames[--strand.resumeIndex];
return$1 = frame$._1;
localAddress = frame$._2;
localAddressProvided = frame$._syn0;
config = frame$._5;
configProvided = frame$._syn1;
defaultAddress = frame$._4;
defaultConfig = frame$._7;
addressValue = frame$._8;
nilAddress = frame$._9;
addressField = frame$._11;
portValue = frame$._12;
portField = frame$._14;
interfaceValue = frame$._15;
nilInterface = frame$._16;
interfaceField = frame$._18;
idValue = frame$._19;
idField = frame$._21;
state = frame$.state;
}
// The nested labels let each resume state skip finished steps: states 4 and 5 go to the field
// reset, and state 6 goes straight to the __init call.
saveFrame: {
state6: {
state5: {
state4: {
switch (state) {
case 0:
// from here on the flags are true when the default applies
localAddressProvided = !localAddressProvided;
case 1:
// Either branch inverts configProvided exactly once, so after the switch it too means the default
// applies.
if (!localAddressProvided) {
configProvided = !configProvided;
break;
}
defaultAddress = null;
localAddress = defaultAddress;
case 2:
configProvided = !configProvided;
break;
case 3:
break;
case 4:
break state4;
case 5:
break state5;
case 6:
break state6;
case 7:return return$1;
case 8:return return$1;
case 9:return return$1;
default:
break saveFrame;
}
// Only a defaulted config is replaced with nil; a given config is kept as passed.
if (!configProvided) {break state5;}
defaultConfig = null;
config = defaultConfig;
}
}
// reset the fields before the user initializer runs
nilAddress = null;
addressValue = nilAddress;
addressField = "localAddress";
// Fields are written through set, so each name goes through checkFieldUpdate and the int fields
// through anyToInt.
this.set(addressField, addressValue);
portValue = 0L;
portField = "localPort";
this.set(portField, portValue);
nilInterface = null;
interfaceValue = nilInterface;
interfaceField = "interface";
this.set(interfaceField, interfaceValue);
idValue = 0L;
idField = "id";
this.set(idField, idValue);
}
// State 6 is stored before the call, so a yield resumes by invoking __init again with the saved
// arguments.
state = 6;
// call returns null for __init, so return$1 is null when the strand does not yield.
return$1 = this.call(strand, "__init", new Object[]{ localAddress, true, config, true });
if (!strand.isYielded()) {
return return$1;
}
}
// the strand yielded: save the locals for resumption
UdpClient_$__init$Frame frame$ = new UdpClient_$__init$Frame();
frame$._1 = return$1;
frame$._2 = localAddress;
frame$._syn0 = localAddressProvided;
frame$._5 = config;
frame$._syn1 = configProvided;
frame$._4 = defaultAddress;
frame$._7 = defaultConfig;
frame$._8 = addressValue;
frame$._9 = nilAddress;
frame$._11 = addressField;
frame$._12 = portValue;
frame$._14 = portField;
frame$._15 = interfaceValue;
frame$._16 = nilInterface;
frame$._18 = interfaceField;
frame$._19 = idValue;
frame$._21 = idField;
frame$.state = state;
strand.frames[strand.resumeIndex++] = frame$;
return return$1;
}
/**
 * Resolves the config to a UdpClientConfig record, stores localAddress, initializes the endpoint
 * and throws any error it returns, then stores localAddress again if it is an Address. A nil
 * config gets a default record with readTimeoutInMillis 300000 before
 * udp_client_socket.initUdpClientEndpoint runs. It returns null when it does not yield.
 */
public Object __init(Strand strand, Object localAddress, boolean localAddressProvided, Object config, boolean configProvided) {
if (strand.cancel) {throw BallerinaErrors.createCancelledFutureError();}
Object defaultAddress = null;
Object defaultConfig = null;
MapValue resolvedConfig = null;
MapValue configValue = null;
Object givenConfig = null;
Object nilValue = null;
boolean configIsNil = false;
boolean configIsRecord = false;
MapValue configRecord = null;
String addressField = null;
Object initResult = null;
boolean initFailed = false;
ErrorValue initError = null;
boolean isAddress = false;
Object addressCandidate = null;
MapValue addressRecord = null;
String localAddressField = null;
Object return$1 = null;
int state = 0;
// restore the locals saved when the strand yielded
if (strand.resumeIndex > 0) {UdpClient___initFrame frame$ = (UdpClient___initFrame) strand.frames[--strand.resumeIndex];
return$1 = frame$._1;
localAddress = frame$._2;
localAddressProvided = frame$._syn0;
config = frame$._5;
configProvided = frame$._syn1;
defaultAddress = frame$._4;
defaultConfig = frame$._7;
resolvedConfig = frame$._8;
configValue = frame$._9;
givenConfig = frame$._10;
nilValue = frame$._13;
configIsNil = frame$._14;
configIsRecord = frame$._16;
configRecord = frame$._18;
addressField = frame$._25;
initResult = frame$._26;
initFailed = frame$._31;
initError = frame$._33;
isAddress = frame$._35;
addressCandidate = frame$._37;
addressRecord = frame$._38;
localAddressField = frame$._41;
state = frame$.state;
}
// Each label closes after one step, so a resume state enters at its step by breaking out of the
// blocks before it. State 11 repeats the endpoint call, 12 the error check, 14 the Address type
// test, 15 the Address branch and 16 the final return.
saveFrame: {
state16: {
state15: {
state14: {
state12: {
state11: {
state7: {
state10: {
state9: {
state8: {
state6: {
state5: {
state4: {
switch (state) {
case 0:
// from here on the flags are true when the default applies
localAddressProvided = !localAddressProvided;
case 1:
if (!localAddressProvided) {
configProvided = !configProvided;
break;
}
defaultAddress = null;
localAddress = defaultAddress;
case 2:
configProvided = !configProvided;
break;
case 3:
break;
case 4:
break state4;
case 5:
break state5;
case 6:
break state6;
case 7:
break state7;
case 8:
break state8;
case 9:
break state9;
case 10:
break state10;
case 11:
break state11;
case 12:
break state12;
case 13:
// State 13 rethrows the error saved in the frame.
throw initError;
case 14:
break state14;
case 15:
break state15;
case 16:
break state16;
case 17:return return$1;
case 18:return return$1;
case 19:return return$1;
default:
break saveFrame;
}
if (!configProvided) {break state5;}
defaultConfig = null;
config = defaultConfig;
}
}
givenConfig = config;
nilValue = null;
// A nil config takes the defaults branch below; any other value is type-tested against
// UdpClientConfig.
configIsNil = TypeChecker.isEqual(givenConfig, nilValue);
}
// a nil config falls back to the record defaults
if (configIsNil) {
$value$UdpClientConfig defaults = new $value$UdpClientConfig<>(___init.$type$UdpClientConfig);
$value$UdpClientConfig.$init(strand, defaults);
configValue = defaults;
// Jumps past the record type test to use the defaults as the resolved config.
break state7;
}
configIsRecord = TypeChecker.checkIsType(givenConfig, ___init.$type$UdpClientConfig);
}
// A config that is neither nil nor a UdpClientConfig skips the cast, so configValue keeps its
// earlier value.
if (!configIsRecord) {break state10;}
configRecord = (MapValue) givenConfig;
configValue = configRecord;
}
}
}
resolvedConfig = configValue;
addressField = "localAddress";
// localAddress is stored before the endpoint call, whatever its type.
this.set(addressField, localAddress);
}
state = 11;
initResult = udp_client_socket.initUdpClientEndpoint(strand, this, true, localAddress, true, resolvedConfig, true);
// A yield saves the frame with state 11, so resumption repeats initUdpClientEndpoint.
if (strand.isYielded()) {break saveFrame;}
// An error result from the endpoint init is rethrown as an ErrorValue; any other result continues.
initFailed = TypeChecker.checkIsType(initResult, BTypes.typeError);
}
if (initFailed) {
initError = (ErrorValue) initResult;
throw initError;
}
}
isAddress = TypeChecker.checkIsType(localAddress, ___init.$type$Address);
}
// Both outcomes return null; the Address branch only stores the field again as a MapValue.
if (!isAddress) {
return null;
}
this.set("localAddress", (MapValue) localAddress);
}
return$1 = null;
return return$1;
}
// the strand yielded: save the locals for resumption
UdpClient___initFrame frame$ = new UdpClient___initFrame();
frame$._1 = return$1;
frame$._2 = localAddress;
frame$._syn0 = localAddressProvided;
frame$._5 = config;
frame$._syn1 = configProvided;
frame$._4 = defaultAddress;
frame$._7 = defaultConfig;
frame$._8 = resolvedConfig;
frame$._9 = configValue;
frame$._10 = givenConfig;
frame$._13 = nilValue;
frame$._14 = configIsNil;
frame$._16 = configIsRecord;
frame$._18 = configRecord;
frame$._25 = addressField;
frame$._26 = initResult;
frame$._31 = initFailed;
frame$._33 = initError;
frame$._35 = isAddress;
frame$._37 = addressCandidate;
frame$._38 = addressRecord;
frame$._41 = localAddressField;
frame$.state = state;
strand.frames[strand.resumeIndex++] = frame$;
return return$1;
}
public $value$UdpClient(BObjectType type) {
super(type);
}

@Override
public java.lang.Object call(org.ballerinalang.jvm.scheduling.Strand strand, java.lang.String name, java.lang.Object[] args) {
switch (name) {
case "receiveFrom":
return this.receiveFrom(strand, org.ballerinalang.jvm.TypeChecker.anyToInt(args[0]), (java.lang.Boolean) args[1]);
case "__init":
this.__init(strand, args[0], (java.lang.Boolean) args[1], args[2], (java.lang.Boolean) args[3]);
return null;
case "sendTo":
return this.sendTo(strand, (org.ballerinalang.jvm.values.ArrayValue) args[0], (java.lang.Boolean) args[1], (org.ballerinalang.jvm.values.MapValue) args[2], (java.lang.Boolean) args[3]);
case "$__init$":
this.$__init$(strand, args[0], (java.lang.Boolean) args[1], args[2], (java.lang.Boolean) args[3]);
return null;
case "close":
return this.close(strand);
}
throw new org.ballerinalang.jvm.util.exceptions.BLangRuntimeException("No such field or method: "+name);
}
/**
 * Returns field values by Ballerina name; the long fields come back boxed as Long.
 */
public java.lang.Object get(java.lang.String name) {
switch (name){
case "localPort":
return this.localPort;
case "id":
return this.id;
case "interface":
return this.interface_;
case "localAddress":
return this.localAddress;
}
throw new org.ballerinalang.jvm.util.exceptions.BLangRuntimeException("No such field or method: "+name);
}
@Override
public void set(java.lang.String name, java.lang.Object value) {
// checkFieldUpdate runs before the name is matched, so it sees unknown names too, which then
// throw.
checkFieldUpdate(name, value);
switch (name) {
case "localPort":
this.localPort = org.ballerinalang.jvm.TypeChecker.anyToInt(value);return;
case "id":
this.id = org.ballerinalang.jvm.TypeChecker.anyToInt(value);return;
case "interface":
this.interface_ = value;return;
case "localAddress":
this.localAddress = value;return;
}
throw new org.ballerinalang.jvm.util.exceptions.BLangRuntimeException("No such field or method: "+name);
}
}
