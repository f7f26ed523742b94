/*
 * Exposes seven socket client operations (endpoint setup, start, write, read, close and the two
 * shutdowns) that call into ClientActions as resumable state machines on a Strand, plus two
 * functions that build an annotation map. Each socket method copies its arguments into locals,
 * makes one ClientActions call, wraps and type-checks the result, and returns it. If the strand
 * yielded during the call, the method pushes a frame holding its locals onto strand.frames and
 * returns. On re-entry it pops that frame through strand.resumeIndex and takes a pending extern
 * result from strand.returnValue instead of calling again. All these methods use strand.frames and
 * strand.resumeIndex as one shared stack, so frames must be resumed in the reverse order they were
 * saved.
 */
package ballerina.socket;

public class client_socket {

    /**
     * Passes the client object and its config map to ClientActions.initEndpoint and returns the
     * value once checkCast accepts it as an error or nil; on a yield it saves a frame and returns
     * without a checked value.
     */
    public static java.lang.Object initClientEndpoint(org.ballerinalang.jvm.scheduling.Strand strand,
                                                      org.ballerinalang.jvm.values.ObjectValue clientObj,
                                                      boolean clientObjProvided,
                                                      org.ballerinalang.jvm.values.MapValue clientConfig,
                                                      boolean clientConfigProvided)
    {
        // Checked on every entry, including a resumption, so a cancelled strand throws before any
        // frame is popped or any socket call is made.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        org.ballerinalang.jvm.values.MapValue config = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        // Starts at 0 for a fresh call; on resumption it is replaced by the state saved in the
        // frame, which this method sets to 1 before it can yield.
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Pre-decrementing takes the most recently pushed slot, e.g. with resumeIndex 1 this
            // reads slot 0 and leaves the index at 0; the cast assumes that slot was saved by this
            // same method.
            initClientEndpointFrame frame = (initClientEndpointFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            clientConfig = frame._2;
            clientConfigProvided = frame._syn1;
            client = frame.$_param_jobject_var0_$;
            config = frame.$_param_jobject_var1_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // Parameters are copied into working locals only on a fresh call; a resumed call
                // jumps to case 1 with these locals already restored from the frame.
                client = clientObj;
                config = clientConfig;
            case 1:
                // Set before the call so that a yield saves state 1 and the next entry lands back
                // on the call rather than at case 0.
                state = 1;
                try {
                    // After a blocking extern finishes, its value is left in strand.returnValue;
                    // clearing the flag and reading that value avoids running initEndpoint a
                    // second time.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.initEndpoint(client, config);
                    }
                    // A yielded call has no result yet, so leaving the switch skips the cast and
                    // reaches the frame-saving code below.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            doneValue$result$0 != null && !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // The expected type is the union of error and nil, so any other value is
                    // rejected by checkCast instead of being returned.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[2];
                    memberTypes$result$0[0] = org.ballerinalang.jvm.types.BTypes.typeError;
                    memberTypes$result$0[1] = org.ballerinalang.jvm.types.BTypes.typeNull;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 5));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Caught first so that Ballerina error values pass up unchanged rather than
                    // being wrapped by the general Throwable handler below.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Any other Throwable from the Java side, runtime exceptions included, becomes
                    // an interop error, so callers only ever see Ballerina errors.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            // Cases 2 and 3 return the result. When a pause is saved, the state stays at 1, so
            // these cases are reached by falling through from case 1.
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        initClientEndpointFrame frame = new initClientEndpointFrame();
        // The frame holds both the original parameters and the working locals, plus the state,
        // which is exactly what the restore block at the top reads back.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame._2 = clientConfig;
        frame._syn1 = clientConfigProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_param_jobject_var1_$ = config;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // Post-increment pushes onto the shared stack, e.g. index 0 writes slot 0 and becomes 1;
        // the pop at the top of the method undoes this.
        strand.frames[strand.resumeIndex++] = frame;
        // On this path result has not been assigned by this call, since it is set only after a
        // call that did not yield, so it is not the operation's outcome.
        return result;
    }

    /**
     * Runs ClientActions.start on the client object with the same resumable pattern, returning
     * error or nil after the cast.
     */
    public static java.lang.Object startClient(org.ballerinalang.jvm.scheduling.Strand strand,
                                               org.ballerinalang.jvm.values.ObjectValue clientObj,
                                               boolean clientObjProvided)
    {
        // A cancelled strand is refused before resumption state is read, so no frame is consumed.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restores the frame saved on an earlier yield of this method; the restored state
            // sends the switch straight to the start call.
            startClientFrame frame = (startClientFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            client = frame.$_param_jobject_var0_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // Only a fresh call copies the parameter; resumption skips to case 1 with client
                // already restored.
                client = clientObj;
            case 1:
                // Recording state 1 here is what lets a yielded start be resumed at the call
                // instead of repeating the copy.
                state = 1;
                try {
                    // A resumed call whose start had blocked reads the finished value from the
                    // strand instead of starting the client again.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.start(client);
                    }
                    // Nothing is checked or returned for a yielded start; control goes to the
                    // frame save instead.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            doneValue$result$0 != null && !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        // For example a null return skips this wrap and is checked against the nil
                        // member, while a Boolean or Long passes through unwrapped.
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // Two members, error and nil; a value of any other type fails the cast.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[2];
                    memberTypes$result$0[0] = org.ballerinalang.jvm.types.BTypes.typeError;
                    memberTypes$result$0[1] = org.ballerinalang.jvm.types.BTypes.typeNull;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 5));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Ballerina errors from start or from the cast keep their identity.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Non-Ballerina failures are converted here so the method never lets a raw
                    // Java exception escape.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        startClientFrame frame = new startClientFrame();
        // Saves the client parameter, its working copy, the pending raw value and state 1 for the
        // resumed call.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // The slot written here is the one the next entry's pre-decrement reads.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Sends the content byte array through ClientActions.write for the client and returns an int
     * or one of the error types GenericError and ReadTimedOutError.
     */
    public static java.lang.Object externWrite(org.ballerinalang.jvm.scheduling.Strand strand,
                                               org.ballerinalang.jvm.values.ObjectValue clientObj,
                                               boolean clientObjProvided,
                                               org.ballerinalang.jvm.values.ArrayValue content,
                                               boolean contentProvided)
    {
        // Cancellation is tested before the two inputs are copied or restored.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        // data is the working copy of content; both the parameter and the copy are saved in the
        // frame.
        org.ballerinalang.jvm.values.ArrayValue data = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Pops this method's frame when resuming; state, the two inputs and the raw result all
            // come back together.
            externWriteFrame frame = (externWriteFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            content = frame._2;
            contentProvided = frame._syn1;
            client = frame.$_param_jobject_var0_$;
            data = frame.$_param_jobject_var1_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                client = clientObj;
                // The array is not copied, only its reference, so data and content refer to the
                // same array.
                data = content;
            case 1:
                // Set before write so a yielded write resumes at this case.
                state = 1;
                try {
                    // When write had blocked, its value is already on the strand and write is not
                    // called again.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        // Both working locals are passed; on resumption they hold the restored
                        // references.
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.write(client, data);
                    }
                    // A yielded write leaves the switch before the cast, so its frame is saved
                    // instead.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // Three members: int plus the two error types held by ___init; a Long returned
                    // by write passes the Number test unwrapped and is then checked against int.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[3];
                    memberTypes$result$0[0] = org.ballerinalang.jvm.types.BTypes.typeInt;
                    memberTypes$result$0[1] = ___init.$type$GenericError;
                    memberTypes$result$0[2] = ___init.$type$ReadTimedOutError;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 4));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Error values are rethrown as they are, without wrapping.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Other Java failures from write are wrapped as interop errors.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        externWriteFrame frame = new externWriteFrame();
        // Both content and data are saved, so a resumed write still has the array it was sending.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame._2 = content;
        frame._syn1 = contentProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_param_jobject_var1_$ = data;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // Pushes this frame on top of any frames already on the strand.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Passes the client and the requested length to ClientActions.read and returns either a tuple
     * of a byte array and an int, or a ReadTimedOutError.
     */
    public static java.lang.Object externRead(org.ballerinalang.jvm.scheduling.Strand strand,
                                              org.ballerinalang.jvm.values.ObjectValue clientObj,
                                              boolean clientObjProvided,
                                              long length,
                                              boolean lengthProvided)
    {
        // Cancellation is checked before any state is restored.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        // Only the client gets a working local; length is a primitive passed directly and saved as
        // it is.
        org.ballerinalang.jvm.values.ObjectValue client = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restores length along with the client, so a resumed read asks for the same amount.
            externReadFrame frame = (externReadFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            length = frame._2;
            lengthProvided = frame._syn1;
            client = frame.$_param_jobject_var0_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // A fresh read copies only the client object.
                client = clientObj;
            case 1:
                // Recording state 1 before read means a yield returns here on the next entry.
                state = 1;
                try {
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        // Takes the finished read value from the strand after a blocked extern,
                        // avoiding a second read.
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        // Length reaches read unchanged from the caller or from the frame.
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.read(client, length);
                    }
                    // A yielded read is not cast; the frame save follows.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // The union has two members: a tuple type and ReadTimedOutError.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[2];
                    java.util.List<org.ballerinalang.jvm.types.BType> tupleTypes$result$0 = new java.util.ArrayList<>();
                    // The tuple's first element is built as an array type whose element type is
                    // byte.
                    tupleTypes$result$0.add(new org.ballerinalang.jvm.types.BArrayType(org.ballerinalang.jvm.types.BTypes
                            .typeByte, -1));
                    tupleTypes$result$0.add(org.ballerinalang.jvm.types.BTypes.typeInt);
                    // The tuple holds the byte array type followed by int, in that order, so a
                    // returned value must match that shape to pass the cast.
                    memberTypes$result$0[0] = new org.ballerinalang.jvm.types.BTupleType(tupleTypes$result$0, null, 6);
                    memberTypes$result$0[1] = ___init.$type$ReadTimedOutError;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 4));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Ballerina errors raised during the read pass up unchanged.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Non-Ballerina exceptions from read are wrapped into an interop error.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        externReadFrame frame = new externReadFrame();
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        // Saving length keeps the requested size across a yield.
        frame._2 = length;
        frame._syn1 = lengthProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // Pushes onto the strand's shared frame stack for later resumption.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Calls ClientActions.close on the client and casts the outcome to GenericError,
     * ReadTimedOutError or nil.
     */
    public static java.lang.Object closeClient(org.ballerinalang.jvm.scheduling.Strand strand,
                                               org.ballerinalang.jvm.values.ObjectValue clientObj,
                                               boolean clientObjProvided)
    {
        // A cancelled strand throws before close can run.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restores the frame left by an earlier yield of closeClient.
            closeClientFrame frame = (closeClientFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            client = frame.$_param_jobject_var0_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // Fresh calls copy the client; resumed calls reuse the restored copy.
                client = clientObj;
            case 1:
                // Set before close so a yield resumes here.
                state = 1;
                try {
                    // After a blocked close, the result is taken from the strand, so close is not
                    // invoked twice.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.close(client);
                    }
                    // A yielded close skips the cast and saves a frame.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            doneValue$result$0 != null && !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        // A null from close is not wrapped and is checked against the nil member.
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // Three members: the two error types from ___init and nil.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[3];
                    memberTypes$result$0[0] = ___init.$type$GenericError;
                    memberTypes$result$0[1] = ___init.$type$ReadTimedOutError;
                    memberTypes$result$0[2] = org.ballerinalang.jvm.types.BTypes.typeNull;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 5));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Ballerina errors pass through unchanged.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Other Java failures from close become interop errors.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        closeClientFrame frame = new closeClientFrame();
        // Saves parameter, working copy, raw result and state for a later resume.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // The next entry of closeClient pops this slot.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Calls ClientActions.shutdownRead on the client and casts the outcome to GenericError,
     * ReadTimedOutError or nil.
     */
    public static java.lang.Object externShutdownRead(org.ballerinalang.jvm.scheduling.Strand strand,
                                                      org.ballerinalang.jvm.values.ObjectValue clientObj,
                                                      boolean clientObjProvided)
    {
        // Cancellation is checked first on every entry.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Pops the frame saved by an earlier yield of this method.
            externShutdownReadFrame frame = (externShutdownReadFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            client = frame.$_param_jobject_var0_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // Only a fresh call copies the client into its working local.
                client = clientObj;
            case 1:
                // Set before shutdownRead so a yield resumes at the call.
                state = 1;
                try {
                    // A blocked shutdownRead has already produced its value on the strand; it is
                    // read instead of calling again.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.shutdownRead(client);
                    }
                    // A yielded call leaves the switch and saves a frame.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            doneValue$result$0 != null && !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // Same three-member union as closeClient, so a null result is accepted as nil.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[3];
                    memberTypes$result$0[0] = ___init.$type$GenericError;
                    memberTypes$result$0[1] = ___init.$type$ReadTimedOutError;
                    memberTypes$result$0[2] = org.ballerinalang.jvm.types.BTypes.typeNull;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 5));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Error values pass through unchanged.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Other Java failures become interop errors.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        externShutdownReadFrame frame = new externShutdownReadFrame();
        // Saves the locals this method restores at its top.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // Pushes on the shared frame stack for the later resume.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Calls ClientActions.shutdownWrite on the client and casts the outcome to GenericError,
     * ReadTimedOutError or nil.
     */
    public static java.lang.Object externShutdownWrite(org.ballerinalang.jvm.scheduling.Strand strand,
                                                       org.ballerinalang.jvm.values.ObjectValue clientObj,
                                                       boolean clientObjProvided)
    {
        // Cancellation is checked before any state is restored.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        org.ballerinalang.jvm.values.ObjectValue client = null;
        java.lang.Object rawValue$result$0 = null;
        java.lang.Object result = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restores this method's frame when resuming.
            externShutdownWriteFrame frame = (externShutdownWriteFrame)strand.frames[--strand.resumeIndex];
            result = frame._0;
            clientObj = frame._1;
            clientObjProvided = frame._syn0;
            client = frame.$_param_jobject_var0_$;
            rawValue$result$0 = frame.$_ret_jobject_var_$;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                client = clientObj;
            case 1:
                // Recording state 1 first lets a yielded shutdownWrite resume at the call.
                state = 1;
                try {
                    // Reads the finished value from the strand after a blocked call instead of
                    // calling shutdownWrite again.
                    if (strand.isBlockedOnExtern()) {
                        strand.blockedOnExtern = false;
                        rawValue$result$0 = strand.returnValue;
                    } else {
                        rawValue$result$0 = org.ballerinalang.stdlib.socket.endpoint.tcp.ClientActions.shutdownWrite(client);
                    }
                    // A yielded call goes to the frame save rather than the cast.
                    if (strand.isYielded()) {
                        break;
                    }
                    java.lang.Object doneValue$result$0 = rawValue$result$0;
                    // wrap plain Java objects so the result can be type-checked
                    if (!(doneValue$result$0 instanceof org.ballerinalang.jvm.values.ErrorValue) &&
                            !(doneValue$result$0 instanceof java.lang.Number) &&
                            !(doneValue$result$0 instanceof java.lang.Boolean) &&
                            !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.SimpleValue) &&
                            doneValue$result$0 != null && !(doneValue$result$0 instanceof org.ballerinalang.jvm.values.RefValue)) {
                        doneValue$result$0 = new org.ballerinalang.jvm.values.HandleValue(doneValue$result$0);
                    }
                    // The union is the same as for the other shutdown and for close: two error
                    // types and nil.
                    org.ballerinalang.jvm.types.BType[] memberTypes$result$0 = new org.ballerinalang.jvm.types.BType[3];
                    memberTypes$result$0[0] = ___init.$type$GenericError;
                    memberTypes$result$0[1] = ___init.$type$ReadTimedOutError;
                    memberTypes$result$0[2] = org.ballerinalang.jvm.types.BTypes.typeNull;
                    result = org.ballerinalang.jvm.TypeChecker.checkCast(doneValue$result$0, new org.ballerinalang.jvm.types
                            .BUnionType(memberTypes$result$0, 5));
                } catch (org.ballerinalang.jvm.values.ErrorValue e) {
                    // Error values pass through unchanged.
                    throw e;
                } catch (java.lang.Throwable e) {
                    // Other Java failures become interop errors.
                    throw org.ballerinalang.jvm.BallerinaErrors.createInteropError(e);
                }
            case 2:
            case 3:
                return result;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        externShutdownWriteFrame frame = new externShutdownWriteFrame();
        // Saves parameter, working copy, raw result and state.
        frame._0 = result;
        frame._1 = clientObj;
        frame._syn0 = clientObjProvided;
        frame.$_param_jobject_var0_$ = client;
        frame.$_ret_jobject_var_$ = rawValue$result$0;
        frame.state = state;
        // The next entry pops this slot.
        strand.frames[strand.resumeIndex++] = frame;
        return result;
    }

    /**
     * Builds an annotation map of type map of any with one entry, the key
     * ballerina/lang.annotations:tainted set to true, and returns it.
     */
    public static org.ballerinalang.jvm.values.MapValue $annot_func$1(
                                                org.ballerinalang.jvm.scheduling.Strand strand) {
        // A cancelled strand throws before the map is built.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        java.lang.String key$0 = null;
        java.lang.Object value$0 = null;
        boolean taintStatusUpdate$0 = false;
        org.ballerinalang.jvm.values.MapValue annotation = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Restores the map and locals if this function's frame is on top of the strand's
            // stack.
            $annot_func$1Frame frame = ($annot_func$1Frame)strand.frames[--strand.resumeIndex];
            annotation = frame._0;
            key$0 = frame._2;
            value$0 = frame._3;
            taintStatusUpdate$0 = frame._4;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                // A fresh call creates a new map each time, so callers never share one instance.
                annotation = new org.ballerinalang.jvm.values.MapValueImpl(new org.ballerinalang.jvm.types.BMapType(
                        org.ballerinalang.jvm.types.BTypes.typeAny));
                // Stores the boolean true under the tainted annotation key.
                org.ballerinalang.jvm.MapUtils.handleMapStore(annotation, "ballerina/lang.annotations:tainted", true);
            // Case 0 falls through here, so a fresh call returns the one-entry map at once.
            case 1:
            case 2:
            case 3:
                return annotation;
            default:
                break;
        }
        // Reached only through the default branch, when a restored state is outside 0 to 3; the
        // frame is then pushed back with that state.
        $annot_func$1Frame frame = new $annot_func$1Frame();
        frame._0 = annotation;
        frame._2 = key$0;
        frame._3 = value$0;
        frame._4 = taintStatusUpdate$0;
        frame.state = state;
        strand.frames[strand.resumeIndex++] = frame;
        return annotation;
    }

    /**
     * Builds the outer annotation map with one entry under key $returns$ whose value is the map
     * from $annot_func$1, giving $returns$ mapped to a map where the tainted key is true.
     */
    public static org.ballerinalang.jvm.values.MapValue $annot_func$0(
                                                org.ballerinalang.jvm.scheduling.Strand strand) {
        // Cancellation is checked before the frame stack is touched.
        if (strand.cancel) {
            throw org.ballerinalang.jvm.BallerinaErrors.createCancelledFutureError();
        }
        java.lang.String key$1 = null;
        org.ballerinalang.jvm.values.MapValue value$1 = null;
        org.ballerinalang.jvm.values.MapValue annotation = null;
        
        int state = 0;
        if (strand.resumeIndex > 0) {
            // Popped before the nested call is repeated, so the nested function then finds its own
            // frame next on the stack.
            $annot_func$0Frame frame = ($annot_func$0Frame)strand.frames[--strand.resumeIndex];
            annotation = frame._0;
            key$1 = frame._2;
            value$1 = frame._3;
            state = frame.state;
        }
        
        resume:
            switch (state) {
            case 0:
                annotation = new org.ballerinalang.jvm.values.MapValueImpl(new org.ballerinalang.jvm.types.BMapType(
                        org.ballerinalang.jvm.types.BTypes.typeAny));
                // The key is set before the nested call so it is kept in the frame if that call
                // yields.
                key$1 = "$returns$";
            case 1:
                // Set first so a resumption repeats the call to $annot_func$1, which restores its
                // own saved frame.
                state = 1;
                // If the nested call yields, it pushes its frame first and this method pushes on
                // top, so on resumption this method pops first and then re-calls the nested
                // function to pop the one below.
                value$1 = $annot_func$1(strand);
                // The labelled break leaves the switch before the store, so no incomplete value is
                // put into the map.
                if (strand.isYielded()) {
                    break resume;
                }
                // Stores the inner map under $returns$ only after the nested call completed
                // without yielding.
                org.ballerinalang.jvm.MapUtils.handleMapStore(annotation, key$1, value$1);
            case 2:
            case 3:
            case 4:
                // Cases 1 to 4 all return the map; a fresh call reaches here by falling through
                // after the store.
                return annotation;
            default:
                break;
        }
        // yielded: save the locals so the call can resume later
        $annot_func$0Frame frame = new $annot_func$0Frame();
        // Saves the map, the key and any inner value so the resumed call can finish the store.
        frame._0 = annotation;
        frame._2 = key$1;
        frame._3 = value$1;
        frame.state = state;
        // Pushed after any frame the nested call pushed, preserving the last-in, first-out order
        // that resumption relies on.
        strand.frames[strand.resumeIndex++] = frame;
        return annotation;
    }
}
