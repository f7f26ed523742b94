/*
 * Runs the example's command-line entry point against a loopback peer thread that sends back the
 * first five bytes it receives. System.out is captured only while the successful run executes, and
 * the printed text is compared. The three runs check the exit statuses: 0 when the echo arrives, 1
 * when nothing listens on the port, and 2 when the message argument is missing.
 */
package ballerina.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import example.SocketExample;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class SocketExampleTest {

    @Test
    void tcpClientPrintsWhatAPlainPeerSendsBack() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // readNBytes(5) blocks until exactly five bytes, the length of "hello", arrive or the
            // stream ends. Only then does the peer write them back.
            Thread peer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(socket.getInputStream().readNBytes(5));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            peer.start();
            // Autoflush is on so the printed line reaches the buffer before it is read. Output is
            // restored right after the run, so the assertion messages are not captured.
            System.setOut(new PrintStream(printed, true));
            String port = "" + server.getLocalPort();
            int status = SocketExample.run(new String[] {"tcp-client", "127.0.0.1", port, "hello"});
            System.setOut(out);
            assertEquals(0, status);
            assertEquals("hello", printed.toString().trim());
            // No socket listens on a freshly freed port, so the connection fails and the example
            // returns 1.
            assertEquals(1, SocketExample.run(new String[] {"tcp-client", "127.0.0.1", "" + Program.freePort(), "x"}));
            assertEquals(2, SocketExample.run(new String[] {"tcp-client", "127.0.0.1"}));
        } finally {
            // This restores System.out even when run throws before the first restore.
            System.setOut(out);
        }
    }
}
