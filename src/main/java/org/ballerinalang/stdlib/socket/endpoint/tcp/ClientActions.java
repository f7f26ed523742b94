/*
 * Native TCP client operations, working on the socket channel kept under SocketUtils.CHANNEL in an
 * object's native data. initEndpoint connects and stores the channel and the read timeout;
 * ServerActions.accept stores the same two entries for each accepted connection. start fills the
 * connection fields and, when the config names a callback service, hands the connection to
 * ServerActions.serve on a new thread. write and read loop on the non-blocking channel, waiting
 * through SocketUtils.await whenever it can't make progress. Most failures are returned as
 * GenericError values, but read throws its errors.
 */
package org.ballerinalang.stdlib.socket.endpoint.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Arrays;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.SocketUtils;

/**
 * The TCP client's native side. Each client, and each caller that a listener accepts, holds its
 * connection as a non-blocking socket channel in its native data.
 */
public class ClientActions {

    public static Object initEndpoint(ObjectValue client, MapValue config) {
        String host = (String) config.get("host");
        long port = (long) config.get("port");
        try {
            // SocketChannel.open with an address connects before returning, so a refused
            // connection or an unknown host fails here. Only after that is the channel made
            // non-blocking, for write and read.
            SocketChannel channel = SocketChannel.open(new InetSocketAddress(host, (int) port));
            channel.configureBlocking(false);
            client.addNativeData(SocketUtils.CHANNEL, channel);
            // read later unboxes this value as a long and hands it to await, where 0 means waiting
            // without limit.
            client.addNativeData(SocketUtils.READ_TIMEOUT, config.get("readTimeoutInMillis"));
            return null;
        } catch (IOException | UnresolvedAddressException e) {
            return SocketUtils.createError("Unable to connect to " + host + ":" + port + ": "
                    + SocketUtils.describe(e));
        }
    }

    public static Object start(ObjectValue client) {
        try {
            // fillFields needs the connected channel from initEndpoint, so start must follow a
            // successful init.
            fillFields(client);
        } catch (IOException e) {
            return SocketUtils.createError("Unable to start the client: " + SocketUtils.describe(e));
        }
        ObjectValue service = (ObjectValue) ((MapValue) client.get("config")).get("callbackService");
        if (service != null) {
            // The service runs on its own thread, so start returns without waiting for the
            // connection to end.
            new Thread(() -> ServerActions.serve(service, client)).start();
        }
        return null;
    }

    public static Object write(ObjectValue client, ArrayValue content) {
        SocketChannel channel = channel(client);
        ByteBuffer buffer = ByteBuffer.wrap(content.getBytes());
        try {
            while (buffer.hasRemaining()) {
                // A non-blocking write returns 0 when the send buffer is full; the code then waits
                // without limit until the channel is writable. Empty content skips the loop and
                // returns 0.
                if (channel.write(buffer) == 0) {
                    SocketUtils.await(channel, SelectionKey.OP_WRITE, 0);
                }
            }
            // The loop ends only when the whole buffer is written, so the position equals the
            // content length, e.g. 5 for "hello".
            return (long) buffer.position();
        } catch (IOException e) {
            return SocketUtils.createError("Unable to write: " + SocketUtils.describe(e));
        }
    }

    /**
     * Returns [bytes, count], or a ReadTimedOutError. A failure to read is thrown: the result
     * type has no room for it.
     */
    public static Object read(ObjectValue client, long length) {
        SocketChannel channel = channel(client);
        long timeout = (long) client.getNativeData(SocketUtils.READ_TIMEOUT);
        try {
            // The default length uses the socket's receive buffer size; any other length sizes the
            // buffer directly, so length 16 returns at most 16 bytes.
            int size = length == SocketUtils.DEFAULT_LENGTH ? channel.socket().getReceiveBufferSize() : (int) length;
            ByteBuffer buffer = ByteBuffer.allocate(size);
            int count;
            // A non-blocking read returns 0 when nothing is waiting, and the code then waits up to
            // the timeout. The loop ends once data or end of stream arrives, or at once for a
            // buffer with no room, which returns an empty read.
            while ((count = channel.read(buffer)) == 0 && buffer.hasRemaining()) {
                if (!SocketUtils.await(channel, SelectionKey.OP_READ, timeout)) {
                    return SocketUtils.createTimeoutError();
                }
            }
            if (count < 0) {
                // The peer has closed: shutting the input ends a service's dispatch of this connection.
                channel.shutdownInput();
                return new ArrayValue(new Object[] {new ArrayValue(new byte[0]), -1L});
            }
            // The copy trims the buffer to the bytes actually read, so the array's length matches
            // the count.
            return new ArrayValue(new Object[] {new ArrayValue(Arrays.copyOf(buffer.array(), count)), (long) count});
        } catch (IOException e) {
            throw SocketUtils.createError("Unable to read: " + SocketUtils.describe(e));
        }
    }

    public static Object close(ObjectValue client) {
        try {
            // A failed close returns before the wakeup below.
            channel(client).close();
        } catch (IOException e) {
            return SocketUtils.createError("Unable to close: " + SocketUtils.describe(e));
        }
        // a service's dispatch of this connection waits on its own selector: wake it to end
        Selector dispatch = (Selector) client.getNativeData(ServerActions.SELECTOR);
        if (dispatch != null) {
            dispatch.wakeup();
        }
        return null;
    }

    public static Object shutdownRead(ObjectValue client) {
        try {
            channel(client).shutdownInput();
            return null;
        } catch (IOException e) {
            return SocketUtils.createError("Unable to shut down reading: " + SocketUtils.describe(e));
        }
    }

    public static Object shutdownWrite(ObjectValue client) {
        try {
            channel(client).shutdownOutput();
            return null;
        } catch (IOException e) {
            return SocketUtils.createError("Unable to shut down writing: " + SocketUtils.describe(e));
        }
    }

    /** Fills the connection's fields: the ports and IP addresses of both ends, and a new id. */
    static void fillFields(ObjectValue client) throws IOException {
        // Used both by start and by ServerActions.accept, so clients and accepted connections draw
        // their ids from the same counter in SocketUtils.
        SocketChannel channel = channel(client);
        InetSocketAddress remote = (InetSocketAddress) channel.getRemoteAddress();
        InetSocketAddress local = (InetSocketAddress) channel.getLocalAddress();
        client.set("remotePort", (long) remote.getPort());
        client.set("localPort", (long) local.getPort());
        client.set("remoteAddress", remote.getAddress().getHostAddress());
        client.set("localAddress", local.getAddress().getHostAddress());
        // The counter is shared and starts at 0, so the first id handed out in a process is 1.
        client.set("id", SocketUtils.nextId());
    }

    private static SocketChannel channel(ObjectValue client) {
        return (SocketChannel) client.getNativeData(SocketUtils.CHANNEL);
    }
}
