/*
 * Helpers that let the tests drive the module's objects the way a loading program would. A call
 * runs a named method on a fresh strand. A client is connected by building its config record
 * through the record's initialiser, overwriting the connection fields and running the client's
 * constructor. In the shown calls, each argument is followed by a boolean that is true when the
 * argument is supplied: a config with true, or a null interface with false. Other helpers pick a
 * free port, test a value against a type descriptor and read an error's detail message.
 */
package ballerina.socket;

import java.io.IOException;
import java.net.ServerSocket;

import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Scheduler;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/** Creates and calls the module's objects the way the program that loads the module does. */
final class Program {

    /**
     * Each call gets a new strand, so nothing carries over from one call to the next.
     */
    static Strand strand() {
        return new Strand(new Scheduler(1, false));
    }

    static Object call(ObjectValue object, String name, Object... argsAndFlags) {
        return object.call(strand(), name, argsAndFlags);
    }

    /**
     * The record initialiser runs before the puts so that the defaults it stores cannot overwrite
     * host, port or timeout. The port is widened to long because the int type check accepts only
     * Long values.
     */
    static $value$Client connect(int port, long readTimeoutInMillis, ObjectValue callbackService) {
        MapValue<String, Object> config = new $value$ClientConfig<>(___init.$type$ClientConfig);
        $value$ClientConfig.$init(strand(), config);
        config.put("host", "127.0.0.1");
        config.put("port", (long) port);
        config.put("readTimeoutInMillis", readTimeoutInMillis);
        // Without a callback service the field is left unset rather than set to null.
        if (callbackService != null) {
            config.put("callbackService", callbackService);
        }
        $value$Client client = new $value$Client(___init.$type$Client);
        call(client, "$__init$", config, true);
        return client;
    }

    /**
     * Binding port 0 lets the system pick a port. The socket is closed on return, so the number is
     * free again but nothing holds it: tests use it both to listen on and as a port where nothing
     * listens.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * This is a plain type test. It is true for any value of the given type, whether or not that
     * type is an error.
     */
    static boolean isError(Object value, BType type) {
        return TypeChecker.checkIsType(value, type);
    }

    static String message(ErrorValue error) {
        // The message is read from the error's detail map. If the detail has no message, this
        // gives null.
        return (String) ((MapValue) error.getDetails()).get("message");
    }
}
