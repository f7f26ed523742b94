/*
 * Runs one of four command-line modes against the socket module's objects: a TCP echo server, a
 * TCP client, a UDP echo loop or a UDP client. One strand, made in run, is passed to every call.
 * Each method result goes through check, which throws a returned ErrorValue so run can report it
 * as exit status 1. Bad arguments give the usage text and status 2. bytes, text and address
 * convert between Java strings and the module's byte arrays and Address records, and EchoService
 * stands in for the service a TCP listener dispatches to by resource name.
 */
package example;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ballerina.socket.$value$Address;
import ballerina.socket.$value$Client;
import ballerina.socket.$value$ClientConfig;
import ballerina.socket.$value$Listener;
import ballerina.socket.$value$UdpClient;
import ballerina.socket.___init;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ArrayValue;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Plays the part of the program that loads the socket module: it creates the module's objects from
 * their type descriptors, sets them going with $__init$ and calls their methods by name, each
 * argument followed by whether it was given.
 */
public class SocketExample {

    /**
     * Printed for an unknown mode, too few arguments or a port that isn't a number.
     */
    private static final String USAGE = "usage: tcp-server PORT | tcp-client HOST PORT TEXT"
            + " | udp-echo PORT | udp-client HOST PORT TEXT";
    private static final List<String> MODES = List.of("tcp-server", "tcp-client", "udp-echo", "udp-client");

    public static void main(String[] args) throws IOException {
        System.exit(run(args));
    }

    /** Runs one mode and returns the exit status. */
    public static int run(String[] args) throws IOException {
        // With no arguments the mode is empty, which MODES lacks, so the usage path is taken.
        String mode = args.length > 0 ? args[0] : "";
        // The count includes the mode itself: tcp-client needs mode, host, port and text, so
        // "tcp-client localhost 9000" has 3 arguments and gets status 2, while tcp-server needs
        // only mode and port.
        if (!MODES.contains(mode) || args.length < (mode.endsWith("client") ? 4 : 2)) {
            System.err.println(USAGE);
            return 2;
        }
        // This single strand carries every call the chosen mode makes.
        Strand strand = new Strand(new Scheduler(1, false));
        try {
            switch (mode) {
                case "tcp-server":
                    tcpServer(strand, Long.parseLong(args[1]));
                    break;
                case "tcp-client":
                    tcpClient(strand, args[1], Long.parseLong(args[2]), args[3]);
                    break;
                case "udp-echo":
                    udpEcho(strand, Long.parseLong(args[1]));
                    break;
                // The MODES check above leaves udp-client as the only mode that can reach this
                // branch.
                default:
                    udpClient(strand, args[1], Long.parseLong(args[2]), args[3]);
            }
            return 0;
        } catch (ErrorValue e) {
            // A method's error arrives here through check; its detail map holds the message that
            // the native side put there.
            System.err.println("error: " + ((MapValue) e.getDetails()).get("message"));
            return 1;
        } catch (NumberFormatException e) {
            System.err.println(USAGE);
            return 2;
        }
    }

    private static void tcpServer(Strand strand, long port) throws IOException {
        ObjectValue listener = new $value$Listener(___init.$type$Listener);
        // Arguments go in pairs of value and whether it was given: the port is given, and the next
        // value is null and marked not given.
        listener.call(strand, "$__init$", new Object[] {port, true, null, false});
        listener.call(strand, "__attach", new Object[] {new EchoService(), true, null, false});
        check(listener.call(strand, "__start", new Object[0]));
        // Blocks until standard input reaches its end; only then is the listener stopped, so the
        // server runs for as long as input stays open.
        System.in.transferTo(OutputStream.nullOutputStream());
        check(listener.call(strand, "__gracefulStop", new Object[0]));
    }

    private static void tcpClient(Strand strand, String host, long port, String text) {
        MapValue<String, Object> config = new $value$ClientConfig<>(___init.$type$ClientConfig);
        // Host and port are put after $init, so nothing $init sets for those keys can replace
        // them.
        $value$ClientConfig.$init(strand, config);
        config.put("host", host);
        config.put("port", port);
        ObjectValue client = new $value$Client(___init.$type$Client);
        client.call(strand, "$__init$", new Object[] {config, true});
        check(client.call(strand, "write", new Object[] {bytes(text), true}));
        // The length is marked not given by false; the 0L beside it only fills the pair. Index 0
        // of the reply holds the bytes.
        ArrayValue reply = (ArrayValue) check(client.call(strand, "read", new Object[] {0L, false}));
        System.out.println(text(reply.getRefValue(0)));
        check(client.call(strand, "close", new Object[0]));
    }

    private static void udpEcho(Strand strand, long port) {
        ObjectValue udp = new $value$UdpClient(___init.$type$UdpClient);
        udp.call(strand, "$__init$", new Object[] {address(null, port), true, null, false});
        // Never returns normally: only an error thrown by check ends the loop, and run turns it
        // into status 1.
        while (true) {
            Object received = udp.call(strand, "receiveFrom", new Object[] {0L, false});
            // an echo waits on: a quiet spell is no error
            if (!TypeChecker.checkIsType(received, ___init.$type$ReadTimedOutError)) {
                // The datagram holds the bytes at index 0, the count at 1 and the sender's Address
                // at 2.
                ArrayValue datagram = (ArrayValue) check(received);
                // Sends the received bytes straight back to the address they came from.
                check(udp.call(strand, "sendTo",
                        new Object[] {datagram.getRefValue(0), true, datagram.getRefValue(2), true}));
            }
        }
    }

    private static void udpClient(Strand strand, String host, long port, String text) {
        ObjectValue udp = new $value$UdpClient(___init.$type$UdpClient);
        // Both arguments are marked not given, so no local address is passed.
        udp.call(strand, "$__init$", new Object[] {null, false, null, false});
        check(udp.call(strand, "sendTo", new Object[] {bytes(text), true, address(host, port), true}));
        ArrayValue reply = (ArrayValue) check(udp.call(strand, "receiveFrom", new Object[] {0L, false}));
        // The sender's Address sits at index 2 of the receiveFrom result.
        MapValue<?, ?> sender = (MapValue<?, ?>) reply.getRefValue(2);
        System.out.println(text(reply.getRefValue(0)));
        System.out.println("from " + sender.get("host") + ":" + sender.get("port"));
        check(udp.call(strand, "close", new Object[0]));
    }

    /** A method's error comes back as its value: it ends the example. */
    public static Object check(Object result) {
        // Only ErrorValue results are thrown; every other value, null included, is passed through
        // unchanged.
        if (result instanceof ErrorValue) {
            throw (ErrorValue) result;
        }
        return result;
    }

    public static ArrayValue bytes(String text) {
        // UTF-8 is used in both directions, so text(bytes(s)) gives back s.
        return new ArrayValue(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String text(Object bytes) {
        return new String(((ArrayValue) bytes).getBytes(), StandardCharsets.UTF_8);
    }

    public static MapValue<String, Object> address(String host, long port) {
        MapValue<String, Object> address = new $value$Address<>(___init.$type$Address);
        // For a null host the key is left out entirely rather than stored as null.
        if (host != null) {
            address.put("host", host);
        }
        address.put("port", port);
        return address;
    }

    /** The service a listener dispatches to: prints each connection and echoes what it reads. */
    public static class EchoService extends AbstractObjectValue {

        public EchoService() {
            // Declares the three resources so dispatch's hasMethod check finds them.
            super(new BObjectType("EchoService", "onConnect", "onReadReady", "onError"));
        }

        @Override
        public Object call(Strand strand, String name, Object[] args) {
            // Every resource gets the caller first. Arguments arrive as value and flag pairs, so
            // onError's error sits at index 2, not 1.
            ObjectValue caller = (ObjectValue) args[0];
            switch (name) {
                case "onConnect":
                    System.out.println("connection " + caller.get("id") + " from " + caller.get("remoteAddress")
                            + ":" + caller.get("remotePort"));
                    return null;
                case "onReadReady":
                    // read gives [bytes, count]. An error it returns, such as a read timeout, is
                    // thrown by check and ends this connection's dispatch.
                    ArrayValue read = (ArrayValue) check(caller.call(strand, "read", new Object[] {0L, false}));
                    // A negative count means the peer has closed and read has already shut the
                    // input; closing here releases the connection.
                    if ((long) read.getRefValue(1) < 0) {
                        return caller.call(strand, "close", new Object[0]);
                    }
                    // Echoes exactly the bytes read; the write's byte count or error becomes the
                    // resource's result.
                    return caller.call(strand, "write", new Object[] {read.getRefValue(0), true});
                case "onError":
                    System.err.println("connection " + caller.get("id") + ": " + ((MapValue) ((ErrorValue) args[2])
                            .getDetails()).get("message"));
                    return null;
                default:
                    // An unknown resource name is rejected, as for a missing method.
                    throw new BLangRuntimeException("No such field or method: " + name);
            }
        }

        @Override
        public Object get(String fieldName) {
            // EchoService has no fields, so any field access fails.
            throw new BLangRuntimeException("No such field or method: " + fieldName);
        }

        @Override
        public void set(String fieldName, Object value) {
            throw new BLangRuntimeException("No such field or method: " + fieldName);
        }
    }
}
