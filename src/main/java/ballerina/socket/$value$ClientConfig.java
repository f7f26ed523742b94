/*
 * Holds a Ballerina map whose host, port, readTimeoutInMillis and callbackService keys live in
 * Java fields, while every other key falls through to the inherited MapValueImpl storage. get,
 * putValue and containsKey switch on the key name to reach a field, and entrySet, values, getKeys
 * and size list the fields first and the inherited entries after. callbackService only counts once
 * it has been stored, which callbackServicePresent tracks. $init runs ClientConfig__init_, which
 * writes the default read timeout.
 */
package ballerina.socket;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.ballerinalang.jvm.BallerinaErrors;
import org.ballerinalang.jvm.MapUtils;
import org.ballerinalang.jvm.TypeChecker;
import org.ballerinalang.jvm.scheduling.Strand;
import org.ballerinalang.jvm.types.BType;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.MapValueImpl;
import org.ballerinalang.jvm.values.ObjectValue;

public class $value$ClientConfig<K, V> extends MapValueImpl<K, V> implements MapValue<K, V> {
    String host;
    long port;
    long readTimeoutInMillis;
    ObjectValue callbackService;
    /**
     * Set on the first store of callbackService and never cleared, as clear and remove throw; it
     * decides whether that key shows in get, containsKey, size and the views.
     */
    boolean callbackServicePresent;

    /**
     * Resumable: a positive resumeIndex pops a saved frame and restores self, the locals and
     * state; otherwise it starts at state 0, the only state that does any work.
     */
    public static Object ClientConfig__init_(Strand _strand_, MapValue self) {

        // Checked first, so a cancelled strand throws before self is touched.
        if (_strand_.cancel) {
            throw BallerinaErrors.createCancelledFutureError();
        }

        /* Local variable declarations */
        long timeoutValue = 0L;
        String timeoutField = null;
        Object _callres_ = null;

        /* Function body */
        int state = 0;
        if (_strand_.resumeIndex > 0) {
            ClientConfig__init_Frame _currentFrame_ =
                (ClientConfig__init_Frame) _strand_.frames[--_strand_.resumeIndex];
            _callres_ = _currentFrame_._1;
            self = _currentFrame_.$_self;
            timeoutValue = _currentFrame_._2;
            timeoutField = _currentFrame_._4;
            state = _currentFrame_.state;
        }
        switch (state) {
            case 0:
                /* Assigns. */
                timeoutValue = 300000;
                timeoutField = "readTimeoutInMillis";
                MapUtils.handleMapStore(self, timeoutField, timeoutValue);
                _callres_ = null;
                // falls through
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Only a restored state outside 0 to 3 gets here; the locals are pushed back at
            // resumeIndex for the next call to pop.
            default: {
                /* Save the current state so the strand can resume here. */
                ClientConfig__init_Frame _frame_ = new ClientConfig__init_Frame();
                _frame_._1 = _callres_;
                _frame_.$_self = self;
                _frame_._2 = timeoutValue;
                _frame_._4 = timeoutField;
                _frame_.state = state;
                _strand_.frames[_strand_.resumeIndex++] = _frame_;
                return _callres_;
            }
        }
        return _callres_;
    }

    @Override
    public Object get(Object key) {
        // A non-String key fails this cast, and a null key makes the switch throw
        // NullPointerException.
        String fieldName = (String) key;

        switch (fieldName) {
            case "readTimeoutInMillis":
                return readTimeoutInMillis;

            case "host":
                return host;

            case "port":
                return port;

            case "callbackService":
                if (!callbackServicePresent) {
                    return null;
                }
                return callbackService;

            default:
                return super.get(fieldName);
        }

    }

    @Override
    protected Object putValue(Object key, Object value) {
        String fieldName = (String) key;

        switch (fieldName) {
            case "readTimeoutInMillis": {
                long previous = readTimeoutInMillis;
                readTimeoutInMillis = TypeChecker.anyToInt(value);
                return previous;
            }
            case "host": {
                String previous = host;
                host = (String) value;
                return previous;
            }
            case "port": {
                long previous = port;
                port = TypeChecker.anyToInt(value);
                return previous;
            }
            case "callbackService": {
                ObjectValue previous = callbackService;
                callbackService = (ObjectValue) value;
                // Marked present even for a null value.
                callbackServicePresent = true;
                return previous;
            }
            default:
                return super.putValue(fieldName, value);
        }
    }

    @Override
    public Set entrySet() {
        Set entries = new LinkedHashSet();
        entries.add(new AbstractMap.SimpleEntry("host", host));
        entries.add(new AbstractMap.SimpleEntry("port", port));
        entries.add(new AbstractMap.SimpleEntry("readTimeoutInMillis", readTimeoutInMillis));
        if (callbackServicePresent) {
            entries.add(new AbstractMap.SimpleEntry("callbackService", callbackService));
        }
        entries.addAll(super.entrySet());
        return entries;
    }

    /**
     * The three fixed keys count as present from construction, before any put.
     */
    @Override
    public boolean containsKey(Object key) {
        String fieldName = (String) key;
        switch (fieldName) {
            case "readTimeoutInMillis":
                return true;

            case "host":
                return true;

            case "port":
                return true;

            case "callbackService":
                return callbackServicePresent;

            default:
                return super.containsKey(fieldName);
        }

    }

    @Override
    public Collection values() {
        List values = new ArrayList();
        values.add(host);
        values.add(port);
        values.add(readTimeoutInMillis);
        if (callbackServicePresent) {
            values.add(callbackService);
        }
        values.addAll(super.values());
        return values;
    }

    @Override
    public int size() {
        int size = super.size();
        if (callbackServicePresent) {
            ++size;
        }

        size += 3;
        return size;
    }

    /**
     * Entries can be neither cleared nor removed; both calls throw.
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Keys follow the same order as entrySet.
     */
    public Object[] getKeys() {
        Set keys = new LinkedHashSet();
        keys.add("host");
        keys.add("port");
        keys.add("readTimeoutInMillis");
        if (callbackServicePresent) {
            keys.add("callbackService");
        }
        keys.addAll(super.keySet());
        return keys.toArray(new String[keys.size()]);
    }

    public $value$ClientConfig(BType type) {
        super(type);
    }

    public static void $init(Strand strand, MapValue mapValue) {
        // The function's return value is dropped.
        ClientConfig__init_(strand, mapValue);
    }
}
