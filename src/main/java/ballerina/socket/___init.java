package ballerina.socket;

import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.types.BType;

/**
 * The module's type descriptors: a value made with one of them carries it, and type tests of the
 * module's records, errors and objects compare against it.
 */
public class ___init {

    /**
     * These are static finals, so each type has exactly one descriptor for values and type tests
     * to share.
     */
    public static final BType $type$ClientConfig = new BType("ClientConfig");
    public static final BType $type$ListenerConfig = new BType("ListenerConfig");
    public static final BType $type$UdpClientConfig = new BType("UdpClientConfig");
    public static final BType $type$Address = new BType("Address");
    public static final BType $type$Detail = new BType("Detail");
    public static final BType $type$GenericError = new BType("GenericError");
    /**
     * A type of its own, so a caller can tell a timeout from a GenericError, as the echo loop
     * does.
     */
    public static final BType $type$ReadTimedOutError = new BType("ReadTimedOutError");

    /**
     * Object types also list their methods by name.
     */
    public static final BObjectType $type$Client = new BObjectType("Client",
            "write", "read", "close", "shutdownRead", "shutdownWrite");
    public static final BObjectType $type$Listener = new BObjectType("Listener",
            "__attach", "__detach", "__start", "__gracefulStop", "__immediateStop");
    public static final BObjectType $type$UdpClient = new BObjectType("UdpClient",
            "sendTo", "receiveFrom", "close");
}
