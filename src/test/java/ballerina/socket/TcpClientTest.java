/*
 * Each test gets a loopback server socket, a client connected to it with a 300 ms read timeout,
 * and the accepted peer socket. The test drives the client through Program.call and observes the
 * far side with plain Java socket I/O. read and write return their results as values: a count, an
 * error, or a tuple of the bytes and the count. Only the failing read in the close test is thrown
 * instead. After each test the peer, the server and then the client are closed.
 */
package ballerina.socket;

import static example.SocketExample.bytes;
import static example.SocketExample.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class TcpClientTest {

    private ServerSocket server;
    private $value$Client client;
    private Socket peer;

    @BeforeEach
    void connect() throws IOException {
        server = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        // The connect completes against the server's backlog of 50 before accept runs. This is why
        // accept here does not block the test thread.
        client = Program.connect(server.getLocalPort(), 300, null);
        peer = server.accept();
    }

    @AfterEach
    void close() throws IOException {
        peer.close();
        server.close();
        Program.call(client, "close");
    }

    @Test
    void startFillsTheConnectionFields() throws IOException {
        // The client's remote port is the server's port, and its local port is the port the
        // accepted peer sees as remote.
        assertEquals((long) server.getLocalPort(), client.get("remotePort"));
        assertEquals((long) peer.getPort(), client.get("localPort"));
        assertEquals("127.0.0.1", client.get("remoteAddress"));
        assertEquals("127.0.0.1", client.get("localAddress"));
        // The second connection is accepted and closed at once, only to prove it got an id
        // different from the first.
        $value$Client second = Program.connect(server.getLocalPort(), 300, null);
        server.accept().close();
        assertNotEquals(client.get("id"), second.get("id"));
        Program.call(second, "close");
    }

    @Test
    void writtenBytesArrive() throws IOException {
        // The true flag marks the byte array as supplied. The result is the byte count as a long:
        // 5 for "hello".
        assertEquals(5L, Program.call(client, "write", bytes("hello"), true));
        assertEquals("hello", new String(peer.getInputStream().readNBytes(5), StandardCharsets.UTF_8));
    }

    @Test
    void readTakesTheLengthOrWhatIsWaiting() throws IOException {
        peer.getOutputStream().write("abcdef".getBytes(StandardCharsets.UTF_8));
        // With six bytes waiting, a read of length 3 takes "abc" and reports 3. The read without a
        // length (0, false) then takes the three left over, "def".
        ArrayValue first = (ArrayValue) Program.call(client, "read", 3L, true);
        assertEquals("abc", text(first.getRefValue(0)));
        assertEquals(3L, first.getRefValue(1));
        ArrayValue rest = (ArrayValue) Program.call(client, "read", 0L, false);
        assertEquals("def", text(rest.getRefValue(0)));
    }

    @Test
    void readOnSilenceTimesOut() {
        // Nothing is sent, so after the 300 ms timeout the read returns a ReadTimedOutError value
        // instead of throwing.
        Object result = Program.call(client, "read", 0L, false);
        assertTrue(Program.isError(result, ___init.$type$ReadTimedOutError));
    }

    @Test
    void peerSeesEndOfStreamAfterShutdownWrite() throws IOException {
        // shutdownWrite returns nil and the peer sees end of stream (-1). The client can still
        // read, shown by the single byte the peer then sends arriving with count 1.
        assertEquals(null, Program.call(client, "shutdownWrite"));
        assertEquals(-1, peer.getInputStream().read());
        peer.getOutputStream().write(1);
        assertEquals(1L, ((ArrayValue) Program.call(client, "read", 0L, false)).getRefValue(1));
    }

    @Test
    void readGivesMinusOneOnceThePeerHasClosed() throws IOException {
        // Once the peer has closed, read reports the end as count -1 with an empty byte array, not
        // as an error.
        peer.close();
        ArrayValue result = (ArrayValue) Program.call(client, "read", 0L, false);
        assertEquals(-1L, result.getRefValue(1));
        assertEquals(0, ((ArrayValue) result.getRefValue(0)).size());
    }

    @Test
    void closeEndsTheConnection() throws IOException {
        // After close the peer sees end of stream, and a write returns a GenericError value.
        assertEquals(null, Program.call(client, "close"));
        assertEquals(-1, peer.getInputStream().read());
        assertTrue(Program.isError(Program.call(client, "write", bytes("x"), true), ___init.$type$GenericError));
        // read has no error value of its own for a failure: it is thrown
        ErrorValue thrown = assertThrows(ErrorValue.class, () -> Program.call(client, "read", 0L, false));
        assertTrue(Program.isError(thrown, ___init.$type$GenericError));
    }

    @Test
    void connectingToAClosedPortThrowsAGenericError() throws IOException {
        // Nothing listens on the freed port, so the connect is refused. The error is thrown out of
        // the client's constructor as a GenericError. Its message is also passed as the assertion
        // text, so it shows when the check fails.
        int closed = Program.freePort();
        ErrorValue error = assertThrows(ErrorValue.class, () -> Program.connect(closed, 300, null));
        assertTrue(Program.isError(error, ___init.$type$GenericError));
        assertTrue(Program.message(error).contains("refused"), Program.message(error));
    }
}
