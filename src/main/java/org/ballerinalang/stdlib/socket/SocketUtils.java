package org.ballerinalang.stdlib.socket;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.NetworkChannel;
import java.nio.channels.SelectableChannel;
import java.nio.channels.Selector;
import java.util.concurrent.atomic.AtomicLong;

import ballerina.socket.$value$Detail;
import ballerina.socket.___init;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;

/**
 * What the TCP and UDP native sides share: the native data keys, the module's errors, connection
 * ids and the wait for a channel to become ready.
 */
public class SocketUtils {

    /**
     * The same keys serve TCP and UDP endpoints, so each side's channel() reads whatever was
     * stored under CHANNEL.
     */
    public static final String CHANNEL = "channel";
    /**
     * read and receiveFrom unbox this as a long, so every endpoint must store a long value under
     * it.
     */
    public static final String READ_TIMEOUT = "readTimeoutInMillis";
    /** The length that read and receiveFrom are given when the program leaves it out. */
    public static final long DEFAULT_LENGTH = -100;

    /**
     * One counter for TCP connections and UDP clients alike. Ids start at 1 and never repeat
     * within the process.
     */
    private static final AtomicLong lastId = new AtomicLong();

    public static long nextId() {
        return lastId.incrementAndGet();
    }

    public static ErrorValue createError(String message) {
        return error(___init.$type$GenericError, "GenericError", message);
    }

    public static ErrorValue createTimeoutError() {
        return error(___init.$type$ReadTimedOutError, "ReadTimedOutError", "Read timed out");
    }

    public static String describe(Exception e) {
        // An exception without a message is named by its class instead, so the error text is never
        // "null".
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    /** Binds the new channel to the address; a channel that can't be bound is closed. */
    public static <C extends NetworkChannel> C bind(C channel, SocketAddress address) throws IOException {
        try {
            channel.bind(address);
            return channel;
        } catch (IOException e) {
            // Closed so that a failed bind leaves no open channel behind. The exception still
            // reaches the caller.
            channel.close();
            throw e;
        }
    }

    /**
     * Waits until the channel is ready for the operation, at most timeoutMillis (0: no limit).
     * Returns whether it became ready.
     */
    public static boolean await(SelectableChannel channel, int operation, long timeoutMillis) throws IOException {
        try (Selector selector = Selector.open()) {
            // Registration requires a non-blocking channel. The selector is fresh each call, and
            // closing it cancels the registration.
            channel.register(selector, operation);
            // A timeout of 0 makes select wait with no limit. The result is false only when time
            // runs out.
            return selector.select(timeoutMillis) > 0;
        }
    }

    private static ErrorValue error(BType type, String reason, String message) {
        MapValue<String, Object> detail = new $value$Detail<>(___init.$type$Detail);
        // Callers read the error's text back from this "message" entry.
        detail.put("message", message);
        return new ErrorValue(type, reason, detail);
    }
}
