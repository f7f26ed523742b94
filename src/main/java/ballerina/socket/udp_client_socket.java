/*
 * Bridges four Ballerina UDP client operations to the ClientActions extern methods: endpoint init,
 * close, receive and send. Each method runs under a strand that can suspend and resume. A call
 * first checks for cancellation, then restores its locals from a frame popped off __strand.frames
 * if resumeIndex is above zero. A state switch then calls the extern, or reuses the strand's
 * returnValue when the strand was blocked on it. A yield leaves the switch through the saveFrame
 * label, and the code after the try pushes a frame so the next pass resumes at state 1. Otherwise
 * the raw result is wrapped if it is a plain Java object and cast to the method's union type.
 */
package ballerina.socket;

import java.util.ArrayList;
import java.util.List;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BArrayType;
import org.ballerinalang.jvm.types.BTupleType;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.types.BTypes;
import org.ballerinalang.jvm.types.BUnionType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.HandleValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.jvm.values.RefValue;
import org.ballerinalang.jvm.values.SimpleValue;
import org.ballerinalang.stdlib.socket.endpoint.udp.ClientActions;

/**
 * Only static methods live here, and no field is declared, so all state that must survive a
 * suspension is kept in the Strand's frames array and in per-call locals.
 */
public class udp_client_socket {

    /**
     * Initializes a UDP client endpoint through ClientActions.initEndpoint and returns the result
     * cast to error or nil. The Supplied flags are read from the frame and written back to it, and
     * nothing else here reads them.
     */
    public static Object initUdpClientEndpoint(Strand __strand, ObjectValue udpClient, boolean udpClientSupplied,
            Object localAddress, boolean localAddressSupplied, MapValue config, boolean configSupplied) {
        // Cancellation is tested before any frame is popped, so a cancelled strand throws without
        // reading or removing a frame it saved earlier.
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue client = null;
        Object localAddressValue = null;
        MapValue configValue = null;
        Object arg$_ret_jobject_var_$ = null;
        Object arg$_ret_$ = null;
        int state = 0;
        
        // A positive resumeIndex marks this pass as a resumption, and the top frame must then be
        // this method's own frame type, or the cast below fails before the try is entered.
        if (__strand.resumeIndex > 0) {
            // The pre-decrement pops the top frame. With resumeIndex at 1 it reads frames[0] and
            // leaves resumeIndex at 0.
            initUdpClientEndpointFrame frame = (initUdpClientEndpointFrame) __strand.frames[--__strand.resumeIndex];
            arg$_ret_$ = frame._0;
            udpClient = frame._1;
            udpClientSupplied = frame._syn0;
            localAddress = frame._2;
            localAddressSupplied = frame._syn1;
            config = frame._3;
            configSupplied = frame._syn2;
            client = frame.$_param_jobject_var0_$;
            localAddressValue = frame.$_param_jobject_var1_$;
            configValue = frame.$_param_jobject_var2_$;
            arg$_ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        // The switch on state lets a resumed call jump straight to the extern step without
        // copying the arguments again. Only state 1 is ever saved here. States 2 and 3 just return
        // the stored result.
        saveFrame:
        try {
            switch (state) {
                // Case 0 falls through to case 1 on purpose. A fresh call copies its arguments and
                // then runs the extern in one pass.
                case 0:
                    client = udpClient;
                    localAddressValue = localAddress;
                    configValue = config;
                case 1:
                    // State is set to 1 before the extern call. If the strand yields inside it,
                    // the saved frame resumes at this call and not at the copies.
                    state = 1;
                    // When the strand was blocked on this extern, the value produced in the
                    // meantime is in returnValue. The flag is cleared and the extern is not called
                    // a second time.
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        arg$_ret_jobject_var_$ = __strand.returnValue;
                    } else {
                        arg$_ret_jobject_var_$ = ClientActions.initEndpoint(client, localAddressValue, configValue);
                    }
                    
                    // On a yield, control leaves the switch without casting or returning, and this
                    // is the only path that reaches the save block after the try.
                    if (__strand.isYielded()) {
                        break saveFrame;
                    }
                    
                    // Plain Java results are wrapped as handles before the type check
                    Object result = arg$_ret_jobject_var_$;
                    // An ErrorValue, a Long, a Boolean, any SimpleValue or RefValue, and null all
                    // pass through unchanged. Any other object, for example a plain Java list,
                    // becomes a HandleValue.
                    if (!(result instanceof ErrorValue) && !(result instanceof Number) 
                            && !(result instanceof Boolean) && !(result instanceof SimpleValue) 
                            && result != null && !(result instanceof RefValue)) {
                        result = new HandleValue(result);
                    }      

                    // The target union has two members, error and nil, so a result that is neither
                    // cannot pass checkCast.
                    BType[] memTypes1 = new BType[2];
                    memTypes1[0] = BTypes.typeError;
                    memTypes1[1] = BTypes.typeNull; 
                                    
                    arg$_ret_$ = TypeChecker.checkCast(result, new BUnionType(memTypes1, 5));
                    return arg$_ret_$;
                case 2:
                case 3:
                    return arg$_ret_$;
            }
        } catch (ErrorValue err) {
            throw err;
        } catch (Throwable throwable) {
            throw BallerinaErrors.createInteropError(throwable);
        }
        // Save block. It is reached only after a yield. It pushes a frame holding both the
        // original parameters and their copies, plus the state. resumeIndex is incremented
        // after the store, which mirrors the pre-decrement on restore.
        initUdpClientEndpointFrame frame = new initUdpClientEndpointFrame();
        frame._0 = arg$_ret_$;
        frame._1 = udpClient;
        frame._syn0 = udpClientSupplied;
        frame._2 = localAddress;
        frame._syn1 = localAddressSupplied;
        frame._3 = config;
        frame._syn2 = configSupplied;
        frame.$_param_jobject_var0_$ = client;
        frame.$_param_jobject_var1_$ = localAddressValue;
        frame.$_param_jobject_var2_$ = configValue;
        frame.$_ret_jobject_var_$ = arg$_ret_jobject_var_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        // On this path arg$_ret_$ was never assigned in the switch, so it is null unless a
        // restored frame supplied it.
        return arg$_ret_$;
    }
    
    
    /**
     * Closes the UDP client through ClientActions.close and casts the result to GenericError,
     * ReadTimedOutError or nil. It follows the same suspend and resume steps as
     * initUdpClientEndpoint, with a single copied argument.
     */
    public static Object closeUdpClient(Strand __strand, ObjectValue udpClient, boolean udpClientSupplied) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue client = null;
        Object arg$_ret_jobject_var_$ = null;
        Object arg$_ret_$ = null;
        int state = 0;
        
        // Only the client, its flag, its copy, the raw extern result, the cast result and state
        // are restored. This must stay in step with the writes in the save block below.
        if (__strand.resumeIndex > 0) {
            closeUdpClientFrame frame = (closeUdpClientFrame) __strand.frames[--__strand.resumeIndex];
            arg$_ret_$ = frame._0;
            udpClient = frame._1;
            udpClientSupplied = frame._syn0;
            client = frame.$_param_jobject_var0_$;
            arg$_ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        saveFrame:
        try {
            switch (state) {
                case 0:
                    client = udpClient;
                case 1:
                    state = 1;
                    // A resumed pass takes the close result from returnValue instead of closing
                    // the client again.
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        arg$_ret_jobject_var_$ = __strand.returnValue;
                    } else {
                        arg$_ret_jobject_var_$ = ClientActions.close(client);
                    }
                    
                    if (__strand.isYielded()) {
                        break saveFrame;
                    }
                    
                    // Plain Java results are wrapped as handles before the type check
                    Object result = arg$_ret_jobject_var_$;
                    // The explicit null test lets a null result through unwrapped, so it reaches
                    // the cast as nil, which the union below allows.
                    if (!(result instanceof ErrorValue) && !(result instanceof Number) 
                            && !(result instanceof Boolean) && !(result instanceof SimpleValue) 
                            && result != null && !(result instanceof RefValue)) {
                        result = new HandleValue(result);
                    }      

                    // Three members: the two error types taken from ___init, and nil. A value
                    // matching none of them cannot pass the cast.
                    BType[] memTypes1 = new BType[3];
                    memTypes1[0] = ___init.$type$GenericError;
                    memTypes1[1] = ___init.$type$ReadTimedOutError;
                    memTypes1[2] = BTypes.typeNull; 
                                    
                    arg$_ret_$ = TypeChecker.checkCast(result, new BUnionType(memTypes1, 5));
                    return arg$_ret_$;
                case 2:
                case 3:
                    return arg$_ret_$;
            }
        } catch (ErrorValue err) {
            throw err;
        } catch (Throwable throwable) {
            throw BallerinaErrors.createInteropError(throwable);
        }
        // Every field written here must be read back one for one in the restore block. A missed
        // field would leave a resumed pass with a null or stale local.
        closeUdpClientFrame frame = new closeUdpClientFrame();
        frame._0 = arg$_ret_$;
        frame._1 = udpClient;
        frame._syn0 = udpClientSupplied;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = arg$_ret_jobject_var_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return arg$_ret_$;
    }
    
    
    /**
     * Same suspend and resume protocol. length is an unboxed long and is stored in and read from
     * the frame directly, with no copy step.
     */
    public static Object externReceiveFrom(Strand __strand, ObjectValue udpClient, boolean udpClientSupplied,
            long length, boolean lengthSupplied) {
        // Cancellation is checked before the frame pop, as in the other methods, so a cancelled
        // receive throws without consuming its saved frame.
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue client = null;
        Object arg$_ret_jobject_var_$ = null;
        Object arg$_ret_$ = null;
        int state = 0;
        
        if (__strand.resumeIndex > 0) {
            // The restored length overwrites the parameter, so on resume the caller's new argument
            // is ignored in favour of the saved one.
            externReceiveFromFrame frame = (externReceiveFromFrame) __strand.frames[--__strand.resumeIndex];
            arg$_ret_$ = frame._0;
            udpClient = frame._1;
            udpClientSupplied = frame._syn0;
            length = frame._2;
            lengthSupplied = frame._syn1;
            client = frame.$_param_jobject_var0_$;
            arg$_ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        saveFrame:
        try {
            switch (state) {
                case 0:
                    client = udpClient;
                case 1:
                    state = 1;
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        arg$_ret_jobject_var_$ = __strand.returnValue;
                    } else {
                        // receiveFrom gets the length exactly as passed. This method does no check
                        // for zero or negative values before the call.
                        arg$_ret_jobject_var_$ = ClientActions.receiveFrom(client, length);
                    }
                    
                    if (__strand.isYielded()) {
                        break saveFrame;
                    }
                    
                    // Plain Java results are wrapped as handles before the type check
                    Object result = arg$_ret_jobject_var_$;
                    // With no null clause in this test, a null result satisfies every negated
                    // instanceof check and is wrapped in a HandleValue before the cast.
                    if (!(result instanceof ErrorValue) && !(result instanceof Number) 
                            && !(result instanceof Boolean) && !(result instanceof SimpleValue) 
                            && !(result instanceof RefValue)) {
                        result = new HandleValue(result);
                    }      

                    // The target union has two members: a three-part tuple of byte array, int and
                    // Address, and ReadTimedOutError. The tuple's type objects are built afresh on
                    // every pass that reaches the cast.
                    BType[] memTypes1 = new BType[2];
                    List<BType> tupleTypes1 = new ArrayList<>();
                    tupleTypes1.add(new BArrayType(BTypes.typeByte, -1));
                    tupleTypes1.add(BTypes.typeInt);
                    tupleTypes1.add(___init.$type$Address);
                    memTypes1[0] = new BTupleType(tupleTypes1, null, 6); 
                    memTypes1[1] = ___init.$type$ReadTimedOutError; 
                                    
                    arg$_ret_$ = TypeChecker.checkCast(result, new BUnionType(memTypes1, 4));
                    return arg$_ret_$;
                case 2:
                case 3:
                    return arg$_ret_$;
            }
        } catch (ErrorValue err) {
            throw err;
        } catch (Throwable throwable) {
            throw BallerinaErrors.createInteropError(throwable);
        }
        // length is stored as a primitive long, so the frame keeps the value itself and not a
        // reference to it.
        externReceiveFromFrame frame = new externReceiveFromFrame();
        frame._0 = arg$_ret_$;
        frame._1 = udpClient;
        frame._syn0 = udpClientSupplied;
        frame._2 = length;
        frame._syn1 = lengthSupplied;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = arg$_ret_jobject_var_$;
        frame.state = state;
        __strand.frames[__strand.resumeIndex++] = frame;
        return arg$_ret_$;
    }
    
    
    /**
     * Same suspend and resume protocol. The content array and the address map are copied once in
     * case 0 and then kept in the frame.
     */
    public static Object udpClientSendTo(Strand __strand, ObjectValue udpClient, boolean udpClientSupplied,
            ArrayValue content, boolean contentSupplied, MapValue address, boolean addressSupplied) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        ObjectValue client = null;
        ArrayValue contentValue = null;
        MapValue addressValue = null;
        Object arg$_ret_jobject_var_$ = null;
        Object arg$_ret_$ = null;
        int state = 0;
        
        // Six values and state are restored here, covering both the original arguments and the
        // copies passed to sendTo. This keeps a resumed pass consistent with the fresh one.
        if (__strand.resumeIndex > 0) {
            udpClientSendToFrame frame = (udpClientSendToFrame) __strand.frames[--__strand.resumeIndex];
            arg$_ret_$ = frame._0;
            udpClient = frame._1;
            udpClientSupplied = frame._syn0;
            content = frame._2;
            contentSupplied = frame._syn1;
            address = frame._3;
            addressSupplied = frame._syn2;
            client = frame.$_param_jobject_var0_$;
            contentValue = frame.$_param_jobject_var1_$;
            addressValue = frame.$_param_jobject_var2_$;
            arg$_ret_jobject_var_$ = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        saveFrame:
        try {
            switch (state) {
                case 0:
                    client = udpClient;
                    contentValue = content;
                    addressValue = address;
                case 1:
                    state = 1;
                    // As in the other methods, a strand blocked on the extern supplies the send
                    // result through returnValue, and sendTo is not called again on resume.
                    if (__strand.isBlockedOnExtern()) {
                        __strand.blockedOnExtern = false;
                        arg$_ret_jobject_var_$ = __strand.returnValue;
                    } else {
                        // sendTo receives the copies made in case 0. On a resumed pass these come
                        // from the frame rather than being copied again.
                        arg$_ret_jobject_var_$ = ClientActions.sendTo(client, contentValue, addressValue);
                    }
                    
                    if (__strand.isYielded()) {
                        break saveFrame;
                    }
                    
                    // Plain Java results are wrapped as handles before the type check
                    Object result = arg$_ret_jobject_var_$;
                    // There is no null clause here either, so a null result is wrapped in a
                    // HandleValue like any other non-Ballerina object.
                    if (!(result instanceof ErrorValue) && !(result instanceof Number) 
                            && !(result instanceof Boolean) && !(result instanceof SimpleValue) 
                            && !(result instanceof RefValue)) {
                        result = new HandleValue(result);
                    }      

                    // Success is an int, and the other members are GenericError and
                    // ReadTimedOutError. There is no nil member in this union.
                    BType[] memTypes1 = new BType[3];
                    memTypes1[0] = BTypes.typeInt;
                    memTypes1[1] = ___init.$type$GenericError;
                    memTypes1[2] = ___init.$type$ReadTimedOutError; 
                                    
                    arg$_ret_$ = TypeChecker.checkCast(result, new BUnionType(memTypes1, 4));
                    return arg$_ret_$;
                case 2:
                case 3:
                    return arg$_ret_$;
            }
        } catch (ErrorValue err) {
            throw err;
        } catch (Throwable throwable) {
            throw BallerinaErrors.createInteropError(throwable);
        }
        // The frame holds both the original arguments and their copies. All seven fields plus
        // state must be written here and restored in the block above.
        udpClientSendToFrame frame = new udpClientSendToFrame();
        frame._0 = arg$_ret_$;
        frame._1 = udpClient;
        frame._syn0 = udpClientSupplied;
        frame._2 = content;
        frame._syn1 = contentSupplied;
        frame._3 = address;
        frame._syn2 = addressSupplied;
        frame.$_param_jobject_var0_$ = client;
        frame.$_param_jobject_var1_$ = contentValue;
        frame.$_param_jobject_var2_$ = addressValue;
        frame.$_ret_jobject_var_$ = arg$_ret_jobject_var_$;
        frame.state = state;
        // The frame goes into the slot at the current resumeIndex. With an empty stack it lands in
        // frames[0] and resumeIndex becomes 1, which is the slot the restore block pops on the
        // next pass.
        __strand.frames[__strand.resumeIndex++] = frame;
        return arg$_ret_$;
    }
    
}
