/*
 * Native TCP listener operations. initServer binds a blocking server channel and stores it with
 * the read timeout and a concurrent set of open connections. register stores the service, and
 * start launches a thread running accept. accept wraps each new connection in a Client object and
 * serves it on its own thread. stop closes the server channel, joins the acceptor and, for an
 * immediate stop, closes the connections still in the set. accept reads the service once when it
 * begins, so register must come before start.
 */
package org.ballerinalang.stdlib.socket.endpoint.tcp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ballerina.socket.$value$Client;
import ballerina.socket.___init;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.ballerinalang.stdlib.socket.SocketUtils;

/**
 * The TCP listener's native side: a server socket channel that accepts in the background, and the
 * dispatch of each connection to the attached service's resources.
 */
public class ServerActions {

    /**
     * Package-visible so ClientActions.close can find and wake the selector that serve stores
     * under this key.
     */
    static final String SELECTOR = "selector";
    private static final String SERVICE = "service";
    private static final String CONNECTIONS = "connections";
    private static final String ACCEPTOR = "acceptor";

    public static Object initServer(ObjectValue listener, long port, MapValue config) {
        String host = (String) config.get("interface");
        // Without an interface the listener binds on every local address.
        InetSocketAddress address = host == null
                ? new InetSocketAddress((int) port) : new InetSocketAddress(host, (int) port);
        try {
            // SocketUtils.bind closes the channel if binding fails. The channel stays in blocking
            // mode, so accept waits for each connection.
            ServerSocketChannel server = SocketUtils.bind(ServerSocketChannel.open(), address);
            listener.addNativeData(SocketUtils.CHANNEL, server);
            listener.addNativeData(SocketUtils.READ_TIMEOUT, config.get("readTimeoutInMillis"));
            // A concurrent set, because the acceptor thread adds entries, each connection thread
            // removes its own, and stop iterates over them.
            listener.addNativeData(CONNECTIONS, ConcurrentHashMap.<ObjectValue>newKeySet());
            return null;
        } catch (IOException e) {
            return SocketUtils.createError("Unable to listen on " + address + ": " + SocketUtils.describe(e));
        }
    }

    public static Object register(ObjectValue listener, ObjectValue service) {
        // A second register replaces the stored service, but a running acceptor keeps the one it
        // read at its start.
        listener.addNativeData(SERVICE, service);
        return null;
    }

    public static Object start(ObjectValue listener) {
        Thread acceptor = new Thread(() -> accept(listener));
        listener.addNativeData(ACCEPTOR, acceptor);
        acceptor.start();
        return null;
    }

    /** Stops accepting; an immediate stop also closes the connections that are still open. */
    public static Object stop(ObjectValue listener, boolean graceful) {
        try {
            ((ServerSocketChannel) listener.getNativeData(SocketUtils.CHANNEL)).close();
        } catch (IOException e) {
            return SocketUtils.createError("Unable to stop the listener: " + SocketUtils.describe(e));
        }
        // the port is released only once the thread blocked in accept has seen the close
        Thread acceptor = (Thread) listener.getNativeData(ACCEPTOR);
        if (acceptor != null) {
            try {
                // Waits without limit for the acceptor; an interrupt restores the thread's flag
                // and the stop goes on.
                acceptor.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A graceful stop leaves open connections to end on their own. An immediate stop closes
        // each one, and ClientActions.close wakes its serve loop; close errors are ignored here.
        if (!graceful) {
            for (ObjectValue caller : connections(listener)) {
                ClientActions.close(caller);
            }
        }
        return null;
    }

    /**
     * Calls onConnect, then onReadReady whenever data waits, until the connection is closed or
     * its input has ended. An error that ends a resource goes to onError, and ends the dispatch.
     */
    static void serve(ObjectValue service, ObjectValue caller) {
        SocketChannel channel = (SocketChannel) caller.getNativeData(SocketUtils.CHANNEL);
        // Each connection gets its own strand, since serve runs on a separate thread.
        Strand strand = new Strand(new Scheduler(1, false));
        try (Selector selector = Selector.open()) {
            // Registering requires the non-blocking mode that accept set. The selector is stored
            // so that close can wake it.
            channel.register(selector, SelectionKey.OP_READ);
            caller.addNativeData(SELECTOR, selector);
            dispatch(strand, service, "onConnect", caller);
            // Ends when the channel is closed (close wakes select) or when read has seen end of
            // stream and shut the input. With EchoService, a peer close leads to read returning -1
            // and the service closing, which ends the loop.
            while (channel.isOpen() && !channel.socket().isInputShutdown()) {
                if (selector.select() > 0) {
                    // A key still in the selected set is not counted again, so without clearing it
                    // each later select would return 0.
                    selector.selectedKeys().clear();
                    // Selection reports readiness as long as data waits, so a resource that leaves
                    // data unread is called again straight away.
                    dispatch(strand, service, "onReadReady", caller);
                }
            }
        } catch (IOException e) {
            dispatch(strand, service, "onError", caller, SocketUtils.createError(
                    "Unable to wait for data: " + SocketUtils.describe(e)));
        } catch (ErrorValue e) {
            dispatch(strand, service, "onError", caller, e);
        }
    }

    private static void accept(ObjectValue listener) {
        // The channel and service are read once, before the loop.
        ServerSocketChannel server = (ServerSocketChannel) listener.getNativeData(SocketUtils.CHANNEL);
        ObjectValue service = (ObjectValue) listener.getNativeData(SERVICE);
        Set<ObjectValue> connections = connections(listener);
        while (true) {
            SocketChannel channel;
            try {
                channel = server.accept();
            } catch (IOException e) {
                // stop has closed the server channel, or it can accept no more
                return;
            }
            ObjectValue caller = new $value$Client(___init.$type$Client);
            caller.addNativeData(SocketUtils.CHANNEL, channel);
            // Accepted connections use the listener's read timeout for their reads.
            caller.addNativeData(SocketUtils.READ_TIMEOUT, listener.getNativeData(SocketUtils.READ_TIMEOUT));
            try {
                // Non-blocking mode is required for serve's selector registration and for the read
                // and write loops.
                channel.configureBlocking(false);
                ClientActions.fillFields(caller);
            } catch (IOException e) {
                // No selector is stored yet, so this only closes the channel; the acceptor goes on
                // to the next connection.
                ClientActions.close(caller);
                continue;
            }
            // Added before the thread starts so an immediate stop sees it, and removed only after
            // serve has returned.
            connections.add(caller);
            new Thread(() -> {
                serve(service, caller);
                connections.remove(caller);
            }).start();
        }
    }

    /** Calls the service's resource with each argument marked as given; a resource it lacks is skipped. */
    private static void dispatch(Strand strand, ObjectValue service, String resource, Object... args) {
        // A service lacking the resource is skipped without error.
        if (!service.getType().hasMethod(resource)) {
            return;
        }
        // Each argument is paired with a given flag: ("onError", caller, err) becomes [caller,
        // true, err, true].
        Object[] argsAndFlags = new Object[args.length * 2];
        for (int i = 0; i < args.length; i++) {
            argsAndFlags[2 * i] = args[i];
            argsAndFlags[2 * i + 1] = true;
        }
        service.call(strand, resource, argsAndFlags);
    }

    @SuppressWarnings("unchecked")
    private static Set<ObjectValue> connections(ObjectValue listener) {
        return (Set<ObjectValue>) listener.getNativeData(CONNECTIONS);
    }
}
