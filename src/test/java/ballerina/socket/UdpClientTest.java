/*
 * Each test builds two UDP clients with a 300 ms read timeout. One is bound to a free loopback
 * port; the other is built without a local address. sendTo returns the byte count. receiveFrom
 * returns a tuple of the bytes, the count and the sender's address record, whose host and port let
 * the receiver reply. Errors from sending or receiving come back as values, while a failed bind is
 * thrown from the constructor. Both clients are closed after each test.
 */
package ballerina.socket;

import static example.SocketExample.address;
import static example.SocketExample.bytes;
import static example.SocketExample.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class UdpClientTest {

    private int port;
    private $value$UdpClient bound;
    private $value$UdpClient unbound;

    /**
     * The config gets its defaults before the timeout is lowered to 300 ms. The local address flag
     * is false when no address is given.
     */
    private static $value$UdpClient udpClient(Object localAddress) {
        MapValue<String, Object> config = new $value$UdpClientConfig<>(___init.$type$UdpClientConfig);
        $value$UdpClientConfig.$init(Program.strand(), config);
        config.put("readTimeoutInMillis", 300L);
        $value$UdpClient client = new $value$UdpClient(___init.$type$UdpClient);
        Program.call(client, "$__init$", localAddress, localAddress != null, config, true);
        return client;
    }

    @BeforeEach
    void bind() throws IOException {
        port = Program.freePort();
        bound = udpClient(address("127.0.0.1", port));
        unbound = udpClient(null);
    }

    @AfterEach
    void close() {
        Program.call(bound, "close");
        Program.call(unbound, "close");
    }

    @Test
    void clientsExchangeDatagramsAndSeeEachOther() {
        // The true flags mark the data and the address as supplied. "ping" is four bytes, so the
        // result is 4.
        assertEquals(4L, Program.call(unbound, "sendTo", bytes("ping"), true, address("127.0.0.1", port), true));
        ArrayValue received = (ArrayValue) Program.call(bound, "receiveFrom", 0L, false);
        assertEquals("ping", text(received.getRefValue(0)));
        assertEquals(4L, received.getRefValue(1));
        // The sender's port matches the local port of the client built without an address. This
        // shows that client was given a port of its own.
        MapValue<?, ?> sender = (MapValue<?, ?>) received.getRefValue(2);
        assertEquals("127.0.0.1", sender.get("host"));
        assertEquals(unbound.get("localPort"), sender.get("port"));

        // The received sender record is passed back as the destination, so the reply goes to the
        // same host and port.
        Program.call(bound, "sendTo", bytes("pong"), true, sender, true);
        ArrayValue reply = (ArrayValue) Program.call(unbound, "receiveFrom", 0L, false);
        assertEquals("pong", text(reply.getRefValue(0)));
        // Ports in address records are longs, so the int port is widened before comparing.
        assertEquals((long) port, ((MapValue<?, ?>) reply.getRefValue(2)).get("port"));
    }

    @Test
    void aShorterLengthGivesThatManyBytes() {
        Program.call(unbound, "sendTo", bytes("abcdef"), true, address("127.0.0.1", port), true);
        // From a six-byte datagram, a receive of length 3 gives "abc" and a count of 3.
        ArrayValue received = (ArrayValue) Program.call(bound, "receiveFrom", 3L, true);
        assertEquals("abc", text(received.getRefValue(0)));
        assertEquals(3L, received.getRefValue(1));
    }

    @Test
    void receiveOnSilenceTimesOut() {
        // With nothing sent, the receive returns a ReadTimedOutError value after 300 ms instead of
        // throwing.
        assertTrue(Program.isError(Program.call(bound, "receiveFrom", 0L, false), ___init.$type$ReadTimedOutError));
    }

    @Test
    void bindingAPortInUseThrowsAGenericError() {
        // The bound client already holds the port, so the constructor of a second client on the
        // same address throws a GenericError.
        ErrorValue error = assertThrows(ErrorValue.class, () -> udpClient(address("127.0.0.1", port)));
        assertTrue(Program.isError(error, ___init.$type$GenericError));
    }

    @Test
    void sendToAfterCloseGivesAnError() {
        // sendTo on a closed client returns a GenericError value instead of throwing. The
        // after-each close then runs on it a second time.
        Program.call(unbound, "close");
        Object result = Program.call(unbound, "sendTo", bytes("x"), true, address("127.0.0.1", port), true);
        assertTrue(Program.isError(result, ___init.$type$GenericError));
    }
}
