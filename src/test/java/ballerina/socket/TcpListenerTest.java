/*
 * Starts a listener on a free port with a service and talks to it through plain loopback sockets.
 * It checks concurrent echoes, a configured interface, the two kinds of stop, binding errors,
 * detach, services that lack a resource, error dispatch, and a client that has a callback service.
 * listen runs the constructor, then attach, then start. The recording service puts "resource
 * callerId" into a blocking queue before delegating to the example's echo service, so the test
 * thread can wait on what the listener's threads dispatch. After each test, the listener is
 * stopped immediately.
 */
package ballerina.socket;

import static example.SocketExample.bytes;
import static example.SocketExample.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import example.SocketExample;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class TcpListenerTest {

    /** The example's echo service, telling each resource call and its caller. */
    static class RecordingService extends SocketExample.EchoService {
        /**
         * A blocking queue is used because resources are called on the listener's threads while
         * the test thread polls.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public Object call(Strand strand, String name, Object[] args) {
            // Every resource is called with its caller as the first argument. Its id tells apart
            // the connections behind the events.
            events.add(name + " " + ((ObjectValue) args[0]).get("id"));
            return super.call(strand, name, args);
        }
    }

    private final RecordingService service = new RecordingService();
    private $value$Listener listener;
    private int port;

    /**
     * The listener binds the port chosen by freePort. The config flag is false when no config is
     * given. attach passes no service name (null, false), and both attach and start must return
     * nil.
     */
    private void listen(Object config, ObjectValue service) throws IOException {
        port = Program.freePort();
        listener = new $value$Listener(___init.$type$Listener);
        Program.call(listener, "$__init$", (long) port, true, config, config != null);
        assertNull(Program.call(listener, "__attach", service, true, null, false));
        assertNull(Program.call(listener, "__start"));
    }

    @AfterEach
    void stop() {
        if (listener != null) {
            // listener is null only in tests where listen was never called.
            Program.call(listener, "__immediateStop");
        }
    }

    /**
     * The same number of bytes as characters is read back. This holds because every caller passes
     * ASCII text.
     */
    private static String echo(Socket socket, String text) throws IOException {
        socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
        return new String(socket.getInputStream().readNBytes(text.length()), StandardCharsets.UTF_8);
    }

    /**
     * poll returns null after five seconds instead of blocking, so a missing event fails the
     * comparison rather than hanging the test.
     */
    private String next() throws InterruptedException {
        return service.events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    void echoesToTwoConnectionsAtOnce() throws Exception {
        listen(null, service);
        try (Socket first = new Socket(InetAddress.getLoopbackAddress(), port);
             Socket second = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // first's bytes are read back only after second completes its own round trip. A
            // listener that served one connection until it closed would never answer second while
            // first stays open.
            first.getOutputStream().write("one".getBytes(StandardCharsets.UTF_8));
            assertEquals("two", echo(second, "two"));
            assertEquals("one", new String(first.getInputStream().readNBytes(3), StandardCharsets.UTF_8));
            // each connection was dispatched to onConnect before its echo, with a caller of its own
            assertEquals(2, service.events.stream().filter(e -> e.startsWith("onConnect")).distinct().count());
        }
    }

    @Test
    void listensOnTheConfiguredInterface() throws IOException {
        // The record gets its defaults first, and only then is the interface set to the loopback
        // address.
        MapValue<String, Object> config = new $value$ListenerConfig<>(___init.$type$ListenerConfig);
        $value$ListenerConfig.$init(Program.strand(), config);
        config.put("interface", "127.0.0.1");
        listen(config, service);
        try (Socket socket = new Socket("127.0.0.1", port)) {
            assertEquals("hi", echo(socket, "hi"));
        }
    }

    @Test
    void gracefulStopRefusesNewConnectionsAndLeavesOpenOnes() throws IOException {
        listen(null, service);
        try (Socket open = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertEquals("a", echo(open, "a"));
            // After a graceful stop, a new connection is refused while the open one still echoes.
            assertNull(Program.call(listener, "__gracefulStop"));
            assertThrows(ConnectException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port));
            assertEquals("b", echo(open, "b"));
        }
    }

    @Test
    void immediateStopAlsoClosesOpenConnections() throws IOException {
        listen(null, service);
        try (Socket open = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertEquals("a", echo(open, "a"));
            // An immediate stop also closes the open connection, which sees end of stream (-1).
            assertNull(Program.call(listener, "__immediateStop"));
            assertEquals(-1, open.getInputStream().read());
            assertThrows(ConnectException.class, () -> new Socket(InetAddress.getLoopbackAddress(), port));
        }
    }

    @Test
    void aSecondListenerOnThePortThrowsAGenericError() throws IOException {
        listen(null, service);
        // The error is thrown from the constructor itself, before any attach or start, because the
        // first listener already holds the port.
        $value$Listener second = new $value$Listener(___init.$type$Listener);
        ErrorValue error = assertThrows(ErrorValue.class,
                () -> Program.call(second, "$__init$", (long) port, true, null, false));
        assertTrue(Program.isError(error, ___init.$type$GenericError));
    }

    @Test
    void detachReturnsNil() throws IOException {
        listen(null, service);
        assertNull(Program.call(listener, "__detach", service, true));
    }

    @Test
    void aResourceTheServiceLacksIsSkipped() throws IOException {
        // This service's type declares only onReadReady, so the listener must skip the resources
        // it lacks. The echo still works because onReadReady does the echoing.
        SocketExample.EchoService readOnly = new SocketExample.EchoService() {
            @Override
            public BObjectType getType() {
                return new BObjectType("ReadOnlyService", "onReadReady");
            }
        };
        listen(null, readOnly);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            assertEquals("x", echo(socket, "x"));
        }
    }

    @Test
    void anErrorThatEndsAResourceGoesToOnError() throws Exception {
        // The caller is closed inside onReadReady before the event is recorded and the echo runs.
        // The echo's read then fails, and the error is expected to reach onError with the same
        // caller.
        RecordingService failing = new RecordingService() {
            @Override
            public Object call(Strand strand, String name, Object[] args) {
                if (name.equals("onReadReady")) {
                    // a read on a closed connection fails
                    ((ObjectValue) args[0]).call(strand, "close", new Object[0]);
                }
                return super.call(strand, name, args);
            }
        };
        listen(null, failing);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            // One byte is enough to make the connection readable and trigger onReadReady.
            socket.getOutputStream().write(1);
            assertTrue(failing.events.poll(5, TimeUnit.SECONDS).startsWith("onConnect"));
            assertTrue(failing.events.poll(5, TimeUnit.SECONDS).startsWith("onReadReady"));
            assertTrue(failing.events.poll(5, TimeUnit.SECONDS).startsWith("onError"));
        }
    }

    @Test
    void aClientWithACallbackServiceIsServedToo() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // The client's callback service is the recording echo service. The events it receives
            // carry the client's own id as the caller.
            $value$Client client = Program.connect(server.getLocalPort(), 1000, service);
            try (Socket peer = server.accept()) {
                assertEquals("onConnect " + client.get("id"), next());
                peer.getOutputStream().write("sent".getBytes(StandardCharsets.UTF_8));
                assertEquals("onReadReady " + client.get("id"), next());
                // the echo service read what the server sent, and wrote it back
                assertEquals("sent", new String(peer.getInputStream().readNBytes(4), StandardCharsets.UTF_8));
            }
            // The client is closed before the try block closes the server socket.
            Program.call(client, "close");
        }
    }
}
