/*
 * Object value whose six fields are reached only by name through get and set. Any unknown name
 * throws BLangRuntimeException, and call throws for every name because it dispatches no methods.
 * The two ports and id are primitive longs converted on write with TypeChecker.anyToInt, while
 * config and the two addresses keep whatever object is passed.
 */
package ballerina.socket;

import org.ballerinalang.jvm.BLock;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BObjectType;
import org.ballerinalang.jvm.util.exceptions.BLangRuntimeException;
import org.ballerinalang.jvm.values.AbstractObjectValue;
import org.ballerinalang.jvm.values.ObjectValue;

public class $value$Caller extends AbstractObjectValue implements ObjectValue {
    
    public $value$Caller(BObjectType type) {
        super(type);
    }

    Object config;
    /**
     * Each field has its own public BLock, created with the object and never replaced.
     */
    public final BLock $lockconfig = new BLock();
    long remotePort;
    public final BLock $lockremotePort = new BLock();
    long localPort;
    public final BLock $locklocalPort = new BLock();
    Object remoteAddress;
    public final BLock $lockremoteAddress = new BLock();
    Object localAddress;
    public final BLock $locklocalAddress = new BLock();
    long id;
    public final BLock $lockid = new BLock();


    @Override
    public Object call(Strand strand, String name, Object[] args) {
        switch (name) {
            default:
                throw new BLangRuntimeException("No such field or method: " + name);
        }
    }

    public Object get(String name) {
        switch (name) {
            case "config":
                return config;
            case "remotePort":
                // Primitive longs come back boxed as Long, and read as 0 until they are set.
                return remotePort;
            case "localPort":
                return localPort;
            case "remoteAddress":
                return remoteAddress;
            case "localAddress":
                return localAddress;
            case "id":
                return id;
            default:
                throw new BLangRuntimeException("No such field or method: " + name);
        }
    }

    @Override
    public void set(String name, Object value) {
        // checkFieldUpdate runs before the name is matched, so it sees every write, including
        // writes to unknown names that then throw.
        checkFieldUpdate(name, value);
        switch (name) {
            case "config":
                config = value;
                break;
            case "remotePort":
                // anyToInt converts the incoming value to a long before it is stored.
                remotePort = TypeChecker.anyToInt(value);
                break;
            case "localPort":
                localPort = TypeChecker.anyToInt(value);
                break;
            case "remoteAddress":
                remoteAddress = value;
                break;
            case "localAddress":
                localAddress = value;
                break;
            case "id":
                id = TypeChecker.anyToInt(value);
                break;
            default:
                throw new BLangRuntimeException("No such field or method: " + name);
        }
    }
}
