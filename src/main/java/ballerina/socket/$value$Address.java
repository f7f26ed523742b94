/*
 * Map value for a record that stores an optional host string and an integer port in their own
 * fields, while any other key uses the inherited map storage. Every read-style override merges
 * those two fields in front of the inherited entries, so reads always agree with putValue. Entries
 * can't be removed or cleared. $init runs the resumable initializer, which here only yields null.
 */
package ballerina.socket;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;

public class $value$Address<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    String host;
    /**
     * Tells an unset host apart from one that was put. It becomes true on the first put of host
     * and never goes back, because remove and clear both throw.
     */
    boolean hostPresent = false;
    /**
     * This is a primitive long, so port is never null and reads as 0 until it is put.
     */
    long port;

    public $value$Address(BType type) {
        super(type);
    }

    /**
     * Resumable initializer: it either starts at state 0 or restores result, self and state from
     * the strand's frame stack, then dispatches on state.
     */
    public static java.lang.Object Address__init_(org.ballerinalang.jvm.scheduling.Strand __strand, org.ballerinalang.jvm.values.MapValue $_self) {
        if (__strand.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }
        java.lang.Object result = null;
    
        int state = 0;
        // Restore the saved frame when the strand is resumed
        if (__strand.resumeIndex > 0) {
            ballerina.socket.Address__init_Frame frame = (ballerina.socket.Address__init_Frame) __strand.frames[--__strand.resumeIndex];
            result = frame._1;
        
            $_self = frame.$_self;
            state = frame.state;
        }
    
        // State 0 sets result to null and falls through to case 1's break, and states 1 to 3 keep
        // the restored result. Any other state pushes a frame holding result, self and state and
        // returns, so a later resume can pick it up.
        switch(state) {
            case 0: {
                result = null;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: 
                break;
            default: {
                ballerina.socket.Address__init_Frame frame = new ballerina.socket.Address__init_Frame();
                frame._1 = result;
                frame.$_self = $_self;
                frame.state = state;
                __strand.frames[__strand.resumeIndex++] = frame;
                return result;
            }
        }
    
        return result;
    }
    
    @Override
    public Object get(Object key) {
        // Keys must be non-null strings: a key of another type fails the cast, and a null key
        // makes the string switch throw NullPointerException.
        String fieldName = (String) key;
        switch (fieldName) {
            case "host":
                // An unset host reads as null, the same as a missing key; only containsKey tells
                // the two apart.
                if (!hostPresent) {
                    return null;
                }
                return host;
            case "port":
                return port;
        }
        return super.get(fieldName);
    }

    @Override
    protected Object putValue(Object key, Object value) {
        String fieldName = (String) key;
        switch (fieldName) {
            case "host":
                String previousHost = host;
                host = (String) value;
                hostPresent = true;
                return previousHost;
            case "port":
                Long previousPort = port;
                port = TypeChecker.anyToInt(value);
                return previousPort;
        }
        return super.putValue(fieldName,value);
    }

    @Override
    public Set entrySet() {
        Set newSet = new LinkedHashSet<>();
        if (hostPresent) {
            newSet.add(new AbstractMap.SimpleEntry<>("host", host));
        }
        // Port is always listed, after host when host is present and before the inherited entries.
        newSet.add(new AbstractMap.SimpleEntry<>("port", port));
        newSet.addAll(super.entrySet());
        return newSet;
    }

    @Override
    public boolean containsKey(Object key) {
        String searchKey = (String) key;
        switch(searchKey) {
            case "host":
                return hostPresent;
            case "port":
                return true;
            default:
                return super.containsKey(key);
        }
    }

    @Override
    public Collection values() {
        List newList = new ArrayList<>();
        if (hostPresent) {
            newList.add(host);
        }
        newList.add(port);
        newList.addAll(super.values());
        return newList;
    }

    @Override
    public int size() {
        // Example: with no other keys and host put, the size is 0 + 1 + 1 = 2; with host absent it
        // is 1.
        int newSize = super.size();
        if (hostPresent) {
            newSize++;
        }
        newSize++;
        return newSize;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Key order matches entrySet: host if present, then port, then the inherited keys.
     */
    public Object[] getKeys() {
        Set newSet = new LinkedHashSet<>();
        if (hostPresent) {
            newSet.add("host");
        }
        newSet.add("port");
        newSet.addAll(super.keySet());
        return newSet.toArray(new String[newSet.size()]);
    }

    /**
     * Runs Address__init_ on the given strand and discards its result.
     */
    public static void $init(org.ballerinalang.jvm.scheduling.Strand strand, MapValue $_self) {
        ballerina.socket.$value$Address.Address__init_(strand, $_self);
    }
}
