/*
 * Native UDP client operations, working on a datagram channel kept under SocketUtils.CHANNEL in
 * the client's native data. initEndpoint binds the channel and records the timeout, the bound port
 * and an id from the counter shared with TCP. sendTo and receiveFrom loop on the non-blocking
 * channel, waiting through SocketUtils.await when it can't make progress. An expired receive wait
 * returns a ReadTimedOutError, while a receive failure is thrown.
 */
package org.ballerinalang.stdlib.socket.endpoint.udp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.util.Arrays;

import ballerina.socket.$value$Address;
import ballerina.socket.___init;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.SocketUtils;

/**
 * The UDP client's native side: a bound, non-blocking datagram channel in the client's native data.
 */
public class ClientActions {

    /** Room for the largest datagram, taken when the program gives no length. */
    private static final int MAX_DATAGRAM = 65535;

    public static Object initEndpoint(ObjectValue client, Object localAddress, MapValue config) {
        // Port 0 on the wildcard address lets the system pick a free local port when no local
        // address is given.
        InetSocketAddress address = new InetSocketAddress(0);
        if (localAddress != null) {
            String host = (String) ((MapValue) localAddress).get("host");
            // The port is stored as a Long and narrowed to int here.
            int port = (int) (long) ((MapValue) localAddress).get("port");
            // An Address without a host binds the port on every local address.
            address = host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port);
        }
        try {
            DatagramChannel channel = SocketUtils.bind(DatagramChannel.open(), address);
            channel.configureBlocking(false);
            client.addNativeData(SocketUtils.CHANNEL, channel);
            client.addNativeData(SocketUtils.READ_TIMEOUT, config.get("readTimeoutInMillis"));
            // Read back from the channel, so a system-picked port is reported as the port actually
            // bound.
            client.set("localPort", (long) ((InetSocketAddress) channel.getLocalAddress()).getPort());
            client.set("id", SocketUtils.nextId());
            return null;
        } catch (IOException e) {
            return SocketUtils.createError("Unable to bind to " + address + ": " + SocketUtils.describe(e));
        }
    }

    public static Object sendTo(ObjectValue client, ArrayValue content, MapValue address) {
        DatagramChannel channel = channel(client);
        InetSocketAddress target = new InetSocketAddress((String) address.get("host"),
                (int) (long) address.get("port"));
        ByteBuffer buffer = ByteBuffer.wrap(content.getBytes());
        try {
            // A non-blocking send returns 0 when there is no room and the datagram is then retried
            // after waiting without limit. A datagram goes whole or not at all, so "hello" returns
            // 5, while empty content sends 0 bytes and leaves the loop.
            while (channel.send(buffer, target) == 0 && buffer.hasRemaining()) {
                SocketUtils.await(channel, SelectionKey.OP_WRITE, 0);
            }
            return (long) buffer.position();
        } catch (IOException e) {
            return SocketUtils.createError("Unable to send to " + target + ": " + SocketUtils.describe(e));
        }
    }

    /**
     * Returns [bytes, count, sender], or a ReadTimedOutError. A failure to receive is thrown: the
     * result type has no room for it.
     */
    public static Object receiveFrom(ObjectValue client, long length) {
        DatagramChannel channel = channel(client);
        long timeout = (long) client.getNativeData(SocketUtils.READ_TIMEOUT);
        // The default length allows the largest datagram. A smaller length cuts longer datagrams:
        // the channel discards what doesn't fit, so length 4 turns "hello" into "hell" with count
        // 4.
        ByteBuffer buffer = ByteBuffer.allocate(length == SocketUtils.DEFAULT_LENGTH ? MAX_DATAGRAM : (int) length);
        try {
            InetSocketAddress sender;
            // receive returns null when no datagram is waiting; the wait then runs up to the
            // timeout, where 0 means no limit.
            while ((sender = (InetSocketAddress) channel.receive(buffer)) == null) {
                if (!SocketUtils.await(channel, SelectionKey.OP_READ, timeout)) {
                    return SocketUtils.createTimeoutError();
                }
            }
            MapValue<String, Object> from = new $value$Address<>(___init.$type$Address);
            // The host is the numeric IP text, so the Address can be handed straight back to
            // sendTo.
            from.put("host", sender.getAddress().getHostAddress());
            from.put("port", (long) sender.getPort());
            // The buffer's position is the number of bytes received, which is also the count
            // returned.
            byte[] data = Arrays.copyOf(buffer.array(), buffer.position());
            return new ArrayValue(new Object[] {new ArrayValue(data), (long) data.length, from});
        } catch (IOException e) {
            throw SocketUtils.createError("Unable to receive: " + SocketUtils.describe(e));
        }
    }

    public static Object close(ObjectValue client) {
        try {
            channel(client).close();
            return null;
        } catch (IOException e) {
            return SocketUtils.createError("Unable to close: " + SocketUtils.describe(e));
        }
    }

    private static DatagramChannel channel(ObjectValue client) {
        return (DatagramChannel) client.getNativeData(SocketUtils.CHANNEL);
    }
}
